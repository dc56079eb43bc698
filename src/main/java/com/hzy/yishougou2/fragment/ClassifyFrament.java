/*
 * Shows goods categories as a list of top-level categories next to a grid of the selected
 * category's children. getdata fetches GOODSCATLIST and puts the parsed cat_list into the list
 * adapter. It also shows the first category's children in the grid. Tapping a list row swaps the
 * grid to that row's children, and tapping a grid cell opens SearchActivity with the child's
 * cat_id. The cat_list and children fields always hold what the last response or tap set, and both
 * item handlers index into them.
 */
package com.hzy.yishougou2.fragment;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.activity.SearchActivity;
import com.hzy.yishougou2.activity.SearchGoodsActivity;
import com.hzy.yishougou2.adapter.Gv_classify_adaper;
import com.hzy.yishougou2.adapter.Lv_classify_adaper;
import com.hzy.yishougou2.bean.ClassifyBean;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 */
public class ClassifyFrament extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View view;
    public ListView mLv_classify;
    public GridView mGrid_clcassify;
    Activity activity;

    Lv_classify_adaper lv_classify_adaper;
    private Gv_classify_adaper gv_classify_adaper;
    private boolean Isinit = false;
    /**
     * This field is replaced by the parsed response, so it can become null when the response has
     * no cat_list.
     */
    private List<ClassifyBean.DetailEntity.CatListEntity> cat_list = new ArrayList<>();
    /**
     * Children of the selected category. Both the grid adapter and the grid click handler read
     * this list.
     */
    private List<ClassifyBean.DetailEntity.CatListEntity.ChildrenEntity> children = new ArrayList<>();

    /**
     * The view is kept across onCreateView calls; categories are requested whenever the view is
     * shown while none have come yet, so a failed load is tried again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        if (view == null) {
            view = inflater.inflate(R.layout.classify_frament, container, false);
            initview();
        }
        if (cat_list == null || cat_list.isEmpty()) {
            getdata();
        }
        return view;
    }

    private void getdata() {

        HTTPUtils.get(activity, UrlInterface.GOODSCATLIST, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showToast(activity, "网络连接错误！");
            }

            @Override
            public void onResponse(String response) {
                ClassifyBean classifyBean = GsonUtils.parseJSON(response, ClassifyBean.class);
                cat_list = classifyBean.getDetail().getCat_list();
                // The list adapter is updated even when cat_list is null or empty.
                lv_classify_adaper.setAdLists(cat_list);

                // Shows the first category's children in the grid. With no categories, the grid
                // keeps its old children.
                if (cat_list != null && cat_list.size() > 0) {
                    children = cat_list.get(0).getChildren();
                    gv_classify_adaper.setAdLists(children);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        // Detaching the kept view from its parent lets the next onCreateView return it without an
        // already-has-a-parent error.
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);
        super.onDestroyView();
    }

    private void initview() {
        mLv_classify = (ListView) view.findViewById(R.id.Lv_classify);
        lv_classify_adaper = new Lv_classify_adaper(getActivity(), cat_list);
        mLv_classify.setAdapter(lv_classify_adaper);
        mLv_classify.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                lv_classify_adaper.setCurrentpos(position);

                // The field is reassigned as well as the adapter, because the grid's onItemClick
                // looks up the tapped child in children.
                children = cat_list.get(position).getChildren();
                gv_classify_adaper.setAdLists(children);
            }


        });

        mGrid_clcassify = (GridView) view.findViewById(R.id.Grid_clcassify);
        gv_classify_adaper = new Gv_classify_adaper(getActivity(), children);
        mGrid_clcassify.setAdapter(gv_classify_adaper);
        // Only a tap is handled on the search box, and the tap starts SearchGoodsActivity.
        view.findViewById(R.id.edt_classifyFr).setOnClickListener(ClassifyFrament.this);
        mGrid_clcassify.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 搜索窗
            case R.id.edt_classifyFr:
                Search();
                break;

            default:
                break;
        }

    }

    private void Search() {
        Intent intent = new Intent(activity, SearchGoodsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(activity, SearchActivity.class);
        // The cat_id is sent as a string, so cat_id 12 becomes "12".
        intent.putExtra("cat_id", "" +  children.get(position).getCat_id());
        startActivity(intent);
    }

}
