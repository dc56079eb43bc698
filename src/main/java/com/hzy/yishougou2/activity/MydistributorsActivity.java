/*
 * Lists the user's distributors with paging, filtered by user name and a chosen date. Dopost
 * builds a GET URL from the userName and time fields plus page and pageSize. Its callback clears
 * the list for page 1, then appends rows and pushes them to the adapter. The search button copies
 * the typed name into userName and restarts at page 1, and the date row opens a picker that writes
 * time and shows it. Pull-down reloads page 1 and pull-up requests the next page, and the filters
 * persist across all of these requests.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.app.DatePickerDialog;
import android.net.Uri;
import android.text.format.Time;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.adapter.MyDistributorsAdapter;
import com.hzy.yishougou2.bean.Mydistributor;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_mydistributors)
public class MydistributorsActivity extends BaseActivity {

    private List<Mydistributor.DetailEntity.ListEntity> list = new ArrayList<>();
    private MyDistributorsAdapter adapter;
    private PullToRefreshListView lv_mydistributors;
    /**
     * Filter values sent with every request. They change only when search is tapped or a date is
     * picked.
     */
    String userName = "";
    String time = "";
    int page = 1;
    /**
     * Each request asks for 20 rows.
     */
    int pageSize = 20;
    private RelativeLayout rlTime;
    private TextView tvSearch;
    private EditText etUserName;
    private TextView etTime;

    @Override
    protected String activityLabel() {
        return "我的分销商";
    }

    @Override
    public void Dorequst() {
        page = 1;
        Dopost(page);
    }

    private void Dopost(int page) {
        // The name is percent-encoded for the query string, while time is appended exactly as
        // onDateSet built it.
        HTTPUtils.get(this, UrlInterface.MYDISTRIBUTOR + "?uname=" + Uri.encode(userName) + "&time=" + time + "&page=" + page + "&pageSize=" + pageSize,
                new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        lv_mydistributors.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String s) {
                        // The refresh animation is ended before parsing, so it stops even if
                        // parsing throws.
                        lv_mydistributors.onRefreshComplete();
                        try {
                            Mydistributor mydistributor = GsonUtils.parseJSON(s, Mydistributor.class);
                            // This is the method parameter, which shadows the field. Page 1
                            // replaces the rows and later pages append to them.
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(mydistributor.getDetail().getList());
                            adapter.setDatas(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void initview() {
        lv_mydistributors = (PullToRefreshListView) findViewById(R.id.lv_mydistributors);
        rlTime = (RelativeLayout) findViewById(R.id.rl_time);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        etUserName = (EditText) findViewById(R.id.et_user_name);
        etTime = (TextView) findViewById(R.id.et_time);

        tvSearch.setOnClickListener(this);
        rlTime.setOnClickListener(this);
        lv_mydistributors.setMode(PullToRefreshBase.Mode.BOTH);
        lv_mydistributors.getLoadingLayoutProxy(false, true).setPullLabel("");
        lv_mydistributors.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
        lv_mydistributors.getLoadingLayoutProxy(false, true).setReleaseLabel("上拉加载更多");
        lv_mydistributors.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                Dopost(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Dopost(++page);
            }
        });

        // The adapter is created once here; later replies only hand it the list.
        adapter = new MyDistributorsAdapter(this);
        lv_mydistributors.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search:

                // A picked date is not applied on its own. Both filters take effect when search
                // calls Dorequst, which restarts at page 1.
                userName = etUserName.getText().toString().trim();

                Dorequst();

                break;
            case R.id.rl_time:
                getDate();
                break;

        }
    }

    int year;
    int month;
    int day;

    private void getDate() {
        getTime();
        DatePickerDialog dtp = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int selectedYear, int monthOfYear, int dayOfMonth) {
                        // DatePicker months start at 0, so 1 is added. For example, monthOfYear 0
                        // with dayOfMonth 5 gives year-1-5, with no zero padding.
                        time = selectedYear + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        etTime.setText(time);
                    }
                }, year, month, day);

        dtp.show();
    }

    private void getTime() {
        Time t;
        // Time's month is also 0-based, so these fields can seed DatePickerDialog directly. The
        // picker opens on the current date in the GMT+8 zone.
        t = new Time("GMT+8");
        t.setToNow(); // 取得系统时间。
        year = t.year;
        month = t.month;
        day = t.monthDay;

    }
}
