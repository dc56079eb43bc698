/*
 * Shows a list of SendList entries, one row per entry carrying its area name. getView reuses a
 * recycled row but looks up the text view on every bind. setSendList swaps the list and redraws,
 * and a null list simply shows no rows.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.SendList;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter {
	List<SendList> sendList = new ArrayList<SendList>();
	Context context;

	public CityAdapter(Context context, List<SendList> sendList) {
		super();
		this.context = context;
		this.sendList = sendList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so an adapter built with null displays nothing until
		// setSendList is called.
		return sendList == null ? 0 : sendList.size();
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
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.city_item,
					null);
		}
		SendList send = sendList.get(position);
		TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
		// Concatenating with the empty prefix turns a null area name into the text "null" instead
		// of throwing.
		tv_type.setText(""+send.getAreaName());
		return view;
	}
	public List<SendList> getSendList() {
		return sendList;
	}
	public void setSendList(List<SendList> sendList) {
		this.sendList = sendList;
		notifyDataSetChanged();
	}

}
