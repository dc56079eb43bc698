/*
 * Shows product search results in a grid and fetches them again from the search service whenever
 * the keyword, sort tab or page changes. The keyword, category and tag start from the intent
 * extras. initview builds the tab bar, a grid inside a header view and a pull-to-refresh list
 * whose one-row adapter returns that header, so the grid scrolls inside the list. Every fetch goes
 * through search, which may clear goodsList, and then sortGoods, which sends catId, tagId, qtype,
 * qproductname and pageNo to the service and appends the page it gets back. The click handlers set
 * qtype, pageNo and the Is flags before each fetch, and the service exists only after Dorequst has
 * run.
 */
package com.hzy.yishougou2.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.adapter.Searchadapter;
import com.hzy.yishougou2.bean.Goods4Search;
import com.hzy.yishougou2.service.callback.CallBack;
import com.hzy.yishougou2.service.impl.SearchServiceImpl;
import com.hzy.yishougou2.utils.Strings;

import hzy.lib_ysg.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

/**
 * xUtils sets activity_search as the content view from this annotation, and the findViewById calls
 * in initview look up views in that layout.
 */
@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds the product grid and is returned as the only row of Ladapter, so the grid scrolls with
	 * the pull-to-refresh list.
	 */
	private View headview;
	private GridView gv_plist;
	private EditText search_input;

	private LinearLayout price_btn;
	private LinearLayout xiaoliang_btn;
	private LinearLayout yongjin_btn;
	private TextView tv_cartnum;

	private PullToRefreshListView mPullRefreshListView;
	private Searchadapter adapter;
	private Ladapter mAdapter;

	private SearchServiceImpl service;

	//排序过滤条件栏开始
	private View headView2;
	private RelativeLayout storeTabLayout;
	private ImageView yongjin_sort;
	private ImageView xiaoliang_sort;
	private ImageView price_sort;
	private LinearLayout filter_layout;

	private LinearLayout tab_yongjin_btn;
	private LinearLayout tab_xiaoliang_btn;
	private LinearLayout tab_price_btn;
	private ListView lv_plist;

	private LinearLayout tab_filter_layout;
	private ImageView tab_yongjin_sort;
	private ImageView tab_xiaoliang_sort;
	private ImageView tab_price_sort;
	private ImageView tab_comment_sort;
	//排序过滤条件栏结束


	private String qproductname;
	private String catId;
	private String tagId;
	/**
	 * Sort code sent to the service: 1 after a new keyword or the filter tab, 2 or 3 from the
	 * price tab, 6 or 7 from the xiaoliang tab, 8 or 9 from the yongjin tab.
	 */
	private int qtype = 1;
	/**
	 * Page number starting at 1: every fresh search resets it and each pull-up raises it by one.
	 */
	private int pageNo = 1;

	/**
	 * The same list object is handed to Searchadapter and read by the grid click handler, so
	 * clearing or appending here changes what the grid shows after notifyDataSetChanged.
	 */
	private List<Goods4Search.DetailEntity.ListEntity> goodsList = new ArrayList<>();

	@Override
	protected String activityLabel() {
		return null;
	}

	@Override
	public void Dorequst() {
		// Created only on the first call, so later Dorequst calls reuse the same service.
		if (this.service == null) {
			this.service = new SearchServiceImpl();
		}
		search(false);
	}

	public void updatecatnum() {
	}

	@Override
	public void initview() {
		String keyword = getIntent().getStringExtra("keyword");
		String cat_id = getIntent().getStringExtra("cat_id");
		String tag_id = getIntent().getStringExtra("tag_id");
		// Blank or missing extras become empty strings, so sortGoods never sends null for the
		// keyword, category or tag.
		qproductname = Strings.isBlank(keyword) ? "" : keyword;
		catId = Strings.isBlank(cat_id) ? "" : cat_id;
		tagId = Strings.isBlank(tag_id) ? "" : tag_id;

		updatecatnum();

		//初始化头部Tab视图
		initHeadTabView();


		findViewById(R.id.search_search).setOnClickListener(this);
		search_input = (EditText) findViewById(R.id.search_input);

		// Inflated with no parent, so it can be handed out later as the single row of Ladapter.
		headview = getLayoutInflater().inflate(R.layout.headview_search, null);


		if (qproductname != null) {
			search_input.setText(qproductname);
		}
		gv_plist = (GridView) headview.findViewById(R.id.gv_plist);
		// The adapter shares goodsList, so refreshing the grid only needs notifyDataSetChanged and
		// no new adapter.
		adapter = new Searchadapter(this, goodsList, R.layout.productlistview_item);
		gv_plist.setAdapter(adapter);

		//设置item的点击事件开始
		gv_plist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SearchActivity.this, Commoditydetail.class);
				// The position indexes goodsList directly because that list backs the grid, and
				// goods_id is turned into a string for the extra.
				intent.putExtra("goods_id", "" + goodsList.get(position).goods_id);
				startActivity(intent);
			}
		});
		//设置item的点击事件结束


		//pullRereshListview开始
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// BOTH turns on pull-down refresh and pull-up paging, which the two callbacks below
		// handle.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The arguments (false, true) select only the footer labels, so only the pull-up text
		// changes: empty while pulling and refreshing, with a prompt shown on release.
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("上拉加载更多");

		mAdapter = new Ladapter();
		mPullRefreshListView.setAdapter(mAdapter);

		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down goes back to the first page and replaces the results instead of
				// appending.
				pageNo = 1;
				search(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up appends. If that page comes back empty, pageNo stays advanced; if it
				// fails, onFail steps it back.
				pageNo++;
				search(true);
			}
		});
		//pullRereshListview结束


	}

	/**
	 * A result code of 3 from a child is passed on: this activity also returns 3 and closes, so
	 * the whole chain of screens unwinds.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		updatecatnum();
		if (resultCode == 3) {
			setResult(3);
			finish();
		}
	}

	//选项卡设置开始
	void initHeadTabView() {
		//综合 小量 价格 栏目开始
		tab_filter_layout = (LinearLayout) findViewById(R.id.tab_filter_layout);
		tab_yongjin_sort = (ImageView) findViewById(R.id.tab_yongjin_sort);
		tab_xiaoliang_sort = (ImageView) findViewById(R.id.tab_xiaoliang_sort);
		tab_price_sort = (ImageView) findViewById(R.id.tab_price_sort);
		tab_comment_sort = (ImageView) findViewById(R.id.tab_comment_sort);

		tab_yongjin_btn = (LinearLayout) findViewById(R.id.tab_yongjin_btn);
		tab_xiaoliang_btn = (LinearLayout) findViewById(R.id.tab_xiaoliang_btn);
		tab_price_btn = (LinearLayout) findViewById(R.id.tab_price_btn);

		//设置监听器开始
		tab_filter_layout.setOnClickListener(this);
		tab_price_btn.setOnClickListener(this);
		tab_xiaoliang_btn.setOnClickListener(this);
		tab_yongjin_btn.setOnClickListener(this);
		//综合 小量 价格 栏目结束
	}
	//选项卡设置结束

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// A new keyword search resets the page, the category and the sort code to 1 but keeps
			// tagId, the Is flags and the arrow icons.
			case R.id.search_search:
				pageNo = 1;
				catId = "";
				qtype = 1;
				qproductname = search_input.getText().toString().trim();
				search(false);
				break;
			case R.id.tab_filter_layout: //筛选栏目点击事件

				doFilter();
				break;
			case R.id.tab_yongjin_btn: //佣金点击事件

				doSortByYongjin();
				break;
			case R.id.tab_xiaoliang_btn: //销量点击事件

				doSortByXiaoliang();
				break;
			case R.id.tab_price_btn: //价格点击事件

				doSortByPrice();
				break;

		}
	}

	private void go2main(int curItem) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("curItem", curItem);
		startActivityForResult(intent, 3);
	}

	//按价格排序开始
	private void doSortByPrice() {
		pageNo = 1;
		// Each tap flips the direction: with Isprice false the query uses 2 and the down arrow,
		// Isprice then becomes true, so the next tap uses 3 and the up arrow.
		if (Isprice) {
			qtype = 3;
			tab_price_sort.setImageResource(R.drawable.icon_sort_up);
		}
		else {
			qtype = 2;
			tab_price_sort.setImageResource(R.drawable.icon_sort_down);
		}
		Isprice = !Isprice;
		// The other tabs' flags are cleared, so returning to them starts from their false state
		// and its down arrow.
		Isxl = false;
		Isyongjin = false;
		tab_price_sort.setVisibility(View.VISIBLE);
		tab_yongjin_sort.setVisibility(View.INVISIBLE);
		tab_xiaoliang_sort.setVisibility(View.INVISIBLE);
		search(false);
	}

	//按销量排序开始
	private void doSortByXiaoliang() {
		pageNo = 1;
		if (Isxl) {
			qtype = 7;
			tab_xiaoliang_sort.setImageResource(R.drawable.icon_sort_up);
		}
		else {
			qtype = 6;
			tab_xiaoliang_sort.setImageResource(R.drawable.icon_sort_down);
		}
		Isxl = !Isxl;
		Isprice = false;
		Isyongjin = false;
		tab_xiaoliang_sort.setVisibility(View.VISIBLE);
		tab_yongjin_sort.setVisibility(View.INVISIBLE);
		tab_price_sort.setVisibility(View.INVISIBLE);
		search(false);
	}

	//按佣金排序开始
	private void doSortByYongjin() {
		pageNo = 1;
		// Isyongjin starts as true, so the first tap on this tab uses 9 and the up arrow; after
		// another tab has cleared the flag, the next tap here uses 8.
		if (Isyongjin) {
			qtype = 9;
			tab_yongjin_sort.setImageResource(R.drawable.icon_sort_up);
		}
		else {
			qtype = 8;
			tab_yongjin_sort.setImageResource(R.drawable.icon_sort_down);
		}
		Isyongjin = !Isyongjin;
		Isprice = false;
		Isxl = false;
        tab_yongjin_sort.setVisibility(View.VISIBLE);
		tab_price_sort.setVisibility(View.INVISIBLE);
		tab_xiaoliang_sort.setVisibility(View.INVISIBLE);
		search(false);
	}
	//按佣金排序结束


	//过滤排序开始
	private void doFilter() {
		pageNo = 1;
		// The filter tab goes back to sort code 1 and hides all three arrows.
		qtype = 1;
		Iscomment = true;
		Isprice = false;
		Isyongjin = false;
		Isxl = false;
        tab_yongjin_sort.setVisibility(View.INVISIBLE);
		tab_price_sort.setVisibility(View.INVISIBLE);
		tab_xiaoliang_sort.setVisibility(View.INVISIBLE);
		search(false);
	}

	//过滤排序结束
	boolean Isprice;//价格
	/**
	 * Starts true, unlike the other flags, which decides the first yongjin direction.
	 */
	boolean Isyongjin = true;//佣金
	boolean Isxl;//销量
	boolean Iscomment;//评论


	/**
	 * isLoadMore false clears results (and the grid) before fetching, and true keeps them so the
	 * new page is appended.
	 */
	private void search(boolean isLoadMore) {
		// Clearing and redrawing before the request empties the grid at once rather than waiting
		// for the response; load-more skips this so the new page is appended.
		if (!isLoadMore) {
			goodsList.clear();
			adapter.notifyDataSetChanged();
		}
		sortGoods();
	}

	class Ladapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Always one row, the header holding the grid, so the pull-to-refresh list acts only
			// as a scrolling container.
			return 1;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			return headview;
		}
	}


	private void sortGoods() {
		Log.d("SortGoods", catId + "," + tagId + "," + qtype + "," + qproductname + "," + pageNo);
		// The current catId, tagId, qtype, qproductname and pageNo make up the query; the result
		// comes back through the callback below.
		service.sortGoodsListByTag(SearchActivity.this, catId, tagId, qtype, qproductname,
				pageNo, new CallBack<Goods4Search.DetailEntity>() {
					@Override
					public void onSuccess(Goods4Search.DetailEntity detail) {
						// A missing detail or list adds nothing and leaves pageNo as it is.
						if (detail == null || detail.list == null) {
							return;
						}
						goodsList.addAll(detail.list);
					}

					@Override
					public void onFail(String alert) {
						// Stepping back keeps the next pull-up on the same page: a failure at page
						// 3 sets pageNo to 2, so the next pull-up asks for 3 again, and page 1
						// never drops below 1.
						if (pageNo > 1) {
							pageNo--;
						}
						Toast.makeText(SearchActivity.this, alert, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						// Stops the refresh spinner and redraws the grid from whatever goodsList
						// now holds.
						mPullRefreshListView.onRefreshComplete();
						adapter.notifyDataSetChanged();
					}
				});
	}
}
