/*
 * Lets the user type a keyword or pick an earlier one, stores typed keywords in the local
 * database, then opens SearchActivity with the keyword as the "keyword" extra and closes itself.
 * initview loads every saved SearchBean into history, and that same list backs the tag layout. The
 * clear icon deletes all rows and empties history so the tags redraw empty. A tap on a tag reads
 * its keyword from history by position.
 */
package com.hzy.yishougou2.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.dao.SearchBean;
import com.hzy.yishougou2.dao.YsgDBManager;
import com.hzy.yishougou2.utils.Strings;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import hzy.lib_ysg.activity.BaseActivity;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_search)
public class SearchGoodsActivity extends BaseActivity implements TagFlowLayout.OnTagClickListener {
	@ViewInject(R.id.search_input)
	private EditText edt_search;
	@ViewInject(R.id.rcv_recently)
	private TagFlowLayout fyRecently;
	@ViewInject(R.id.search_search)
	private TextView tvSearch;
	@ViewInject(R.id.iv_clean_recently)
	private ImageView ivClean;
	private DbManager db;
	private List<SearchBean> history;

	@Override
	public void Dorequst() {

	}

	@Override
	public void initview() {
		// Uses the shared database manager, so saved keywords are there again the next time this
		// screen opens.
		db = YsgDBManager.getInstance().getDbMgr();
		try {
			// history is the list backing the tag adapter. Clearing it below and calling onChanged is
			// how the view empties. If findAll fails, no adapter is set.
			history = db.findAll(SearchBean.class);
			fyRecently.setAdapter(new TagAdapter<SearchBean>(history) {
				@Override
				public View getView(FlowLayout parent, int position, SearchBean s) {
					// Inflating against fyRecently without attaching gives the tag the flow
					// layout's layout params, and the flow layout adds the view itself.
					TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tag_layout, fyRecently, false);
					tv.setText(s.keyWord);
					return tv;
				}
			});
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Listeners are set even when loading the history failed, so the search button still
		// works.
		fyRecently.setOnTagClickListener(this);
		tvSearch.setOnClickListener(this);
		ivClean.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.search_search:
				String key = edt_search.getText().toString().trim();
				// Blank input does nothing: nothing is saved and the screen stays open.
				if (!Strings.isBlank(key)) {
					SearchBean bean = new SearchBean();
					bean.keyWord = key;
					try {
						// A failed save is only printed, and the search still goes ahead.
						db.save(bean);
					} catch (DbException e) {
						e.printStackTrace();
					}
					startActivity(new Intent(this, SearchActivity.class).putExtra("keyword", key));
					// Closing here means going back from the results skips this screen.
					finish();
				}
				break;
			case R.id.iv_clean_recently:
				try {
					// Deletes every SearchBean row, not only the ones shown.
					db.delete(SearchBean.class);
					// history is null when findAll failed, and then there is no list to empty.
					if (this.history != null) {
						this.history.clear();
					}
					fyRecently.onChanged();
				} catch (DbException e) {
					e.printStackTrace();
				}
				break;
		}
	}

	@Override
	public boolean onTagClick(View view, int position, FlowLayout parent) {
		if (history != null) {
			// The position indexes history, which stays aligned with the tags because the same list
			// backs the adapter.
			startActivity(new Intent(this, SearchActivity.class).putExtra("keyword", history.get(position).keyWord));
			finish();
		}
		// Returning true marks the tap as handled.
		return true;
	}

	@Override
	protected String activityLabel() {
		return null;
	}
}
