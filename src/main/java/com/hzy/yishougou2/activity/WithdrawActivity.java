/*
 * Lists the user's withdrawal records page by page, filtered by status and by date. Every load
 * goes through Dopost, which posts the current statu, time, page and pageSize. Its callback
 * replaces the list for page 1 and appends for later pages. Pulling down, choosing a date or
 * choosing a status restarts at page 1 through Dorequst. Pulling up asks for the next page. The
 * fields statu, time and page are the state shared by the filters and the pager.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.adapter.WithdrawAdapter;
import com.hzy.yishougou2.bean.WithdrawDetail;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;

@ContentView(value = R.layout.activity_withdraw)
public class WithdrawActivity extends BaseActivity {

    private PullToRefreshListView lv_withdraw;
    private WithdrawAdapter adapter;
    private List<WithdrawDetail.DetailEntity.ListEntity> list = new ArrayList<>();
    private RelativeLayout rlStatus;
    private RelativeLayout rlTime;
    private TextView tvTime;
    private TextView tvStatus;
    /**
     * year, month and day hold today's date as the date picker's initial selection; month is
     * 0-based.
     */
    int year;
    int month;
    int day;
    /**
     * Sent empty until a date is picked.
     */
    String time = "";
    /**
     * Status code sent to the server; 0 until a status is picked, then 2, 3 or 4.
     */
    int statu;
    String status = "";
    /**
     * 1-based page number, advanced by pull-up and reset to 1 by Dorequst.
     */
    int page = 1;
    int pageSize = 20;
    private ArrayAdapter<String> statusAdapter;
    private PopupWindow popupWindow;
    private List<String> statusList = new ArrayList<>();

    @Override
    protected String activityLabel() {
        return "提现明细";
    }

    @Override
    public void Dorequst() {
        // Every filter change goes through here, so the list restarts at the first page.
        page = 1;
        Dopost(page);
    }

    /**
     * The parameter shadows the page field, so the callback sees the page this request asked for,
     * not the field's later value.
     */
    private void Dopost(int page) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("status", statu + "");
        param.put("time", time);
        param.put("page", page + "");
        param.put("pageSize", pageSize + "");

        HTTPUtils.post(this, UrlInterface.WITHDRAWDETAIL, param, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Ends the refresh indicator on failure too, so the list is not left spinning.
                lv_withdraw.onRefreshComplete();
            }

            @Override
            public void onResponse(String s) {
                lv_withdraw.onRefreshComplete();
                try {
                    WithdrawDetail withdraw = GsonUtils.parseJSON(s, WithdrawDetail.class);
                    // If the page-1 response returns 20 rows, they replace the list; a later
                    // page-2 response appends its rows after them.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(withdraw.getDetail().getList());
                    // The adapter gets the same list instance on every response.
                    adapter.setList(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initview() {

        lv_withdraw = (PullToRefreshListView) findViewById(R.id.lv_withdraw);
        rlStatus = (RelativeLayout) findViewById(R.id.rl_status);
        rlTime = (RelativeLayout) findViewById(R.id.rl_time);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvTime = (TextView) findViewById(R.id.tv_time);

        // BOTH enables pull-down refresh at the top and pull-up loading at the bottom.
        lv_withdraw.setMode(PullToRefreshBase.Mode.BOTH);
        // getLoadingLayoutProxy(false, true) targets only the bottom loading layout, so only the
        // pull-up labels change.
        lv_withdraw.getLoadingLayoutProxy(false, true).setPullLabel("");
        lv_withdraw.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
        lv_withdraw.getLoadingLayoutProxy(false, true).setReleaseLabel("上拉加载更多");

        lv_withdraw.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                Dopost(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increment both stores the new page in the field and requests it.
                Dopost(++page);
            }
        });

        rlTime.setOnClickListener(this);
        rlStatus.setOnClickListener(this);
        adapter = new WithdrawAdapter(this);
        lv_withdraw.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_time:
                getDate();
                break;
            case R.id.rl_status:
                // Cleared because ShowPopWindow appends the three labels every time it opens;
                // without this they would repeat.
                statusList.clear();
                ShowPopWindow();
                break;
        }
    }

    private void getDate() {
        getTime();
        // Opens at today's date. month passes through unchanged because Time.month and
        // DatePickerDialog both count from 0.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // Adds 1 back for the text: year Y, monthOfYear 0 and day 9 give "Y-1-9", which is
                // also sent as the filter.
                time = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                tvTime.setText(time);
                Dorequst();
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    private void getTime() {
        // Reads the current date in the GMT+8 zone.
        Time time = new Time("GMT+8");
        time.setToNow();
        year = time.year;
        month = time.month;
        day = time.monthDay;
    }


    private void ShowPopWindow() {
        // A new focusable popup is built on each open, 165 dp wide and shown under the status row.
        popupWindow = new PopupWindow(this);

        // 加载弹窗布局
        View view = LayoutInflater.from(this).inflate(R.layout.pop_ordertype_list, null,
                false);

        ListView lvOrderType = (ListView) view.findViewById(R.id.lv_order_type);

        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(dp2px(this, 165));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAsDropDown(findViewById(R.id.rl_status));

        statusList.add("正在处理");
        statusList.add("已完成");
        statusList.add("已拒绝");

        statusAdapter = new ArrayAdapter<String>(this, R.layout.item_pop_ordertype, statusList);
        lvOrderType.setAdapter(statusAdapter);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        lvOrderType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the picked label to a status code (2, 3 or 4), reloads from page 1 with the
                // new filter, then closes the popup.
                status = statusAdapter.getItem(i);
                tvStatus.setText(status);
                if (status.equals("正在处理")) {
                    statu = 2;
                } else if (status.equals("已完成")) {
                    statu = 3;
                } else if (status.equals("已拒绝")) {
                    statu = 4;
                }
                Dorequst();
                popupWindow.dismiss();
            }
        });

    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 165 dp at density 1.5 is
        // 247.5, plus 0.5 is 248.
        return (int) (dpValue * scale + 0.5f);
    }

}
