/*
 * Binds a list of strings through CommonAdapter with the given layout id; convert sets nothing, so
 * rows show the layout as inflated.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.hzy.yishougou2.utils.CommonAdapter;
import com.hzy.yishougou2.utils.ViewHolder;

import java.util.List;

public class Commentonthedetailsadapter extends CommonAdapter<String> {
	

	public Commentonthedetailsadapter(Context context, List<String> Items,
			int LayoutId) {
		super(context, Items, LayoutId);
	} 

	@Override
	public void convert(ViewHolder holder,ViewGroup parent,String item,int position) {
	}
	 
}
