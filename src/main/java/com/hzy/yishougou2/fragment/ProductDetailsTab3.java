/*
 * Shows the first page of consultation entries for a goods item in a ListView. It uses the same
 * flow as the comments tab: it registers with EventBus in the constructor, stores each
 * Conmmoditygooid id, and requests at once if the list exists or later from onCreateView. The
 * request differs only in type "2" and in the row adapter. Each response replaces the list field
 * and sets a newly built adapter.
 */
package com.hzy.yishougou2.fragment;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.adapter.Lv_productzixun_adapter;
import com.hzy.yishougou2.bean.consultingBean;
import com.hzy.yishougou2.event.Conmmoditygooid;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.JsonUtil;
import hzy.lib_ysg.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品咨询
 */
public class ProductDetailsTab3 extends Fragment {
    private ListView lv_productzixun;
    /**
     * Reassigned to the parsed result list on each response rather than filled in place.
     */
    private ArrayList<consultingBean.DetailEntity.CommentListEntity.ResultEntity> consultingBeanlist = new ArrayList<>();
    private ArrayList<String> list = new ArrayList<>();

    public ProductDetailsTab3() {
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.productdetailstab3, container, false);
        lv_productzixun = (ListView) view.findViewById(R.id.Lv_productzixun);
        // goodid is still 0 if no event has arrived, and then the list stays empty until one does.
        if (goodid != 0) {
            downloadDetailsTab3(goodid);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //EventBus来获取商品的id
    private int goodid;

    @Subscribe
    public void onEventMainThread(Conmmoditygooid event) {
        // The goods id from the event is stored and used for the consultation request, now if the
        // list exists, otherwise from onCreateView.
        goodid = event.goodsId;
        Log.e("goodid", "sssssssssss" + goodid);
        // Requests only once the ListView has been found, because the callback sets its adapter
        // directly.
        if (lv_productzixun != null) {
            downloadDetailsTab3(goodid);
        }
    }

    /**
     * Always requests page 1 with pageSize 10, so at most ten consultation entries are shown.
     * Network errors leave the list as it was.
     */
    private void downloadDetailsTab3(int goodid) {
        Map<String, String> parame = new HashMap<String, String>();
        parame.put("goods_id", "" + goodid);
        parame.put("page", "1");
        parame.put("pageSize", "10");
        parame.put("type", "2");  //type 1:评论，2：咨询
        HTTPUtils.post(getActivity(), UrlInterface.REVIEW_and_consulting, parame, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                if (!JsonUtil.IsJson(s)) {
                    ToastUtils.showToast(getActivity(), "网络连接错误！");
                } else {
                    // Parses into the same consultingBean model as the comments tab, reading
                    // detail.comment_list.result.
                    consultingBean rview_and_consultingBean = GsonUtils.parseJSON(s, consultingBean.class);
                    consultingBeanlist = rview_and_consultingBean.detail.comment_list.result;
                    Lv_productzixun_adapter lv_productzixun_adapter = new Lv_productzixun_adapter(getActivity(), consultingBeanlist, R.layout.lv_produczixun_adapter);
                    lv_productzixun.setAdapter(lv_productzixun_adapter);
                }
            }
        });
    }
}
