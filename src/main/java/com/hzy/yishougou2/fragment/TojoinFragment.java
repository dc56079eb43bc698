/*
 * Lists business types fetched by one GET and, on a tap, opens an introduction or agent-selection
 * screen chosen by the item's enter_type. The view is built and the list loaded only while the
 * cached view is null. Later onCreateView calls return the same view without refetching.
 * onDestroyView detaches the view so it can be reattached. The tapped item's id and type are
 * stored in fields, which intent2Vstore reads to fill its extras.
 */
package com.hzy.yishougou2.fragment;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.activity.SelectAgentActivity;
import com.hzy.yishougou2.activity.VstoreIntroduceActivity1;
import com.hzy.yishougou2.adapter.TojoinAdapter;
import com.hzy.yishougou2.bean.TojoinBean;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小微店加盟入驻页面
 */
public class TojoinFragment extends baseFragment{

	private ListView lv_join;
	private View view;
	Activity activity;
	private TojoinAdapter adapter;
	private List<TojoinBean.DetailEntity.BusinessTypeListEntity> business_type_list = new ArrayList<TojoinBean.DetailEntity.BusinessTypeListEntity>();
	/**
	 * Both are set on each item click before any navigation, and intent2Vstore sends whatever they
	 * last held.
	 */
	int businesstype_id=0;
	int enter_type=0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		activity = getActivity();
		if(view == null){
			view = inflater.inflate(R.layout.fragment_to_join, container,false);
			initview();
			getdata();
		}
		return view;
	}

	private void getdata() {
		// Errors are ignored, so the list stays empty if the request fails.
		HTTPUtils.get(activity, UrlInterface.BUSINESS_TYPE_LIST, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				Log.d("TojoinFragment", response);
				TojoinBean tojoinBean = GsonUtils.parseJSON(response, TojoinBean.class);
				business_type_list = tojoinBean.getDetail().getBusiness_type_list();
				adapter.setDatas(business_type_list);
			}
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				
			}
		});
	}

	/*
	 * 界面初始化
	 */
	private void initview() {
		view.findViewById(R.id.top_iv_back).setVisibility(View.GONE);
		((TextView)view.findViewById(R.id.tv_top)).setText("我要开微店");
		lv_join = (ListView) view.findViewById(R.id.lv_join);
		adapter = new TojoinAdapter(activity);
		lv_join.setAdapter(adapter);
		lv_join.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				TojoinBean.DetailEntity.BusinessTypeListEntity bean = (TojoinBean.DetailEntity.BusinessTypeListEntity) adapter.getItem(position);
				 enter_type = bean.getEnter_type();//1开微店，2获得代言权 3入驻商
				 businesstype_id = bean.getBusinesstype_id();
				// Types 1 and 3 open the same introduction screen and differ only in the title
				// extra; type 2 goes to agent selection; any other value does nothing.
				if(enter_type==1){
					Intent intent = new Intent(activity, VstoreIntroduceActivity1.class);
					intent.putExtra("businesstype_id", businesstype_id);					
					intent.putExtra("enter_type", enter_type);
					intent.putExtra("title", "微店介绍");
					startActivity(intent);
				}else if(enter_type==2){
					intent2Vstore(SelectAgentActivity.class);
				}else if(enter_type==3){
					Intent intent = new Intent(activity, VstoreIntroduceActivity1.class);
					intent.putExtra("businesstype_id", businesstype_id);					
					intent.putExtra("enter_type", enter_type);
					intent.putExtra("title", "入驻商介绍");
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * Sends the two stored fields as extras; here it is called only for type 2.
	 */
	private void intent2Vstore(Class activityClass) {
		Intent intent = new Intent(activity, activityClass);
		intent.putExtra("businesstype_id", businesstype_id);
		intent.putExtra("enter_type", enter_type);
		startActivity(intent);
	}
	
	@Override
	public void onDestroyView() {
		// The cached view must leave its old container, because a view can have only one parent
		// when it is returned again from onCreateView.
		ViewGroup parent = (ViewGroup) view.getParent();
		parent.removeView(view);
		super.onDestroyView();
	}
}
