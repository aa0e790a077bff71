/*
 * Lists butler guides for a city, six per request, with pull-to-refresh, a limited load-more, a
 * city picker and a filter screen. initViews sets the title and city view, starts the first
 * request, then sets up refresh, the start button and the list. The page field decides in
 * ButlerListCallback whether a response replaces or extends items, and the adapter is given the
 * list after each change. A result from the city screen reloads the first page for the new city. A
 * result from the filter screen rebuilds the list through loadFilteredList, using one sort key
 * plus age, gender and amount.
 */
package com.garmeren.coonnet.activity.tgj;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.adapter.tgj.RabbitButlerAdapter;
import com.garmeren.coonnet.bean.HomeBean;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.dialog.RabbitCustomizationDialog;
import com.garmeren.coonnet.indexcity.activity.CityActivity;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.ItemClickListener;
import com.garmeren.coonnet.utils.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RabbitButlerActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public static String KEY_RESULT = "result", KEY_RID = "r_id";
    /**
     * Pages 0 and 1 both mean the first page: ButlerListCallback clears items when page is at most
     * INITIAL_PAGE, and LoadMoreTask never asks for a page below 2.
     */
    static int INITIAL_PAGE = 1;
    static String KEY_CITY = "city";
    /**
     * Request code for the filter screen; onActivityResult compares it against resultCode.
     */
    public static int REQUEST_CUSTOMIZE = 2;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    RabbitButlerAdapter adapter;
    TextView cityView;
    private TextView backView;
    List<HomeBean.DataBean> items = new ArrayList<>();
    /**
     * page is 0 after any reset. loadCount counts load-more attempts over the activity's lifetime
     * and is not reset by a refresh or a city change.
     */
    private int page = 0, loadCount = 0;
    BGARefreshLayout refreshLayout;
    private ItemClickListener adapterListener = new ButlerItemClickListener(this);
    private View.OnClickListener backListener = new RabbitBackListener(this);
    private View.OnClickListener cityListener = new CityClickListener(this);
    Handler cityHandler = new CityHandler(this);
    Handler listHandler = new ListHandler(this);

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rabbit_butler);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void setListeners() {
        backView.setOnClickListener(backListener);
        cityView.setOnClickListener(cityListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // initTitle must come first because loadList reads cityView. ButlerListCallback touches
        // adapter and refreshLayout, which the later calls set up, so the response must be handled
        // after these calls return.
        initTitle();
        loadList();
        initRefresh();
        initStartButton();
        initRecyclerView();
    }

    private void initTitle() {
        TextView centerTitle = (TextView) findViewById(R.id.tool_centerText);
        centerTitle.setText("兔管家");
        centerTitle.setTextSize(20);
        backView = (TextView) findViewById(R.id.back);
        cityView = (TextView) findViewById(R.id.tool_RightText);
        cityView.setText("上海");
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // its minimum size first.
        Drawable drawable = getResources().getDrawable(R.mipmap.city);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        cityView.setCompoundDrawables(null, null, drawable, null);
        cityView.setCompoundDrawablePadding(5);
        cityView.setClickable(true);
    }

    private void initStartButton() {
        Button button = (Button) findViewById(R.id.start);
        button.setOnClickListener(new StartButtonListener(this));
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.Rabbit_butler_list);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Inflated with the list as parent for its layout params but not attached; the adapter
        // takes it as its footer.
        View footerView = LayoutInflater.from(this).inflate(R.layout.recyclerview_rabbit_butler, recyclerView, false);
        adapter = new RabbitButlerAdapter(footerView);
        adapter.setData(items);
        adapter.setOnItemClickListener(adapterListener);
        recyclerView.setAdapter(adapter);
    }

    final void loadList() {
        // Sends the city and a page size of 6 but no page number. It serves the first load,
        // refresh and city changes, each with page at 0, so the callback replaces items.
        OkHttpUtils.post().url(ApiConfig.ApiUrls.getButlerListUrl())
                .addParams("city", cityView.getText().toString())
                .addParams("pageSize", "6").build().execute(new ButlerListCallback(this, this));

    }

    private void initRefresh() {
        refreshLayout = (BGARefreshLayout) findViewById(R.id.Rabbit_modulename_refresh);
        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder mRefreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(mRefreshViewHolder);
    }

    /**
     * Pull-to-refresh reloads the first page.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 0;
        loadList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example: the first three load-mores raise loadCount to 1, 2 and 3 and each runs a
        // LoadMoreTask. The fourth raises it to 4, shows the toast and returns false.
        loadCount++;
        // at most three further pages are loaded
        if (loadCount < 4) {
            new LoadMoreTask(this).execute();
            return true;
        } else {
            Toast.makeText(MyApplication.getContext(), "加载完毕", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches test resultCode, not requestCode. The city screen saves with CITY_REQUEST_CODE 1
        // and REQUEST_CUSTOMIZE is 2, so the two branches cannot both fire.
        if (resultCode == MainActivity.CITY_REQUEST_CODE) {
            Log.e(tag, "city");
            // run() is called directly, so the city update happens here rather than being posted.
            new CityResultRunnable(this, data).run();
        }
        if (resultCode == REQUEST_CUSTOMIZE) {
            Map<String, String> tabs = new HashMap<>();
            // data must be non-null and carry extras here, since getExtras() is dereferenced.
            int total = data.getExtras().getInt(RabbitCustomizationDialog.totalKey);
            String age = data.getExtras().getString(RabbitCustomizationDialog.ageKey);
            String sex = data.getExtras().getString(RabbitCustomizationDialog.sexKey);
            String price = data.getExtras().getString(RabbitCustomizationDialog.priceKey);
            // The label value is read but not used.
            data.getExtras().getString(RabbitCustomizationDialog.labelKey);

            // total picks one sort key: 1 gives hot, 2 gives satisfied, 3 gives createtime with
            // value 1, and 4 gives createtime with value 2. Any other value leaves tabs empty, so
            // loadFilteredList sends an empty key and value.
            if (total == 1) {
                tabs.put("hot", "1");
            } else if (total == 2) {
                tabs.put("satisfied", "1");

            } else if (total == 3) {
                tabs.put("createtime", "1");
            } else if (total == 4) {
                tabs.put("createtime", "2");
            }

            new FilterResultRunnable(this, tabs, age, sex, price).run();
        }

    }

    /**
     * Unlike loadList, this request sends no pageSize.
     */
    private void loadFilteredList(Map<String, String> tabs, String age, String sex, String amount) {
        String tab = "", sort = "";
        // Takes the last entry. onActivityResult puts in at most one, so this is either that entry
        // or the empty defaults.
        for (String key : tabs.keySet()) {
            tab = key;
            sort = tabs.get(key);
        }
        OkHttpUtils.getInstance();
        // No page is sent; FilteredListCallback replaces items and resets page to 0.
        OkHttpUtils.post().url(ApiConfig.ApiUrls.getButlerListUrl())
                .addParams("city", cityView.getText().toString())
                .addParams(tab, sort)
                .addParams("age", age).addParams("gender", sex)
                .addParams("amount", amount)
                .build().execute(new FilteredListCallback(this));


    }

    /** A guide opens his web detail; the footer does nothing here. */
    class ButlerItemClickListener implements ItemClickListener {
        ButlerItemClickListener(RabbitButlerActivity act) {
        }

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // The bounds check skips any position not backed by items; the guide's id goes under
            // KEY_RID.
            if (position >= 0 && position < items.size()) {
                startActivity(new Intent(RabbitButlerActivity.this, RabbitButlerDetailWebviewActivity.class)
                        .putExtra(KEY_RID, items.get(position).getId()));
            }
        }
    }

    class RabbitBackListener implements View.OnClickListener {
        RabbitBackListener(RabbitButlerActivity act) {
        }

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    class CityClickListener implements View.OnClickListener {
        CityClickListener(RabbitButlerActivity act) {
        }

        @Override
        public void onClick(View v) {
            // The current city text goes under KEY_CITY; onActivityResult matches the answer by
            // resultCode.
            startActivityForResult(new Intent(RabbitButlerActivity.this, CityActivity.class)
                    .putExtra(KEY_CITY, cityView.getText().toString()), MainActivity.CITY_REQUEST_CODE);
        }
    }

    class StartButtonListener implements View.OnClickListener {
        StartButtonListener(RabbitButlerActivity act) {
        }

        @Override
        public void onClick(View v) {
            startActivityForResult(new Intent(RabbitButlerActivity.this, RabbitCustomizationDialog.class), REQUEST_CUSTOMIZE);
        }
    }

    static class CityHandler extends Handler {
        CityHandler(RabbitButlerActivity act) {
        }
    }

    static class ListHandler extends Handler {
        ListHandler(RabbitButlerActivity act) {
        }
    }

    /** Page 1 (page 0 or 1) replaces the list, a later page is appended; ends both indicators. */
    class ButlerListCallback extends Callback<HomeBean> {
        ButlerListCallback(Context context, RabbitButlerActivity act) {
            super(act);
        }

        @Override
        public void onResponse(HomeBean bean, int id) {
            // Page 0 or 1 replaces items, as after a refresh with page 0; page 2 or more, set by
            // LoadMoreTask, appends.
            if (page <= INITIAL_PAGE) {
                items.clear();
            }
            items.addAll(bean.getData());
            adapter.setData(items);
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            // Ends both indicators on every reply, whichever gesture started the request.
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
        }
    }

    /** Loads the city's next page. */
    class LoadMoreTask extends AsyncTask<Void, Void, Void> {
        LoadMoreTask(RabbitButlerActivity act) {
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Does no background work; onPostExecute runs on the main thread and sends the request
            // from there.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Example: from page 0 or 1 this asks for page 2, and later load-mores ask for pages 3
            // and 4.
            page = Math.max(page, INITIAL_PAGE) + 1;
            OkHttpUtils.post().url(ApiConfig.ApiUrls.getButlerListUrl()).addParams("city", cityView.getText().toString())
                    .addParams("pageSize", "6").addParams("page", "" + page).build()
                    .execute(new ButlerListCallback(RabbitButlerActivity.this, RabbitButlerActivity.this));
        }
    }

    class CityResultRunnable implements Runnable {
        private final Intent data;

        CityResultRunnable(RabbitButlerActivity act, Intent data) {
            this.data = data;
        }

        @Override
        public void run() {
            // Reads the chosen city under KEY_RESULT; resetting page makes ButlerListCallback
            // replace the list.
            cityView.setText(data.getStringExtra(KEY_RESULT));
            page = 0;
            loadList();
        }
    }

    class FilterResultRunnable implements Runnable {
        private final Map<String, String> tabs;
        private final String age, sex, price;

        FilterResultRunnable(RabbitButlerActivity act, Map<String, String> tabs, String age, String sex, String price) {
            this.tabs = tabs;
            this.age = age;
            this.sex = sex;
            this.price = price;
        }

        @Override
        public void run() {
            loadFilteredList(tabs, age, sex, price);
        }
    }

    /** The filtered guides replace the list. */
    class FilteredListCallback extends Callback<HomeBean> {
        FilteredListCallback(RabbitButlerActivity act) {
            super(act);
        }

        @Override
        public void onResponse(HomeBean bean, int id) {
            // Resetting page makes the next load-more request page 2.
            page = 0;
            items.clear();
            items.addAll(bean.getData());
            adapter.setData(items);
        }
    }
}
