/*
 * Lists distributor audit entries page by page, with pull-down to refresh and pull-up to load
 * more. Dorequst posts btype 1, the page number and page size 20. The first page replaces the
 * adapter's list and later pages are appended. pageNo advances only when a page comes back with
 * entries, so pulling up after an empty page asks for the same page again. Tapping an entry opens
 * the detail screen with its business_id.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.adapter.Dadapter;
import com.hzy.yishougou2.bean.DistributorsAudit;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_distributor_audit1)
public class DistributorAuditActivity1 extends BaseActivity {

    private PullToRefreshListView mPullRefreshListView;
    /**
     * Next page to request; it starts at 1, goes back to 1 on pull-down and goes up by one after
     * each page that has entries.
     */
    private int pageNo = 1;
    private DistributorsAudit.DetailEntity detail;
    private List<DistributorsAudit.DetailEntity.ListEntity> list = new ArrayList<>();

    private Dadapter adapter;

    @Override
    protected String activityLabel() {
        return "审核信息";
    }

    @Override
    public void Dorequst() {
        // A copy of the page being requested, so the response decides between replacing and
        // appending by that page even after pageNo has been incremented.
        final int page = pageNo;
        Map<String, String> parme = new HashMap<String, String>();
        parme.put("btype", "1");
        parme.put("page", pageNo + "");
        parme.put("pageSize", "20");

        HTTPUtils.post(this, UrlInterface.DISTRIBUTORSAUDIT, parme, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The refresh indicator is stopped on both paths, so a failed request does not
                // leave it spinning.
                mPullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                mPullRefreshListView.onRefreshComplete();
                try {
                    DistributorsAudit distributorsAudit = GsonUtils.parseJSON(response, DistributorsAudit.class);
                    detail = distributorsAudit.getDetail();
                    // With no detail the list becomes null, and it is passed to the adapter as it
                    // is.
                    if (detail == null || "".equals(detail)) {
                        list = null;
                    } else {
                        list = detail.getList();
                        if (list != null && list.size() > 0) {
                            pageNo++;
                        }
                    }
                    // Page 1 replaces the content, which clears old rows on pull-down; any other
                    // page is appended.
                    if (page == 1) {
                        adapter.setList(list);
                    } else {
                        adapter.addList(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initview() {
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_myfavor);

        // BOTH allows pulling at both ends; the getLoadingLayoutProxy(false, true) calls change
        // only the labels of the bottom (load-more) loading view.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.getLoadingLayoutProxy(false,true).setPullLabel("");
        mPullRefreshListView.getLoadingLayoutProxy(false,true).setRefreshingLabel("");
        mPullRefreshListView.getLoadingLayoutProxy(false,true).setReleaseLabel("上拉加载更多");

        adapter = new Dadapter(this);
        mPullRefreshListView.setAdapter(adapter);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                // Reset before the request so the response for page 1 replaces the list.
                pageNo = 1;
                Dorequst();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                // Requests pageNo as it stands, which the last non-empty response has already
                // moved to the next page.
                Dorequst();
            }
        });

        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i - 1 turns the list view position into an adapter index, allowing for the one
                // header row before the items.
                DistributorsAudit.DetailEntity.ListEntity entity = (DistributorsAudit.DetailEntity.ListEntity) adapter.getItem(i-1);
                int business_id = entity.getBusiness_id();
                Intent it = new Intent(DistributorAuditActivity1.this,DistributorAuditDetailActivity.class);
                it.putExtra("business_id",business_id);
                startActivity(it);
            }
        });
    }
}
