/*
 * Lists the user's consultations in a pull-to-refresh list with paging. Dorequst and pull-down
 * load page 1, pull-up loads the next page, and all three go through downloadmyconsulit. Its
 * callback either replaces or extends MyconsultList and then attaches a fresh adapter. The page
 * field is shared between the refresh callbacks, and tapping a row opens the goods detail screen
 * for that row's goods_id.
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
import com.hzy.yishougou2.adapter.Myconsult_adapter;
import com.hzy.yishougou2.bean.MyComment;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.JsonUtil;
import hzy.lib_ysg.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.myconsult)
public class Myconsult extends BaseActivity {
    private PullToRefreshListView lv_myconsult;
    private ArrayList<MyComment.DetailEntity.CommentListEntity.ResultEntity> MyconsultList = new ArrayList<>();
    private Myconsult_adapter mAdapter;
    /**
     * Current page number. Pull-down resets it to 1 and pull-up increments it before requesting.
     */
    int page = 1;

    @Override
    protected String activityLabel() {
        return "我的咨询";
    }

    @Override
    public void Dorequst() {
        downloadmyconsulit(1);
    }

    @Override
    public void initview() {
        lv_myconsult = (PullToRefreshListView) findViewById(R.id.Lv_myconsult);
        // BOTH turns on pull-down refresh and pull-up loading. The labels set next apply only to
        // the pull-up end.
        lv_myconsult.setMode(PullToRefreshBase.Mode.BOTH);
        lv_myconsult.getLoadingLayoutProxy(false, true).setPullLabel("");
        lv_myconsult.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
        lv_myconsult.getLoadingLayoutProxy(false, true).setReleaseLabel("上拉加载更多");
        lv_myconsult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {


            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                downloadmyconsulit(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                downloadmyconsulit(++page);
            }
        });

        lv_myconsult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Myconsult.this, Commoditydetail.class);
                // Row positions are one ahead of list indexes, so position 1 reads MyconsultList
                // index 0.
                intent.putExtra("goods_id", "" + MyconsultList.get(position - 1).goods_id);
                startActivity(intent);
            }
        });

    }

    private void downloadmyconsulit(int pageIndex) {
        Map<String, String> pame = new HashMap<>();
        // Every request sends the same fixed type, a page size of 10 and the same goods_id value;
        // only page varies.
        pame.put("type", "2");
        pame.put("pageSize", "10");
        pame.put("goods_id", "");
        pame.put("page", "" + pageIndex);
        HTTPUtils.post(this, UrlInterface.MYCOMMENT, pame, new VolleyListener() {


            @Override
            public void onErrorResponse(VolleyError volleyError) {

                lv_myconsult.onRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                Log.e("response", "responseresponse" + response);
                if (JsonUtil.IsJson(response)) {
                    MyComment myComment = GsonUtils.parseJSON(response, MyComment.class);

                    // pageIndex is the captured argument, not the page field. A first-page reply
                    // therefore clears old rows before the new ones are added.
                    if (pageIndex == 1) {
                        MyconsultList.clear();
                    }
                    MyconsultList.addAll(myComment.detail.comment_list.result);
                    // Each successful reply builds a new adapter over the whole accumulated list.
                    mAdapter = new Myconsult_adapter(Myconsult.this, MyconsultList, R.layout.myconsult_adapter);
                    lv_myconsult.setAdapter(mAdapter);
                    // The success path, the non-JSON path and the error callback all end the
                    // refresh animation, so the list can be pulled again.
                    lv_myconsult.onRefreshComplete();
                } else {
                    ToastUtils.showToast(Myconsult.this, "网络连接错误！");
                    lv_myconsult.onRefreshComplete();
                }
            }
        });
    }
}
