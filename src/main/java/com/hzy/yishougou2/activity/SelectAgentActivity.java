/*
 * Fetches agent business types from the BUSINESS_ENTER_TYPES endpoint and lists them. Tapping a
 * row opens VstoreIntroduceActivity1 with that type's id and a fixed title. business_type_list is
 * both the list given to the adapter and the list item clicks index into, so the two stay aligned
 * after a response replaces it. A failed request or a response that cannot be parsed leaves the
 * list as it was.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.adapter.SelectAgentAdapter;
import com.hzy.yishougou2.bean.BusinessSelectBean;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_select_agent)
public class SelectAgentActivity extends BaseActivity {
	private ListView lv_join;
	private SelectAgentAdapter adapter;
	private List<BusinessSelectBean.DetailEntity.BusinessTypeListEntity> business_type_list = new ArrayList<>();

	@Override
	protected String activityLabel() {
		// Title text for this screen, read by the base activity through activityLabel.
		return "代理商类型";
	}

	@Override
	public void Dorequst() {
		// Sends a GET with this activity as context; onResponse receives the raw response body as
		// a string.
		HTTPUtils.get(this, UrlInterface.BUSINESS_ENTER_TYPES, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}

			@Override
			public void onResponse(String s) {
				Log.e("SelectAgent", "SelectAgent:" + s);


				try {

					// The field is replaced before setDatas, so a click position indexes the same
					// list that is shown on screen.
					BusinessSelectBean businessSelectBean = GsonUtils.parseJSON(s, BusinessSelectBean.class);
					business_type_list = businessSelectBean.getDetail().getBusiness_type_list();
					adapter.setDatas(business_type_list);
				} catch (Exception e) {

				}


			}
		});
	}

	@Override
	public void initview() {
		lv_join = (ListView) findViewById(R.id.lv_join);
		// The adapter starts empty and is filled later by setDatas when the response arrives.
		adapter = new SelectAgentAdapter(this);
		lv_join.setAdapter(adapter);
		lv_join.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Intent intent = new Intent(SelectAgentActivity.this,VstoreIntroduceActivity1.class);
				// The position indexes business_type_list, which holds the adapter's current data,
				// and the title extra is always the same text.
				intent.putExtra("businesstype_id",business_type_list.get(position).getBusinesstype_id());
				intent.putExtra("title","代理商介绍");
				startActivity(intent);
			}
		});
	}
}
