/*
 * Shows a paged list of sales performance records fetched from the server and filtered by the
 * current select_type, otype and sn values. Dorequst and pull-down refresh reset paging to page 1,
 * and pull-up asks for the next page. Dopost sends the filters with page and pageSize, then clears
 * or extends the shared list before giving it to the adapter. The two tab buttons and the
 * order-type popup only change filter fields. A new request is sent only when search is tapped or
 * the list is pulled.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.adapter.SalesPerformanceAdapter;
import com.hzy.yishougou2.bean.SalePerformance;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_sales_performance)
public class SalesPerformanceActivity extends BaseActivity {

    private PullToRefreshListView lv_sp;
    /**
     * Page number of the last request, starting at 1; pull-up raises it before sending, so the
     * first pull-up asks for page 2.
     */
    int page = 1;
    int pageSize = 20;
    private SalesPerformanceAdapter adapter;
    private EditText etOrderNo;
    private TextView tvGet;
    private TextView tvFrozen;
    private RelativeLayout rlOrderType;
    private TextView tvOrderType;
    /**
     * Which tab is active: 1 for tv_get, 2 for tv_frozen. It is sent as select_type on every
     * request.
     */
    int select_type = 1;
    private TextView tvSearch;
    /**
     * Order-number filter, taken from etOrderNo only when search is tapped.
     */
    String sn = "";
    String orderType = "";
    /**
     * Order-type filter sent as otype. It is 0 until a type has been picked and searched, then 1
     * or 2, and it keeps that value afterwards.
     */
    int otype;
    /**
     * Records from every page loaded so far. A page-1 response replaces the content and later
     * pages append to it.
     */
    private List<SalePerformance.DetailEntity.ListEntity> list = new ArrayList<>();
    private PopupWindow orderTypePopupWindow;
    private List<String> orderList = new ArrayList<>();
    private ArrayAdapter<String> orderAdapter;

    @Override
    protected String activityLabel() {
        return "销售业绩";
    }

    @Override
    public void Dorequst() {
        // Resetting page here means a new search or the first load always starts from the top
        // instead of extending old results.
        page = 1;
        Dopost(page);
    }

    /**
     * The parameter page shadows the field, so the response callback tests the page this call
     * asked for, even if the field changes before the reply arrives.
     */
    private void Dopost(int page) {
        Map<String, String> parame = new HashMap<>();
        parame.put("select_type", select_type + "");
        parame.put("otype", otype + "");
        parame.put("sn", sn + "");
        parame.put("page", page + "");
        parame.put("pageSize", pageSize + "");
        HTTPUtils.post(this, UrlInterface.SALESPERFORMANCE, parame, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The pull indicator is stopped on failure as well as on success; otherwise the
                // list would keep showing its loading state.
                lv_sp.onRefreshComplete();
                System.out.println(volleyError);
            }

            @Override
            public void onResponse(String s) {
                lv_sp.onRefreshComplete();
                Log.e("salesperfor", "salesperfor:" + s);
                SalePerformance salePerformance;
                try {
                    salePerformance = GsonUtils.parseJSON(s, SalePerformance.class);
                    // Only a page-1 reply clears the list. For example, replies for pages 1, 2 and
                    // 3 give up to 60 rows with pageSize 20.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(salePerformance.getDetail().getList());
                    adapter.setDatas(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initview() {

        lv_sp = (PullToRefreshListView) findViewById(R.id.lv_SP);
        etOrderNo = (EditText) findViewById(R.id.et_orderNO);
        tvGet = (TextView) findViewById(R.id.tv_get);
        tvFrozen = (TextView) findViewById(R.id.tv_frozen);
        rlOrderType = (RelativeLayout) findViewById(R.id.rl_order_type);
        tvOrderType = (TextView) findViewById(R.id.tv_order_type);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvGet.setOnClickListener(this);
        tvFrozen.setOnClickListener(this);
        rlOrderType.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        // Mode BOTH enables both pull-down (refresh) and pull-up (load more) gestures.
        lv_sp.setMode(PullToRefreshBase.Mode.BOTH);
        // The arguments (false, true) select only the bottom loading layout, so these labels apply
        // to pull-up.
        lv_sp.getLoadingLayoutProxy(false, true).setPullLabel("");
        lv_sp.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
        lv_sp.getLoadingLayoutProxy(false, true).setReleaseLabel("上拉加载更多");
        lv_sp.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
        adapter = new SalesPerformanceAdapter(this);
        lv_sp.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_get:
                // Changing the tab only updates select_type and the highlight colours; results
                // change on the next search or pull.
                select_type = 1;
                tvGet.setTextColor(getResources().getColor(R.color.white));
                tvGet.setBackgroundResource(R.color.brown);
                tvFrozen.setTextColor(getResources().getColor(R.color.brown));
                tvFrozen.setBackgroundResource(R.drawable.my_rectangle);
                break;
            case R.id.tv_frozen:
                select_type = 2;
                tvGet.setTextColor(getResources().getColor(R.color.brown));
                tvGet.setBackgroundResource(R.drawable.my_rectangle);
                tvFrozen.setTextColor(getResources().getColor(R.color.white));
                tvFrozen.setBackgroundResource(R.color.brown);
                break;
            case R.id.rl_order_type:
                // Clearing first keeps the list at exactly two entries, because ShowPopWindow adds
                // both each time it opens.
                orderList.clear();
                ShowPopWindow();
                break;
            case R.id.tv_search:
                SearchOrder();
                break;
            default:
                break;
        }
    }

    private void SearchOrder() {
        sn = etOrderNo.getText().toString().trim();
        // Only the two popup labels change otype. With an empty orderType, otype keeps its earlier
        // value.
        if (orderType.equals("本店")) {
            otype = 1;
        } else if (orderType.equals("代理店")) {
            otype = 2;
        }
        Dorequst();
    }

    private void ShowPopWindow() {
        // A new popup is built on every open, and its item listener is bound to this instance.
        orderTypePopupWindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_ordertype_list, null, false);
        ListView lvOrderType = (ListView) view.findViewById(R.id.lv_order_type);
        orderTypePopupWindow.setContentView(view);
        orderTypePopupWindow.setFocusable(true);
        orderTypePopupWindow.setWidth(dp2px(this, 160));
        orderTypePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable lets a touch outside close the popup.
        orderTypePopupWindow.setBackgroundDrawable(new PaintDrawable());
        orderTypePopupWindow.showAsDropDown(findViewById(R.id.rl_order_type));
        // 设置数据
        orderList.add("本店");
        orderList.add("代理店");
        orderAdapter = new ArrayAdapter<String>(this, R.layout.item_pop_ordertype, orderList);
        lvOrderType.setAdapter(orderAdapter);
        // 消失的监听
        orderTypePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // 设置点击事件
        lvOrderType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen label is only stored here; SearchOrder turns it into otype later.
                orderType = orderAdapter.getItem(position);
                tvOrderType.setText(orderType);
                orderTypePopupWindow.dismiss();
            }
        });
    }

    /**
     * Converts dp to pixels and rounds to nearest: 160 dp at density 2.0 gives 320.5, cast to 320;
     * at density 1.5 it gives 240.5, cast to 240.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
