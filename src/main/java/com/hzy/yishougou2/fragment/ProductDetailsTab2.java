/*
 * Shows the first page of comments for a goods item in a ListView. Each instance registers with
 * EventBus in its constructor and unregisters in onDestroy. A Conmmoditygooid event stores the
 * goods id and requests the list at once if the ListView exists. Otherwise onCreateView makes the
 * request with the stored id. Each response replaces the list field and sets a newly built
 * adapter.
 */
package com.hzy.yishougou2.fragment;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.adapter.Lv_ProductDetailsTab2_adapter;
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

public class ProductDetailsTab2 extends Fragment {
    private ListView lv_productDetailsTab2;
    private ArrayList<consultingBean.DetailEntity.CommentListEntity.ResultEntity> consultingBeanlist = new ArrayList<>();
    /**
     * 0 means no id event has arrived yet, and onCreateView then skips the request.
     */
    private int goodid;
    public ProductDetailsTab2() {
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.productdetailstab2, container, false);
        lv_productDetailsTab2 = (ListView) view.findViewById(R.id.Lv_ProductDetailsTab2);
        if (goodid != 0) {
            downloadDetailsTab2(goodid);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onEventMainThread(Conmmoditygooid event) {
        // Every goods-id event starts a fresh first-page request once the list exists; before
        // that, onCreateView makes it.
        goodid = event.goodsId;
        // The check is on the ListView rather than getActivity, because the response callback
        // writes straight into lv_productDetailsTab2.
        if (lv_productDetailsTab2 != null) {
            downloadDetailsTab2(goodid);
        }
    }

    /**
     * Always asks for page 1 with pageSize 10, so at most the first ten entries of type "1" are
     * shown, and nothing loads further pages.
     */
    private void downloadDetailsTab2(int goodid) {
        Map<String, String> parame = new HashMap<String, String>();
        parame.put("goods_id",""+goodid);
        parame.put("page","1");
        parame.put("pageSize","10");
        parame.put("type","1");
        HTTPUtils.post(getActivity(), UrlInterface.REVIEW_and_consulting, parame, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                if (!JsonUtil.IsJson(s)) {
                    ToastUtils.showToast(getActivity(), "网络连接错误！");
                } else {
                    consultingBean rview_and_consultingBean = GsonUtils.parseJSON(s, consultingBean.class);
                    // The field is pointed at the freshly parsed list and wrapped in a new adapter
                    // each time, so an older adapter is not reused.
                    consultingBeanlist = rview_and_consultingBean.detail.comment_list.result;
                    Lv_ProductDetailsTab2_adapter lv_padapter = new Lv_ProductDetailsTab2_adapter(getActivity(), consultingBeanlist, R.layout.lv_producttetailstab2_adapter);
                    lv_productDetailsTab2.setAdapter(lv_padapter);
                }
            }
        });
    }
}
