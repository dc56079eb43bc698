/*
 * Shows one tab of the order list in a pull-to-refresh expandable list, and the "position"
 * argument picks the tab. Positions 0 to 3 fetch ORDER_LIST with status "", "0", "2" or "5" and
 * show the OrderListSuccess results through AllOrderAdapter3. Position 4 fetches
 * ORDER_EVALUATE_LIST and shows OrderProduct lists through AllOrderAdapter2. The inflated view is
 * kept, and each onCreateView resets page to 1 and reloads. Page 1 replaces the adapter's data,
 * later pages are appended, and page advances only when a response brings rows.
 */
package com.hzy.yishougou2.fragment;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.adapter.AllOrderAdapter2;
import com.hzy.yishougou2.adapter.AllOrderAdapter3;
import com.hzy.yishougou2.bean.OrderListSuccess;
import com.hzy.yishougou2.bean.OrderProduct;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.JsonUtil;
import hzy.lib_ysg.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AllOrderFragment extends Fragment {
    private View view;
    private FragmentActivity fragmentActivity;
    private int position;
    private PullToRefreshExpandableListView pullToRefreshListView;
    private ExpandableListView expandableListView;

    private AllOrderAdapter2 adapter;
    private AllOrderAdapter3 adapter3;
    /**
     * The next page to request, at 20 rows a page. It starts at 1 and goes back to 1 on every
     * onCreateView and every pull-down.
     */
    int page =1;
    /**
     * Backing list given to the position-4 adapter's constructor. Later data reaches the adapter
     * through setDatas and AddDatas.
     */
    List<OrderProduct.DetailEntity.OrderListEntity> datas =new ArrayList<>();
    List<OrderListSuccess.DetailEntity.OrderListEntity.ResultEntity> datas3 = new ArrayList<>();
    /**
     * Set for each position in GetOrderData. Position 4 leaves it unchanged and does not put it in
     * the URL.
     */
    private String status = "2";
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentActivity=getActivity();
        // Argument reading, inflation and adapter setup happen only the first time. The reload
        // below still runs on every call.
        if (view == null) {
            position = getArguments().getInt("position");
            view = inflater.inflate(R.layout.fragment_order, null);
            initview();
        }
        // Each time the view is shown again, loading starts over from the first page.
        page =1;
        GetOrderData();
        return view;
    }

        private void GetOrderData() {
            // For example, position 3 on page 2 builds ORDER_LIST?page=2&pageSize=20&status=5.
            switch (position){
                //全部
                case 0:
                    // The all-orders tab sends the status parameter with an empty value.
                    status="";

                    url = UrlInterface.ORDER_LIST + "?"+"page="+page+"&pageSize=20"+"&status="+status;
                    break;
                case 1:
                    status="0";
                    url = UrlInterface.ORDER_LIST + "?"+"page="+page+"&pageSize=20"+"&status="+status;
                    break;
                case 2:
                    status="2";
                    url = UrlInterface.ORDER_LIST + "?"+"page="+page+"&pageSize=20"+"&status="+status;
                    break;
                case 3:
                    status="5";
                    url = UrlInterface.ORDER_LIST + "?"+"page="+page+"&pageSize=20"+"&status="+status;
                    break;
                case 4:
                    //已评价
                    url = UrlInterface.ORDER_EVALUATE_LIST + "?"+"page="+page+"&pageSize=20";
                    break;
                // Any other position leaves url as it was, which is null if no earlier call set
                // it.
                default:
                    break;
            }

            HTTPUtils.get(fragmentActivity, url, new VolleyListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    System.out.println(volleyError);
                    // Ending the refresh on failure lets the user pull again.
                    pullToRefreshListView.onRefreshComplete();
                }

                @Override
                public void onResponse(String response) {
                    Log.e("AllOrderFragment", response);
                    // A body that is not JSON shows a toast and stops the indicator, and the
                    // adapters are left as they were.
                    if (!JsonUtil.IsJson(response)) {
                        ToastUtils.showToast(fragmentActivity,"网络连接错误,不是json格式数据！");
                        pullToRefreshListView.onRefreshComplete();
                    } else {
                        try {
                            List<OrderListSuccess.DetailEntity.OrderListEntity.ResultEntity> data ;
                            List<OrderProduct.DetailEntity.OrderListEntity> orderbeans;
                            switch (position){
                                //全部
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    // Any exception thrown while parsing or reading detail is
                                    // caught below, which tells the user and ends the refresh.
                                    OrderListSuccess orderBean = GsonUtils.parseJSON(response, OrderListSuccess.class);
                                    data = orderBean.detail.order_list.result;
                                    // Page 1 replaces the orders on screen, and a later page is
                                    // appended to them.
                                    if(page == 1){
                                        adapter3.setDatas(data);
                                    }else {
                                        adapter3.AddDatas(data);
                                    }
                                    // Page advances only when rows arrived. After the last page,
                                    // another pull-up asks for the same page again.
                                    if (data != null&&data.size()>0) page++;
                                    pullToRefreshListView.onRefreshComplete();
                                    // Expands every group so that each order's items show without
                                    // a tap.
                                    for (int i = 0; i < adapter3.getGroupCount(); i++)
                                        expandableListView.expandGroup(i);
                                    break;
                                //已评价
                                case 4:
                                    OrderProduct orderbean = GsonUtils.parseJSON(response,OrderProduct.class);
                                    // Position 4 reads detail.order_list as the list itself, while
                                    // positions 0 to 3 read its result field.
                                    orderbeans = orderbean.detail.order_list;
                                    if(page == 1){
                                        adapter.setDatas(orderbeans);
                                    }else {
                                        adapter.AddDatas(orderbeans);
                                    }
                                    if (orderbeans  != null&&orderbeans .size()>0) page++;
                                    pullToRefreshListView.onRefreshComplete();
                                    for (int i = 0; i < adapter.getGroupCount(); i++)
                                        expandableListView.expandGroup(i);
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(fragmentActivity, "网络连接错误！");
                            pullToRefreshListView.onRefreshComplete();
                        }
                    }
                }
            });
        }


    private void initview() {
        pullToRefreshListView = (PullToRefreshExpandableListView) view.findViewById(R.id.lv_myorder);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("上拉加载更多");
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // A shown header means a pull-down, which restarts at page 1. A pull-up keeps page
                // and so fetches the next page.
                if (pullToRefreshListView.isHeaderShown()) {
                    Log.e("TAG", "onPullDownToRefresh");
                    page = 1;
                }
                GetOrderData();
            }
        });
        expandableListView = pullToRefreshListView.getRefreshableView();
        expandableListView.setGroupIndicator(null);
        expandableListView.setDivider(null);
        // Both adapters are built, but only the one that matches position is attached below.
        adapter = new AllOrderAdapter2(fragmentActivity, datas, position);
        adapter3 = new AllOrderAdapter3(fragmentActivity, datas3, position);

        switch (position){
            //全部
            case 0:
            case 1:
            case 2:
            case 3:
                expandableListView.setAdapter(adapter3);
                break;
            //已评价
            case 4:
                expandableListView.setAdapter(adapter);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching the kept view from its old parent lets the next onCreateView return it again.
        // Android refuses to add a view that still has a parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);
        super.onDestroyView();
    }
}
