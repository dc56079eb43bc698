/*
 * Lists distributors in a pull-to-refresh list. The rows come from a POST to DISTRIBUTORSAUDIT
 * with btype 1, 20 rows a page. The first load happens only when the view is first inflated. A
 * pull-down resets pageNo to 1 and fetches again, and a pull-up fetches pageNo as it stands. Each
 * response advances pageNo only when rows arrived, then replaces or extends the Dadapter contents.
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
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.adapter.Dadapter;
import com.hzy.yishougou2.bean.DistributorsAudit;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributorFragment extends Fragment {
    private View view;
    private PullToRefreshListView mPullRefreshListView;
    private Dadapter adapter;
    private int position;
    private FragmentActivity activity;
    /**
     * The next page to request. It goes up only when a response brings rows.
     */
    private int pageNo = 1;
    private DistributorsAudit.DetailEntity detail;
    private List<DistributorsAudit.DetailEntity.ListEntity> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        if (view== null) {
            view = inflater.inflate(R.layout.fragment_distributor, null);
           // Loading happens only on first inflation, so a kept view shows the rows it already
           // has.
           initview();
            getdata();
        }
        return view;
    }

    private void getdata() {
        // A copy of the page being requested, because pageNo may change before the response comes
        // back. The handler uses this copy to decide between replacing and appending.
        final int page = pageNo;
        Map<String, String> parme = new HashMap<>();
        parme.put("btype", "1");
        parme.put("page", "" + pageNo);
        parme.put("pageSize", "20");
        HTTPUtils.post(activity, UrlInterface.DISTRIBUTORSAUDIT, parme, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mPullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                // The indicator stops before parsing, so it ends even if parsing fails.
                mPullRefreshListView.onRefreshComplete();
                DistributorsAudit distributorsAudit = GsonUtils.parseJSON(response, DistributorsAudit.class);
                detail = distributorsAudit.getDetail();
                // A missing detail sets list to null. Page 1 then passes null to setList, and a
                // later page appends nothing.
                if (detail != null && !"".equals(detail)) {
                    list = detail.getList();
                    // For example, page 3 with 20 rows moves pageNo to 4. An empty page leaves
                    // pageNo where it is, so the next pull-up asks for that page again.
                    if (list != null && list.size() > 0) pageNo++;
                } else list = null;
                // Page 1 (the first load or a pull-down) replaces the list, even when it came back
                // empty; a later page is appended to it.
                if (page == 1) {
                    adapter.setList(list);
                } else if (list != null) {
                    adapter.addList(list);
                }
            }
        });
    }

    private void initview() {
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_myfavor);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("上拉加载更多");
        adapter = new Dadapter(activity);
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                pageNo = 1;
                getdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                getdata();

            }
        });

    }

    @Override
    public void onDestroyView() {
        // Detaching the kept view from its old parent lets the next onCreateView return it again.
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);
        super.onDestroyView();
    }
}
