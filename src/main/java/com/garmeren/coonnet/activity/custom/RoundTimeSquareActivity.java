/*
 * Offers a single-date calendar from now to one year ahead and sends the chosen start date back to
 * the demand form. When the Intent's route style is "2", it fetches the guide's schedule and marks
 * busy days through DisabledDatesDecorator, which reads the shared disabledDates list. Confirming
 * posts the date and day count to the check-date URL, adding the guide id for style "2". When the
 * server accepts, the screen returns the trip's dates and end date with result code 1 and closes.
 */
package com.garmeren.coonnet.activity.custom;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.callback.StringDialogCallback;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.DisabledDatesDecorator;
import com.garmeren.coonnet.utils.IntentKeys;
import com.garmeren.coonnet.utils.MyApplication;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.DefaultDayViewAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class RoundTimeSquareActivity extends BaseActivity {
    CalendarPickerView calendarView;
    String logTag = "RoundTimeSquareActivity";
    private TextView backView;
    /**
     * Holds the date strings exactly as the schedule's "time" field gives them. GuideInfoCallback
     * appends to it and the decorators read it.
     */
    List<String> disabledDates = new ArrayList<>();
    private TextView confirmView;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        setContentView(R.layout.activity_round_time_square);
        MyApplication.getInstance().addActivity(this);

        Intent intent = getIntent();
        String style = intent.getStringExtra(IntentKeys.ROUTE_STYLE);
        // Style "1" needs no extra data. "2" loads the guide's schedule. Any other or missing
        // style loads nothing.
        if ("1".equals(style)) {

        } else if ("2".equals(style)) {
            // The request is asynchronous; its callback uses calendarView, which initViews finds,
            // so the field must be set before the answer arrives.
            requestGuide();
        }
    }

    @Override
    protected void setListeners() {
        backView.setOnClickListener(backListener);
        confirmView.setOnClickListener(confirmListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        initCalendar();
    }

    /**
     * Initialises the picker a second time with an empty selection list, so the selection of today
     * made in initCalendar is cleared. The decorator is set before init so it applies to the new
     * cells.
     */
    private void configCalendar(Calendar nextYear, Calendar today) {
        final DefaultDayViewAdapter customDayView = new DefaultDayViewAdapter();
        calendarView.setCustomDayView(customDayView);


        final List<Date> selectedDate = new ArrayList<>();

        // Built over the same list object GuideInfoCallback fills, so later additions are visible
        // to it.
        CalendarCellDecorator decorator = new DisabledDatesDecorator(disabledDates);

        calendarView
                .setDecorators(Arrays.asList
                        (decorator));

        calendarView
                .init(new Date(), nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE)
                .withSelectedDates(selectedDate);

    }

    private void initCalendar() {
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);

        Calendar today = Calendar.getInstance();
        today.add(Calendar.YEAR, 0);
        calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
        // This first init, selecting today, is immediately overridden by configCalendar.
        calendarView
                .init(today.getTime(), nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE)
                .withSelectedDate(new Date());
        configCalendar(nextYear, today);

        TextView title = (TextView) findViewById(R.id.tool_centerText);
        title.setText("选择日期");
        title.setTextSize(20);
        confirmView = (TextView) findViewById(R.id.tool_RightText);
        confirmView.setText("确定");

        backView = (TextView) findViewById(R.id.back);
    }

    /**
     * Asks for the guide's schedule for the custom route type; GuideInfoCallback marks the busy
     * days.
     */
    private void requestGuide() {
        Intent intent = getIntent();
        String guideId = intent.getStringExtra("guide_id");
        Log.e(logTag, guideId);
        PostFormBuilder requestCalendar = OkHttpUtils.post()
                .url(ApiConfig.ApiUrls.getGuideScheduleUrl())
                .addParams("guide_id", guideId).addParams("type", "个性化路线");
        requestCalendar.build().execute(new GuideInfoCallback(RoundTimeSquareActivity.this, RoundTimeSquareActivity.this));
    }


    private View.OnClickListener backListener = new RoundBackClickListener(this);
    private View.OnClickListener confirmListener = new RoundConfirmClickListener(this);


    /**
     * SINGLE mode allows at most one selected date. With none selected, a prompt is shown and no
     * request is sent.
     */
    public void  submitDates(){
        Intent intent = getIntent();
        String style = intent.getStringExtra(IntentKeys.ROUTE_STYLE);
        String guideId = intent.getStringExtra("guide_id");
        final List<Date> selectedDate = calendarView.getSelectedDates();
        if (selectedDate.size() > 0) {

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

            String startTime = formatter.format(selectedDate.get(0));
            String day = intent.getStringExtra("day");
            Log.e(logTag, startTime + "-----" + day+"-----"+guideId+"---"+style);
            PostFormBuilder requestDate = OkHttpUtils.post().url(ApiConfig.ApiUrls.getCheckDateUrl()).tag(this)
                    .addParams("starttime", startTime).addParams("days", day);
            // Style "1" sends only the type, style "2" adds the guide id, and any other style
            // sends neither.
            if ("1".equals(style)) {
                requestDate.addParams("type", style);
            } else if ("2".equals(style)) {
                requestDate.addParams("type", style).addParams("guide_id", guideId);
            }
            requestDate.build().execute(new SubmitDatesCallback(RoundTimeSquareActivity.this, RoundTimeSquareActivity.this, selectedDate));

        } else {
            setAppSetting("请选择时间");
        }
    }

    /**
     * Also the base for the confirm listener, which reuses act and overrides onClick.
     */
    static class RoundBackClickListener implements View.OnClickListener {
        final RoundTimeSquareActivity act;

        RoundBackClickListener(RoundTimeSquareActivity act) {
            this.act = act;
        }

        @Override
        public void onClick(View v) {
            act.finish();
        }
    }

    static class RoundConfirmClickListener extends RoundBackClickListener {
        RoundConfirmClickListener(RoundTimeSquareActivity act) {
            super(act);
        }

        @Override
        public void onClick(View v) {
            act.submitDates();
        }
    }

    /** The guide's schedule ([{time, tag}]): every day not "空闲" is drawn as busy. */
    static class GuideInfoCallback extends StringDialogCallback {
        final RoundTimeSquareActivity act;

        GuideInfoCallback(RoundTimeSquareActivity act, android.content.Context context) {
            super(act);
            this.act = act;
        }

        @Override
        public void onResponse(String response, int id) {
            // Expects a JSON array of objects that have "tag" and "time"; every day whose tag is
            // not "空闲" is added as busy. Repeated calls keep adding, so the same day can appear
            // more than once.
            for (JsonElement day : new JsonParser().parse(response).getAsJsonArray()) {
                if (!"空闲".equals(day.getAsJsonObject().get("tag").getAsString())) {
                    act.disabledDates.add(day.getAsJsonObject().get("time").getAsString());
                }
            }
            // Replaces the decorators with a new one over the updated list.
            act.calendarView.setDecorators(Arrays.<CalendarCellDecorator>asList(new DisabledDatesDecorator(act.disabledDates)));
        }
    }

    /** An accepted start date goes back to the form (result code 1): the trip's dates as "result", its last day as "endtime". */
    static class SubmitDatesCallback extends StringDialogCallback {
        final RoundTimeSquareActivity act;

        /**
         * The selected dates are not stored; the result is built from the server's answer instead.
         */
        SubmitDatesCallback(RoundTimeSquareActivity act, android.content.Context context, List<Date> selected) {
            super(act);
            this.act = act;
        }

        @Override
        public void onResponse(String response, int id) {
            JsonObject json = new JsonParser().parse(response).getAsJsonObject();
            // Only code 1 accepts the date; otherwise the server's msg is shown and the screen
            // stays open.
            if (json.get("code").getAsInt() != 1) {
                act.setAppSetting(json.get("msg").getAsString());
                return;
            }
            JsonObject data = json.getAsJsonObject("data");
            ArrayList<Date> dates = new ArrayList<>();
            try {
                // Any date that does not parse as yyyy-MM-dd stops the loop; the error is logged
                // and the screen stays open without a result.
                for (JsonElement day : data.getAsJsonArray("dates")) {
                    dates.add(new SimpleDateFormat("yyyy-MM-dd").parse(day.getAsString()));
                }
            } catch (ParseException e) {
                Log.e(act.logTag, e.toString());
                return;
            }
            // Result code 1 is what the demand form checks for. It takes the first date in the
            // list as the start and shows "endtime" as the end.
            act.setResult(1, new Intent().putExtra("result", (Serializable) dates)
                    .putExtra("endtime", data.get("endtime").getAsString()));
            act.finish();
        }
    }
}
