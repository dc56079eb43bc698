/*
 * Shows the user's saved goods in a pull-to-refresh list, with paging and removal of single rows.
 * Dorequst posts the current pageNo. Its reply either replaces favorList for page 1 or appends to
 * it for later pages, then notifies the inner Fadapter, which reads favorList directly. Pull-down
 * resets pageNo to 1 and pull-up increments it before calling Dorequst. Each row's delete button
 * calls delFavor, which posts the goods id and on success reloads from page 1. Tapping a row opens
 * the goods detail screen.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.BaseBean;
import com.hzy.yishougou2.bean.FavorBean;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.JsonUtil;
import hzy.lib_ysg.util.ToastUtils;
import hzy.lib_ysg.util.UILUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;

/**
 * 我的收藏
 */
@ContentView(R.layout.activity_myfavor)
public class MyfavorActivity extends BaseActivity {
    private PullToRefreshListView mPullRefreshListView;
    private Fadapter adapter;
    /**
     * Page to fetch next. Dorequst, the refresh callbacks and delFavor share it, and each of them
     * sets it before calling Dorequst.
     */
    private int pageNo = 1;
    private FavorBean favorBean;
    /**
     * Backing data for Fadapter. Its reference can be replaced on page 1. That works because the
     * adapter reads this field on every call rather than keeping its own copy.
     */
    private List<FavorBean.DetailEntity.CollectListEntity.ResultEntity> favorList = new ArrayList<>();

    @Override
    protected String activityLabel() {
        return "我的收藏";
    }

    @Override
    public void Dorequst() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageNo);
        // Page size is fixed at 10.
        params.put("pageSize", "10");
        HTTPUtils.post(this, UrlInterface.COLLECT_LIST, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Ending the refresh here lets the list be pulled again after a network failure.
                mPullRefreshListView.onRefreshComplete();
                ToastUtils.showToast(getApplicationContext(), "网络连接错误！");
            }

            @Override
            public void onResponse(String s) {
                mPullRefreshListView.onRefreshComplete();
                Log.d("MyFavorAc", "MyFavorAc" + s);
                if (JsonUtil.IsJson(s)) {
                    try {
                        favorBean = GsonUtils.parseJSON(s, FavorBean.class);
                        if (pageNo == 1) {
                            // Page 1 takes the parsed list itself, and later pages append to it.
                            // Any null along this chain throws and is caught below, leaving the
                            // current rows on screen.
                            favorList = favorBean.getDetail().getCollect_list().getResult();
                        } else {
                            favorList.addAll(favorBean.getDetail().getCollect_list().getResult());
                        }
                        // Fadapter's getCount and getView read favorList, so notifying is enough
                        // to show replaced or appended rows.
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), "网络连接错误,不是json格式数据！");
                    mPullRefreshListView.onRefreshComplete();
                    disMissDialog();
                }

            }
        });
    }

    private void getdata() {
    }


    @Override
    public void initview() {
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_myfavor);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("上拉加载更多");
        adapter = new Fadapter();
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyfavorActivity.this, Commoditydetail.class);
                // Row positions are one ahead of favorList indexes, so position 1 opens the goods
                // at index 0.
                intent.putExtra("goods_id", ""
                        + favorList.get(position - 1).getGoods_id());
                startActivity(intent);

            }
        });
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                pageNo = 1;
                Dorequst();
                getdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                // pageNo is raised before the request, so the reply takes the append branch in
                // Dorequst.
                pageNo++;
                Dorequst();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            pageNo = 1;
            getdata();
        }
    }

    /**
     * Adapter over favorList. Rows are built from favor_item and reuse a Viewholder stored in the
     * view's tag.
     */
    class Fadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return favorList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Viewholder viewholder;
            // Child views are inflated and looked up only for a new row. A recycled row gets its
            // cached holder back from the tag.
            if (convertView == null) {
                LayoutInflater mInflater = getLayoutInflater();
                convertView = mInflater.inflate(R.layout.favor_item, null);
                TextView tv_title = (TextView) convertView.findViewById(R.id.tv_productname);
                TextView tv_price = (TextView) convertView.findViewById(R.id.tv_sailprice);
                TextView tv_look = (TextView) convertView.findViewById(R.id.tv_look);
                ImageView iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
                Button btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
                viewholder = new Viewholder(tv_title, tv_price, tv_look, iv_goods, btn_delete);
                convertView.setTag(viewholder);

            } else {
                viewholder = (Viewholder) convertView.getTag();
            }

            final FavorBean.DetailEntity.CollectListEntity.ResultEntity resultEntity = favorList.get(position);
            viewholder.tv_title.setText("" + resultEntity.getName());
            viewholder.tv_price.setText("¥" + resultEntity.getPrice());
            UILUtils.displayImage(resultEntity.getThumbnail(), viewholder.iv_goods);
            // A new listener is set on every bind. That way a recycled button deletes the goods of
            // the row it now shows, not the one it showed before.
            viewholder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delFavor("" + resultEntity.getGoods_id());
                }
            });
            return convertView;
        }


        /**
         * Caches a row's child views so recycled rows skip repeated findViewById lookups.
         */
        class Viewholder {
            TextView tv_title;
            TextView tv_price;
            TextView tv_look;
            ImageView iv_goods;
            Button btn_delete;

            private Viewholder(TextView tv_title, TextView tv_price, TextView tv_look, ImageView iv_goods, Button btn_delete) {
                this.tv_title = tv_title;
                this.tv_price = tv_price;
                this.tv_look = tv_look;
                this.iv_goods = iv_goods;
                this.btn_delete = btn_delete;
            }
        }

    }

    /**
     * Posts the goods id to the collect endpoint. The reply's message is shown whatever the code,
     * and only code 1 resets pageNo and fetches the list again from the first page.
     */
    private void delFavor(String goodsId) {
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        HTTPUtils.post(this, UrlInterface.COMMODITYCOLLECT, params, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                BaseBean bean = GsonUtils.parseJSON(s, BaseBean.class);
                ToastUtils.showToast(MyfavorActivity.this, bean.getMsg());
                if (bean.getCode() == 1) {
                    pageNo = 1;
                    Dorequst();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the base handling runs here; row taps and delete buttons use their own listeners.
        super.onClick(v);
    }
}
