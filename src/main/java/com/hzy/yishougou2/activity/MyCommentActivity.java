/*
 * Shows the user's own comments in a list that pages both ways: pulling down reloads from page 1,
 * and pulling up asks for the next page. Each request posts type 1, an empty good_id and a page
 * size of 10 to the comment endpoint. The response callback rebuilds the list's adapter over the
 * shared CommentList. The page field is the state that the pull listeners and the callback share,
 * so the callback rolls it back when a later page fails to parse.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.widget.ListView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.adapter.Lv_mycomment_adapter;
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

@ContentView(R.layout.activity_mycomment)
public class MyCommentActivity extends BaseActivity {
    private PullToRefreshListView lv_mycomment;
    /**
     * Page 1 replaces the list's content; each later page is added to it.
     */
    private ArrayList<MyComment.DetailEntity.CommentListEntity.ResultEntity> CommentList = new ArrayList<MyComment.DetailEntity.CommentListEntity.ResultEntity>();
    /**
     * Page last requested. The pull listeners change it before sending, so it runs ahead of what
     * is shown until the response arrives.
     */
    int page = 1;

    @Override
    protected String activityLabel() {
        return "我的评论";
    }

    @Override
    public void Dorequst() {
        Downloadcomment(page);
    }

    @Override
    public void initview() {
        lv_mycomment = (PullToRefreshListView) findViewById(R.id.Lv_mycomment);
        //设置PullToRefreshListView的模式然我们可以双向刷新
        lv_mycomment.setMode(PullToRefreshBase.Mode.BOTH);
        lv_mycomment.getLoadingLayoutProxy(false, true).setPullLabel("");// 刚下拉时，显示的提示
        lv_mycomment.getLoadingLayoutProxy(false, true).setRefreshingLabel("");// 刷新时
        lv_mycomment.getLoadingLayoutProxy(false, true).setReleaseLabel("上拉加载更多");
        lv_mycomment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                page = 1;
                Downloadcomment(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉刷新
                page += 1;
                Downloadcomment(page);
            }
        });
    }

    /**
     * Every path through both callbacks ends with onRefreshComplete, which the list needs after
     * each pull to hide its loading header or footer.
     */
    private void Downloadcomment(int pageNumber) {
        Map<String, String> pame = new HashMap<>();
        pame.put("good_id", "");
        pame.put("type", "1");
        pame.put("pageSize", "10");
        pame.put("page", pageNumber + "");
        HTTPUtils.post(this, UrlInterface.MYCOMMENT, pame, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                lv_mycomment.onRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                if (!JsonUtil.IsJson(response)) {
                    ToastUtils.showToast(MyCommentActivity.this, "网络连接错误！");
                    lv_mycomment.onRefreshComplete();
                } else {
                    try {
                        MyComment model = GsonUtils.parseJSON(response,
                                MyComment.class);
                        // Tests the page this request was sent for, not the field, which a later
                        // pull may already have changed.
                        if (pageNumber == 1) {
                            CommentList.clear();
                        }
                        CommentList.addAll(model.detail.comment_list.result);
                        // A new adapter is built on each response over the same list, so it shows
                        // every page loaded so far.
                        Lv_mycomment_adapter lv_mycomment_adapter = new Lv_mycomment_adapter(MyCommentActivity.this, CommentList, R.layout.lv_mycomment_adapter);
                        lv_mycomment.setAdapter(lv_mycomment_adapter);
                        lv_mycomment.onRefreshComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(MyCommentActivity.this, "网络连接错误！");
                        lv_mycomment.onRefreshComplete();
                        // Undo the pull-up's increment so the next pull-up asks for the same page
                        // again. For example, a failed page 3 sets page back to 2, and the next
                        // pull-up requests 3 once more. Page 1 has no earlier page to fall back
                        // to.
                        if (pageNumber > 1) {
                            page -= 1;
                        }
                    }

                }
            }
        });
    }
}
