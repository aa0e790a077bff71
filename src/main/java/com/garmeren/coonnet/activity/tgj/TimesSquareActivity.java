/*
 * Lets the user pick travel days on a calendar that runs from today to one year ahead, with the
 * guide's busy days decorated. It first loads the guide's schedule for this trip type and splits
 * the entries into free and busy lists, then rebuilds the calendar so the busy list is applied. On
 * confirm, the chosen dates are checked by the server, and only if none comes back as "禁止" are
 * they returned with result code 1.
 */
package com.garmeren.coonnet.activity.tgj;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.bean.TimeDataBean;
import com.garmeren.coonnet.callback.StringDialogCallback;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.DisabledDatesDecorator;
import com.garmeren.coonnet.utils.MyApplication;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.DefaultDayViewAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;


public class TimesSquareActivity extends BaseActivity{

    String TAG = "TimesSquareActivity";
    /**
     * Free days from the server; in this class they are only collected and their count logged.
     */
    List<String> dateList = new ArrayList<>();
    // the guide's days that are not free (booked or off): greyed out and not selectable
    List<String> busyDates = new ArrayList<>();
    CalendarPickerView calendarPickerView;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        setContentView(R.layout.activity_times_square);
        MyApplication.getInstance().addActivity(this);
        // The schedule request starts here; its response calls setupCalendar again, once busyDates
        // is filled.
        loadGuideTimes();
    }

    @Override
    protected void setListeners() {
        backText.setOnClickListener(backClickListener);
        confirmText.setOnClickListener(confirmClickListener);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TimesSquareActivity.this.finish();
        }
    };

    private TextView backText, confirmText;
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            submitDates();
        }
    };

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TextView centerText = (TextView) findViewById(R.id.tool_centerText);
        centerText.setText("选择日期");
        centerText.setTextSize(20);
        confirmText = (TextView) findViewById(R.id.tool_RightText);
        confirmText.setText("确定");
        backText = (TextView) findViewById(R.id.back);
        // This first build runs before the schedule has loaded, so no busy days are marked yet.
        setupCalendar();
    }

    /**
     * Re-inits the picker in MULTIPLE mode from the current moment to maxDate with no
     * preselection. This replaces the SINGLE mode set just before, and the minDate argument is not
     * read.
     */
    private void initPickerRange(Calendar maxDate, Calendar minDate) {
        calendarPickerView.setCustomDayView(new DefaultDayViewAdapter());
        Calendar calendar = Calendar.getInstance();
        ArrayList<Date> preselectedDates = new ArrayList<>();
        Log.e(TAG, dateList.size() + "");
        // Decorators are set before init, so the cells built by init get the busy-day styling.
        calendarPickerView.setDecorators(Arrays.<CalendarCellDecorator>asList(new DisabledDatesDecorator(busyDates)));
        calendarPickerView.init(new Date(), maxDate.getTime()).inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                .withSelectedDates(preselectedDates);
    }

    private void setupCalendar() {
        Calendar calendarMaxDate = Calendar.getInstance();//1年后日期
        calendarMaxDate.add(Calendar.YEAR, 1);

        Calendar calendarMinDate = Calendar.getInstance();
        // Adding zero years leaves the current moment, so the range starts today.
        calendarMinDate.add(Calendar.YEAR, 0);

        calendarPickerView = (CalendarPickerView) findViewById(R.id.calendar_view);
        calendarPickerView.init(calendarMinDate.getTime(), calendarMaxDate.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE)
                .withSelectedDate(new Date());
        initPickerRange(calendarMaxDate, calendarMinDate);
    }

    /**
     * Needs at least one selected date; otherwise a message is shown and nothing is sent.
     */
    final void submitDates() {
        List<Date> selectedDates = calendarPickerView.getSelectedDates();
        if (selectedDates.size() > 0) {
            Gson gson = new Gson();
            String datesJson = gson.toJson(selectedDates);

            OkHttpUtils.getInstance();
            OkHttpUtils.post().url(ApiConfig.ApiUrls.checkTimeUrl())
                    .addParams("time", datesJson)
                    .addParams("guide_id", getIntent().getStringExtra("id"))
                    .build()
                    .execute(new StringDialogCallback(this) {
                        @Override
                        public void onResponse(String response, int id) {
                            Log.e(TAG, response);
                            //返回数组 code messg
                            JsonParser parser = new JsonParser();
                            JsonArray jsonArray = parser.parse(response).getAsJsonArray();
                            // The response must be a JSON array with at least one string per
                            // selected date, matched by index. The first "禁止" names that date and
                            // stops without returning a result.
                            for (int i = 0; i < selectedDates.size(); i++) {
                                String value = jsonArray.get(i).getAsString();
                                if ("禁止".equals(value)) {
                                    setAppSetting(selectedDates.get(i) + "不能被选择");
                                    return;
                                }
                            }
                            // Reusing the launch intent means the result also carries the "id" and
                            // "isReturn" extras it arrived with.
                            Intent intent = getIntent();
                            // Returns result code 1 with the dates under "result", their periods
                            // under "timeDate" and the list's text without brackets under "data".
                            intent.putExtra("result", new ArrayList<>(selectedDates));
                            intent.putExtra("timeDate", new ArrayList<>(TimeDataBean.periods(selectedDates)));
                            // Two dates give "d1, d2", with each date in its Date.toString form.
                            intent.putExtra("data", selectedDates.toString().substring(
                                    selectedDates.toString().indexOf("[") + 1,
                                    selectedDates.toString().lastIndexOf("]")));
                            setResult(1, intent);
                            finish();
                        }
                    });
        } else {
            setAppSetting("请选择时间");
        }
    }

    /**
     * Posts the guide id and trip type. The reply must be a JSON array of objects, each with
     * "time" and "tag" strings.
     */
    private void loadGuideTimes() {
        String guideId = getIntent().getStringExtra("id");
        OkHttpUtils.post().url(ApiConfig.ApiUrls.guideTimeUrl())
                .addParams("guide_id", guideId)
                .addParams("type", "兔管家自由行")
                .build()
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        JsonParser parser = new JsonParser();
                        JsonArray jsonArray = parser.parse(response).getAsJsonArray();
                        Log.e(TAG, jsonArray.size() + "时间》？");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            String date = jsonArray.get(i).getAsJsonObject().get("time").getAsString();
                            String tag = jsonArray.get(i).getAsJsonObject().get("tag").getAsString();
                            // Entries tagged "空闲" are the free days, the others are greyed out.
                            // Every entry must have both "time" and "tag" strings.
                            if ("空闲".equals(tag)) {
                                dateList.add(date);
                            } else {
                                busyDates.add(date);
                            }
                        }
                        // Rebuilding here applies the decorator built from the busy dates filled
                        // above.
                        setupCalendar();
                    }
                });
    }
}
