/*
 * Shows each string of the list as one row by writing it into the row's tv_type text view,
 * coloured brown.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.utils.CommonAdapter;
import com.hzy.yishougou2.utils.ViewHolder;

import java.util.List;

public class AddBankAdapter extends CommonAdapter<String> {
	
	
	public AddBankAdapter(Context context, List<String> Items,int LayoutId) {
		super(context, Items,LayoutId);
	}

	@Override
	public void convert(ViewHolder helper, ViewGroup parent, String item, int position) {
		TextView tv_type=helper.getView(R.id.tv_type);
		// Concatenating with an empty string turns a null item into the text "null" instead of
		// throwing.
		tv_type.setText(""+item);
		tv_type.setTextColor(context.getResources().getColor(R.color.brown));
	}

	
}
