/*
 * Builds one scrolling screen from a ListView whose header holds a search box, the shop's logo,
 * name and phone, a horizontal row of tags and a category grid, and whose footer holds an image
 * banner. onCreateView inflates and wires this view only once and keeps it in a field, but it
 * starts the home-data request on every call. Pull-to-refresh runs the same request. Downloadhome
 * parses the JSON into Home, then fills the shop header, a new floors adapter, the shared category
 * list and the footer banner, and stops the refresh spinner. onClick sends header taps to a search
 * screen, the shop page or a MainActivity tab, and the shop page needs shopInfo from a completed
 * load.
 */
package com.hzy.yishougou2.fragment;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.activity.H5ShopInfoActivity;
import com.hzy.yishougou2.activity.MainActivity;
import com.hzy.yishougou2.activity.SearchActivity;
import com.hzy.yishougou2.activity.SearchGoodsActivity;
import com.hzy.yishougou2.adapter.Grid_home_adaper;
import com.hzy.yishougou2.adapter.Home_listHeaderView;
import com.hzy.yishougou2.adapter.Rv_home_hot;
import com.hzy.yishougou2.bean.Home;
import com.hzy.yishougou2.dao.SearchBean;
import com.hzy.yishougou2.dao.YsgDBManager;
import com.hzy.yishougou2.utils.BannerView;
import com.hzy.yishougou2.utils.Strings;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.JsonUtil;
import hzy.lib_ysg.util.ToastUtils;
import hzy.lib_ysg.util.UILUtils;
import hzy.lib_ysg.widget.GridView4ScrollView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 首页
 */
public class HomeFragment1 extends Fragment implements View.OnClickListener {
    private View view;
    private SwipeRefreshLayout swip;
    private ListView lv_home_hotsale;
    private RecyclerView rev_hoem_hot;
    private EditText edtSearch;
    private ImageView ivFace;
    private TextView tvName;
    private TextView tvPersonalCenter;
    private TextView tvPhone;
    private View footerView;
    private BannerView bottomAd;
    private LinearLayout ovalBottom;
    private Rv_home_hot mAdapter;
    private GridView4ScrollView grid_home;
    private Grid_home_adaper grid_home_adaper;
    /**
     * Replaced by each successfully parsed response; onClick reads its business_id to build the
     * shop-page extra.
     */
    private Home.DetailEntity.BInfoEntity shopInfo;
    private DbManager db;

    /**
     * Reassigned to the response's floors list on each load and passed to a newly built list
     * adapter, not changed in place.
     */
    private List<Home.DetailEntity.FloorsEntity> floorsEntity = new ArrayList<>();
    /**
     * This same instance is given to Grid_home_adaper at setup. Downloadhome refills it with clear
     * and addAll before notifying the adapter, and the grid click listener indexes into it by
     * position.
     */
    private List<Home.DetailEntity.CatlistEntity> catlistEntities = new ArrayList<>();
    /**
     * Receives three fixed entries only when the view is first inflated, so the tag row does not
     * grow when onCreateView runs again.
     */
    private ArrayList<String> hotTags = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and returned again on later calls, so header, footer and
        // listener setup happen once; Downloadhome below still runs on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home1, container, false);
            hotTags.add("健康食品");
            hotTags.add("潮流男装");
            hotTags.add("运动休闲");
            intiview(view);
        }
        Downloadhome();
        return view;
    }

    /**
     * Adds the header and footer to the ListView here, before Downloadhome first sets its adapter;
     * on older Android versions addHeaderView and addFooterView must come before setAdapter.
     */
    private void intiview(View view) {
        swip = (SwipeRefreshLayout) view.findViewById(R.id.swipe_home);
        lv_home_hotsale = (ListView) view.findViewById(R.id.lv_home_hotsale);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.hom_layou1, null);
        rev_hoem_hot = (RecyclerView) headerView.findViewById(R.id.rev_hoem_hot);
        edtSearch = (EditText) headerView.findViewById(R.id.edt_home_search);
        ivFace = (ImageView) headerView.findViewById(R.id.iv_home_headimg);
        tvName = (TextView) headerView.findViewById(R.id.home_shopName);
        tvPersonalCenter = (TextView) headerView.findViewById(R.id.tv_personalCenter);
        tvPhone = (TextView) headerView.findViewById(R.id.home_shopPhone);
        headerView.findViewById(R.id.ll_home_search).setOnClickListener(this);
        ivFace.setOnClickListener(this);
        tvPersonalCenter.setOnClickListener(this);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_bottem_banner, null);
        bottomAd = (BannerView) footerView.findViewById(R.id.banner_home_bottom);
        ovalBottom = (LinearLayout) footerView.findViewById(R.id.ovalLayout_home_bottom);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rev_hoem_hot.setLayoutManager(linearLayoutManager);
        // The tag adapter is built over hotTags, which onCreateView has already filled before this
        // method runs.
        rev_hoem_hot.setAdapter(mAdapter = new Rv_home_hot(getActivity(), hotTags));
        lv_home_hotsale.addHeaderView(headerView);
        lv_home_hotsale.addFooterView(footerView);
        grid_home = (GridView4ScrollView) headerView.findViewById(R.id.grid_home);
        grid_home_adaper = new Grid_home_adaper(getActivity(), catlistEntities);
        grid_home.setAdapter(grid_home_adaper);


        // Refresh reuses the same load; each exit path of Downloadhome turns the spinner off.
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Downloadhome();
            }
        });

        // The grid has no header of its own, so position i maps straight to
        // catlistEntities.get(i).
        grid_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Concatenating with "" sends cat_id as a String extra whatever its declared type.
                intent.putExtra("cat_id", catlistEntities.get(i).cat_id + "");

                startActivity(intent);
            }
        });
    }


    /**
     * Issues a GET to UrlInterface.Home. A body that is not JSON, or a Volley error, shows a toast
     * and stops the spinner without touching the views.
     */
    private void Downloadhome() {
        HTTPUtils.get(getActivity(), UrlInterface.Home, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (!JsonUtil.IsJson(response)) {
                    ToastUtils.showToast(getActivity(), "网络连接错误！");
                    swip.setRefreshing(false);
                    return;
                }
                // Any exception while parsing or filling is printed and skipped. Views updated
                // before the failure keep their new values, and the spinner is still stopped after
                // the catch.
                try {
                    Home home = GsonUtils.parseJSON(response, Home.class);

                    shopInfo = home.detail.b_info;

                    // A failed load leaves shopInfo as it was, so after one good load the
                    // shop-page click keeps working with the earlier data.
                    UILUtils.displayImage_home(shopInfo.logo, ivFace);
                    tvName.setText(shopInfo.bname);
                    tvPhone.setText(shopInfo.phone);
                    Log.d("homeFr", "shopInfo:" + shopInfo.logo + "," + shopInfo.bname + "," + shopInfo.phone);

                    floorsEntity = home.detail.floors;
                    Home_listHeaderView home_listHeaderView = new Home_listHeaderView(getActivity(), floorsEntity);
                    lv_home_hotsale.setAdapter(home_listHeaderView);

                    // Clearing before addAll replaces the categories instead of appending a second
                    // copy on each refresh.
                    catlistEntities.clear();
                    catlistEntities.addAll(home.detail.catlist);
                    grid_home_adaper.notifyDataSetChanged();

                    //构建底部banner
                    String images[] = new String[home.detail.footeradvlist.size()];
                    // Copies one atturl per footer ad into the array. For example, three ads give
                    // images[0], images[1] and images[2] in list order.
                    for (int i = 0; i < home.detail.footeradvlist.size(); i++) {
                        images[i] = home.detail.footeradvlist.get(i).atturl;
                    }
                    bottomAd.start(getActivity(), images, null, 3000, ovalBottom, R.mipmap.blue_point, R.mipmap.white_point, null, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                swip.setRefreshing(false);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showToast(getActivity(), "网络连接错误！");
                swip.setRefreshing(false);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home_search:
                // A non-blank keyword is saved to the local database as a SearchBean and then
                // opens SearchActivity with it. A failed save is only printed and the search still
                // opens. A blank keyword opens SearchGoodsActivity with no extra.
                String keyword = edtSearch.getText().toString().trim();
                if (!Strings.isBlank(keyword)) {
                    db = YsgDBManager.getInstance().getDbMgr();
                    SearchBean searchBean = new SearchBean();
                    searchBean.keyWord = keyword;
                    try {
                        db.save(searchBean);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                    startActivity(new Intent(getActivity(), SearchActivity.class)
                            .putExtra("keyword", keyword));
                } else {
                    startActivity(new Intent(getActivity(), SearchGoodsActivity.class));
                }
                break;
            case R.id.iv_home_headimg:
                // shop info is only available once the home data has loaded
                if (shopInfo == null) {
                    break;
                }
                startActivity(new Intent(getActivity(), H5ShopInfoActivity.class)
                        .putExtra("shopId", shopInfo.business_id + ""));
                break;
            case R.id.tv_personalCenter:
                ((MainActivity) getActivity()).mTabHost.setCurrentTab(3);//切换到个人中心
                break;
        }
    }
}
