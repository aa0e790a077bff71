/*
 * Lets the user pick a travel city from a list fetched from the server, grouped by pinyin initial
 * and paired with a letter side bar. initContent reads the current city from the "city" extra.
 * initViews sets the mode, binds the widgets and starts the city-list request. bindAdapter turns
 * cityData into letter-tagged items in sortedCities. On its first call it builds the adapter,
 * scroll listener and decoration; on later calls it only notifies the adapter.
 */
package com.garmeren.coonnet.indexcity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.indexcity.adapter.CityListAdapter;
import com.garmeren.coonnet.indexcity.activity.helper.CityIndexScrollListener;
import com.garmeren.coonnet.indexcity.data.CityData;
import com.garmeren.coonnet.indexcity.data.CityManager;
import com.garmeren.coonnet.indexcity.data.PinyinComparator;
import com.garmeren.coonnet.indexcity.width.RecyclerItemDecoration;
import com.garmeren.coonnet.indexcity.width.SideBar;
import com.garmeren.coonnet.indexcity.width.TouchableRecyclerView;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.ItemClickListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市选择页面
 */
public class CityActivity extends BaseActivity {
    CityListAdapter cityAdapter;
    CityData cityData;
    private List<CityData.CityItem> cities = new ArrayList<>();
    private List<CityData.CityItem> sortedCities = new ArrayList<>();
    TouchableRecyclerView memberList;
    private SideBar sideBar;
    private TextView dialogText, backButton, saveButton;
    private CityManager cityManager;
    private PinyinComparator pinyinComparator;
    /**
     * Key under which the chosen city is returned in the result Intent.
     */
    public static String RESULT_KEY = "result";
    String selectedCity;
    TextView cityText;
    private int mode;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_city);
        // Read here because initWidgets, which runs later from initViews, prints it. With no
        // "city" extra, the label reads "旅游城市:null".
        selectedCity = getIntent().getStringExtra("city");
    }

    @Override
    protected void setListeners() {
        // backButton and saveButton are only assigned in initWidgets, so this must run after
        // initViews or it throws NullPointerException.
        backButton.setOnClickListener(backListener);
        saveButton.setOnClickListener(saveListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // mode is set first, so it holds MODE_TOP before the request started in initWidgets can
        // lead to bindAdapter.
        initDefaults();
        initWidgets();
    }

    private void initWidgets() {
        cityManager = CityManager.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.contact_sidebar);
        dialogText = (TextView) findViewById(R.id.contact_dialog);
        memberList = (TouchableRecyclerView) findViewById(R.id.contact_member);

        sideBar.setTextView(dialogText);

        TextView title = (TextView) findViewById(R.id.tool_centerText);
        title.setText("选择城市");
        title.setTextSize(20);
        saveButton = (TextView) findViewById(R.id.tool_RightText);
        saveButton.setText("保存");
        backButton = (TextView) findViewById(R.id.back);
        cityText = (TextView) findViewById(R.id.city_text);
        cityText.setText("旅游城市:" + selectedCity);
        loadCities();
    }

    public void initDefaults() {
        mode = MODE_TOP;
    }

    public void loadCities() {
        // Posts without parameters; the reply goes to LoadCitiesCallback.
        OkHttpUtils.post().url(ApiConfig.ApiUrls.getCityListUrl()).build().execute(new LoadCitiesCallback(CityActivity.this));
    }

    /**
     * cityData must be non-null here, since sortCities reads its city list at once.
     */
    final void bindAdapter() {
        sideBar.setOnTouchingLetterChangedListener(new SideBarTouchListener(CityActivity.this));
        sortCities(cityData);
        // The adapter is built over sortedCities once, along with the layout manager, index scroll
        // listener, decoration, data observer and click listener. Later calls only notify, because
        // sortCities adds to sortedCities in place.
        if (cityAdapter == null) {
            cityAdapter = new CityListAdapter(CityActivity.this, sortedCities, mode, "0");
            LinearLayoutManager manager = new LinearLayoutManager(CityActivity.this, LinearLayoutManager.VERTICAL, false);
            memberList.setLayoutManager(manager);
            memberList.setAdapter(cityAdapter);
            CityIndexScrollListener scrollListener = new CityIndexScrollListener(cityAdapter);
            memberList.addOnScrollListener(scrollListener);
            memberList.addItemDecoration(new RecyclerItemDecoration(CityActivity.this));
            cityAdapter.registerAdapterDataObserver(new CityAdapterListener(CityActivity.this, scrollListener));
            cityAdapter.setItemClickListener(cityListener);
        } else {
            cityAdapter.notifyDataSetChanged();
        }
    }

    private GoogleApiClient apiClient;

    private void sortCities(CityData cityEntity) {
        // A null or empty city list adds nothing and leaves sortedCities unchanged.
        if (cityEntity.getCities() != null && cityEntity.getCities().size() > 0) {
            for (int i = 0; i < cityEntity.getCities().size(); i++) {
                CityData.CityItem item = new CityData.CityItem();
                item.setId(cityEntity.getCities().get(i).getId());
                item.setName(cityEntity.getCities().get(i).getName());
                // Uses the first pinyin character, upper-cased. For example, "shanghai" gives "S",
                // which is kept as the letter, while anything outside A-Z falls under "#".
                String firstLetter = cityManager.getPinyin(cityEntity.getCities().get(i).getName()).substring(0, 1).toUpperCase();
                if (firstLetter.matches("[A-Z]")) {
                    item.setLetter(firstLetter.toUpperCase());
                } else {
                    item.setLetter("#");
                }
                cities.add(item);
            }
            // Only cities is sorted; sortedCities then receives its items in that sorted order.
            Collections.sort(cities, pinyinComparator);
            sortedCities.addAll(cities);
        }
    }

    private ItemClickListener cityListener = new CityItemClickListener(CityActivity.this);

    private View.OnClickListener backListener = new BackClickListener(CityActivity.this);
    private View.OnClickListener saveListener = new SaveClickListener(CityActivity.this);

    /**
     * The only mode value used here; it reaches CityListAdapter through the mode field.
     */
    private final static int MODE_TOP = 1;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key puts "上海" under RESULT_KEY with RESULT_OK and finishes. The key event still
        // goes on to the superclass afterwards, as every other key does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
            data.putExtra(RESULT_KEY, "上海");
            setResult(RESULT_OK, data);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
