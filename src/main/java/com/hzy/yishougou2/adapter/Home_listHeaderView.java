/*
 * Feeds a ListView of home-page floors and picks one of four row layouts from each floor's
 * floor_type and photoshow_types. getView inflates or reuses a layout and wraps it in the matching
 * holder class. It then binds the floor's name, goods and adverts: floor_type 2 gets three images,
 * show type 1 gets a looping pager of goods with a dot indicator, and show types 2 and 3 get a
 * goods grid plus an advert banner. Tapping a goods entry opens Commoditydetail with a goods_id
 * extra, and the title and "more" links open SearchActivity with the floor's tag_id. The inner
 * pager adapter builds one page per goods entry of a floor.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.activity.Commoditydetail;
import com.hzy.yishougou2.activity.SearchActivity;
import com.hzy.yishougou2.bean.Home;
import com.hzy.yishougou2.loopviewpage.Home_ViewPager;
import com.hzy.yishougou2.utils.BannerView;
import com.hzy.yishougou2.utils.LocalDisplay;
import com.viewpagerindicator.CirclePageIndicator;

import hzy.lib_ysg.util.UILUtils;
import hzy.lib_ysg.widget.GridView4ScrollView;

import java.util.List;

/**
 * Every method reads floors straight from flooreslist by position, so the adapter shows whatever
 * the list held by reference contains at the time of each call.
 */
public class Home_listHeaderView extends BaseAdapter {
    LayoutInflater infater;
    Context context;
    List<Home.DetailEntity.FloorsEntity> flooreslist;


    /**
     * The list reference is stored as given; a null list throws on the first getCount, which calls
     * size() without a check.
     */
    public Home_listHeaderView(Context context, List<Home.DetailEntity.FloorsEntity> flooreslist) {
        this.context = context;
        infater = LayoutInflater.from(context);
        this.flooreslist = flooreslist;
    }

    /**
     * The view type is 0 for floor_type 2 and photoshow_types (1 to 3) for floor_type 1. ListView
     * only recycles views between rows that report the same type, so each layout keeps its own type.
     */
    @Override
    public int getItemViewType(int position) {

        // Any floor_type other than 2 returns its photoshow_types, which has to stay within 0 to 3
        // for the type count below; for example, floor_type 1 with photoshow_types 3 gives type 3.
        return flooreslist.get(position).floor_type == 2 ? 0 : flooreslist.get(position).photoshow_types;
    }

    @Override
    public int getCount() {
        return flooreslist.size();
    }

    @Override
    public Home.DetailEntity.FloorsEntity getItem(int position) {
        return flooreslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows with the same photoshow_types share an id, so the id tells a row's show type, not
        // which floor it is.
        return flooreslist.get(position).photoshow_types;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every getItemViewType result to be below this count, so four covers 0
        // from floor_type 2 plus 1 to 3 from photoshow_types.
        return 4;
    }


    /**
     * Holds the three images and the title of the floor_type 2 layout, home_item3.
     */
    class Viewholder1 {
        ImageView image_headeview1, image_headeview2, image_headeview3;
        TextView tv_homen_headeview;
        LinearLayout llImageLayout;
        public Viewholder1(View view) {
            llImageLayout = (LinearLayout) view.findViewById(R.id.ll_image_layout);
            image_headeview1 = (ImageView) view.findViewById(R.id.image_headeview1);
            image_headeview2 = (ImageView) view.findViewById(R.id.image_headeview2);
            image_headeview3 = (ImageView) view.findViewById(R.id.image_headeview3);
            tv_homen_headeview = (TextView) view.findViewById(R.id.tv_homen_headeview);
        }
    }

    /**
     * Holds the looping pager, its dot indicator and the two text views of the show type 1 layout,
     * home_item1.
     */
    class Viewholder2 {
        Home_ViewPager mLoopViewPager;
        CirclePageIndicator indicator;
        TextView tv_homen_badiandang,Tv_eightpm;
        public Viewholder2(View view) {
            mLoopViewPager = (Home_ViewPager) view
                    .findViewById(R.id.loop_viewpager);
            tv_homen_badiandang = (TextView) view.findViewById(R.id.tv_homen_badiandang);
            Tv_eightpm= (TextView) view.findViewById(R.id.Tv_eightpm);
            indicator = (CirclePageIndicator) view.findViewById(R.id.indicator_dot);

        }
    }


    /**
     * Holds the goods grid, banner, banner dot row and title views of the show type 2 layout,
     * home_item2; it is stored in the view's tag so a recycled row skips these lookups.
     */
    class Viewholder3 {
        GridView4ScrollView grid_home_today;
        TextView Tv_item2_name, Tv_item2_more;
        BannerView bannerView3;
        LinearLayout oval3;

        public Viewholder3(View view) {
            grid_home_today = (GridView4ScrollView) view.findViewById(R.id.grid_home_today);
            Tv_item2_name = (TextView) view.findViewById(R.id.Tv_item2_name);
            Tv_item2_more = (TextView) view.findViewById(R.id.Tv_item2_more);
            bannerView3 = (BannerView) view.findViewById(R.id.banner_home_item_2);
            oval3 = (LinearLayout) view.findViewById(R.id.ovalLayout_item_2);
        }
    }

    /**
     * Same role as Viewholder3 but for the show type 3 layout, home_item4, and it is also kept in
     * the view's tag.
     */
    class Viewholder4 {
        GridView4ScrollView Gv_addfooter;
        TextView Tv_item4_name, Tv_item4_more;
        BannerView bannerView4;
        LinearLayout oval4;

        public Viewholder4(View view) {
            Gv_addfooter = (GridView4ScrollView) view.findViewById(R.id.Gv_addfooter);
            Tv_item4_name = (TextView) view.findViewById(R.id.Tv_item4_name);
            Tv_item4_more = (TextView) view.findViewById(R.id.Tv_item4_more);
            bannerView4 = (BannerView) view.findViewById(R.id.banner_home_item_4);
            oval4 = (LinearLayout) view.findViewById(R.id.ovalLayout_item_4);
            // This listener opens Commoditydetail with no extras; setOnItemClickListener keeps
            // only one listener, so the one getView sets when binding a show type 3 floor replaces
            // it.
            Gv_addfooter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent=new Intent(context, Commoditydetail.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Viewholder1 viewholder1 = null;
        Viewholder2 viewholder2 = null;
        Viewholder3 viewholder3 = null;
        Viewholder4 viewholder4 = null;
        // Both values are read once per call: floorType picks the outer case and showType the
        // inner one, so floor_type 1 with photoshow_types 2 selects home_item2.
        int floorType = flooreslist.get(position).floor_type;
        int showType = flooreslist.get(position).photoshow_types;
        Log.d("getView", "getVIEW:" + floorType + "," + showType + "," + position);
        switch (floorType) {
            case 1:
                switch (showType) {
                    case 1:
                        // Show type 1 inflates a new home_item1 on every call and sets no tag, so
                        // any passed convertView is dropped and the pager is bound from scratch.
                        convertView = infater.inflate(R.layout.home_item1, null);
                        viewholder2 = new Viewholder2(convertView);
                        break;
                    case 2:
                        // Show types 2 and 3 reuse convertView and read the holder back from its
                        // tag; the cast holds because the view type keeps each layout to rows of
                        // the same type.
                        if (convertView == null) {
                            convertView = infater.inflate(R.layout.home_item2, null);
                            viewholder3 = new Viewholder3(convertView);
                            convertView.setTag(viewholder3);
                        } else {
                            viewholder3 = (Viewholder3) convertView.getTag();
                        }
                        break;
                    case 3:
                        if (convertView == null) {
                            convertView = infater.inflate(R.layout.home_item4, null);
                            viewholder4 = new Viewholder4(convertView);
                            convertView.setTag(viewholder4);
                        } else {
                            viewholder4 = (Viewholder4) convertView.getTag();
                        }
                        break;
                }
                break;
            case 2:
                // floor_type 2 also inflates home_item3 anew on each call instead of reusing
                // convertView.
                convertView = infater.inflate(R.layout.home_item3, null);
                viewholder1 = new Viewholder1(convertView);
                break;
        }

        // After the switch at most one holder is non-null, and only its block binds data; a type
        // that matches no case leaves all four null.
        if (viewholder1 != null) {
            // The floor must carry at least three imgs, because indexes 0 to 2 are read directly
            // and a shorter list throws IndexOutOfBoundsException.
            UILUtils.displayImage(flooreslist.get(position).imgs.get(0).imgurl, viewholder1.image_headeview1);
            UILUtils.displayImage(flooreslist.get(position).imgs.get(1).imgurl, viewholder1.image_headeview2);
            UILUtils.displayImage(flooreslist.get(position).imgs.get(2).imgurl, viewholder1.image_headeview3);
            // Only the first image gets new params: its width is LocalDisplay.SCREEN_WIDTH_PIXELS
            // divided by 2 and its height the full value, so a value of 1080 gives 540 by 1080.
            viewholder1.image_headeview1.setLayoutParams(new LinearLayout.LayoutParams(LocalDisplay.SCREEN_WIDTH_PIXELS / 2, LocalDisplay.SCREEN_WIDTH_PIXELS));
            viewholder1.tv_homen_headeview.setText(flooreslist.get(position).name);
        }
        if (viewholder2 != null) {
            viewholder2.tv_homen_badiandang.setText(flooreslist.get(position).name);
            mLoopviewclick(viewholder2);
            // A new BaDianPagerAdapter is built on each bind over this floor's goods list, giving
            // one page per goods entry.
            viewholder2.mLoopViewPager.setAdapter(new BaDianPagerAdapter(flooreslist.get(position).goods));
            if ("8点档".equals(flooreslist.get(position).name)){
                Drawable titleIcon=context.getResources().getDrawable(R.mipmap.index_baidiandang);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // to its minimum size first; without them the icon would have zero size.
                titleIcon.setBounds(0, 0, titleIcon.getMinimumWidth(), titleIcon.getMinimumHeight());
                viewholder2.tv_homen_badiandang.setCompoundDrawables(titleIcon,null,null,null);
            }
            viewholder2.Tv_eightpm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, SearchActivity.class);
                    // position is the floor index captured by getView, so the extra carries this
                    // floor's tag_id, turned into a String by concatenation.
                    intent.putExtra("tag_id",""+flooreslist.get(position).tag_id);
                    context.startActivity(intent);
                }
            });
            viewholder2.indicator.setFillColor(context.getResources().getColor(R.color.brown));
            viewholder2.indicator.setStrokeColor(context.getResources().getColor(R.color.blue));
            // The indicator is attached only after the pager has its adapter, because
            // CirclePageIndicator.setViewPager rejects a pager that has no adapter.
            viewholder2.indicator
                    .setViewPager(viewholder2.mLoopViewPager);
        }
        if (viewholder3 != null) {
            // A new Grid_home_today adapter is created on each bind over the floor's goods, using
            // layout grid_home_todat_adaper for the cells.
            Grid_home_today grid_home_today1=new Grid_home_today(context,flooreslist.get(position).goods,R.layout.grid_home_todat_adaper);
            viewholder3.grid_home_today.setAdapter(grid_home_today1);
            viewholder3.Tv_item2_name.setText(flooreslist.get(position).name);
            viewholder3.grid_home_today.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int Position, long id) {
                    Intent intent=new Intent(context,Commoditydetail.class);
                    // Position is the tapped grid cell and position is the floor, so cell 2 of
                    // floor 0 sends the goods_id of goods index 2 in floor 0.
                    intent.putExtra("goods_id",""+flooreslist.get(position).goods.get(Position).goods_id);
                    context.startActivity(intent);
                }
            });
            // Only these two exact names get an icon; any other name leaves the title's compound
            // drawables as they were.
            if ("今日特价".equals(flooreslist.get(position).name)){
                Drawable titleIcon=context.getResources().getDrawable(R.mipmap.index_tejia);
                titleIcon.setBounds(0, 0, titleIcon.getMinimumWidth(), titleIcon.getMinimumHeight());
                viewholder3.Tv_item2_name.setCompoundDrawables(titleIcon,null,null,null);
            }else if ("热卖推荐".equals(flooreslist.get(position).name)){
                Drawable titleIcon=context.getResources().getDrawable(R.mipmap.index_ic_hot);
                titleIcon.setBounds(0, 0, titleIcon.getMinimumWidth(), titleIcon.getMinimumHeight());
                viewholder3.Tv_item2_name.setCompoundDrawables(titleIcon,null,null,null);
            }
            viewholder3.Tv_item2_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,SearchActivity.class);
                    intent.putExtra("tag_id",""+flooreslist.get(position).tag_id);
                    context.startActivity(intent);
                }
            });
            try {
                // Each advert's atturl is copied into an array sized to advs, so three adverts
                // fill images[0] to images[2]; any exception from here through start is caught and
                // printed, and the row is still returned.
                String[] images = new String[flooreslist.get(position).advs.size()];
                for (int i = 0; i < flooreslist.get(position).advs.size(); i++) {
                    images[i] = flooreslist.get(position).advs.get(i).atturl;
                }
                viewholder3.bannerView3.start(context, images, null, 3000, viewholder3.oval3, R.mipmap.blue_point, R.mipmap.white_point, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (viewholder4 != null) {
            // Binds the same way as show type 2 but with Grid_addfooter over layout
            // gv_home_addfooter, and without a title icon.
            Grid_addfooter grid_addfooter=new Grid_addfooter(context,flooreslist.get(position).goods,R.layout.gv_home_addfooter);
            viewholder4.Gv_addfooter.setAdapter(grid_addfooter);
            viewholder4.Tv_item4_name.setText(flooreslist.get(position).name);
            viewholder4.Gv_addfooter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int Position, long id) {
                    Intent intent=new Intent(context,Commoditydetail.class);
                    intent.putExtra("goods_id",""+flooreslist.get(position).goods.get(Position).goods_id);
                    context.startActivity(intent);
                }
            });
            viewholder4.Tv_item4_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,SearchActivity.class);
                    intent.putExtra("tag_id",""+flooreslist.get(position).tag_id);
                    context.startActivity(intent);
                }
            });

            try {
                // Builds the banner URL array the same way as show type 2, with the same catch
                // around start.
                String[] images = new String[flooreslist.get(position).advs.size()];
                for (int i = 0; i < flooreslist.get(position).advs.size(); i++) {
                    images[i] = flooreslist.get(position).advs.get(i).atturl;
                }
                viewholder4.bannerView4.start(context, images, null, 3000, viewholder4.oval4, R.mipmap.blue_point, R.mipmap.white_point, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An unmatched type returns the passed convertView unchanged, which is null if none was
        // passed.
        return convertView;
    }

    /**
     * Pager adapter that turns one floor's goods list into pages, each showing the image, name,
     * number, price and struck-through market price, and opening Commoditydetail on tap.
     */
    class BaDianPagerAdapter extends PagerAdapter {


        private List<Home.DetailEntity.FloorsEntity.GoodsEntity> mList;

        public BaDianPagerAdapter(List<Home.DetailEntity.FloorsEntity.GoodsEntity> mlist) {
            mList = mlist;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated with attachToRoot false so the layout params come from the container while
            // the page is added by hand further down.
            View view = LayoutInflater.from(context).inflate(
                    R.layout.list_item, container,
                    false);

            final ImageView iv = (ImageView) view.findViewById(R.id.loop_image);
            TextView tvTitle = (TextView) view.findViewById(R.id.title);
            TextView tvLoopNum = (TextView) view.findViewById(R.id.loop_number);
            TextView tvPrice= (TextView) view.findViewById(R.id.Tv_grid_todat_item1);
            TextView tvMktPrice= (TextView) view.findViewById(R.id.Tv_grid_todat_item2);
            UILUtils.displayImage(mList.get(position).image, iv); // 加载图片
            tvTitle.setText(mList.get(position).name); // 设置描述文字
            tvLoopNum.setText(mList.get(position).number);
            tvPrice.setText("¥"+mList.get(position).price);
            tvMktPrice.setText("¥"+mList.get(position).mktprice);
            tvPrice.setText(""+mList.get(position).price);
            tvMktPrice.setText(""+mList.get(position).mktprice);
            // Only this last pair of setText calls is visible, so a price of 99 shows as ￥99.
            tvPrice.setText("￥"+mList.get(position).price);
            tvMktPrice.setText("￥"+mList.get(position).mktprice);
            // Strike-through is added to the paint's existing flags.
            tvMktPrice.getPaint().setFlags(tvMktPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, Commoditydetail.class);
                    // position here is the page index, so the goods_id sent belongs to the tapped
                    // page's goods entry.
                    intent.putExtra("goods_id",""+mList.get(position).goods_id);
                    context.startActivity(intent);
                }
            });
            // The page is added to the container here, and the same view is returned as the key
            // that isViewFromObject compares by identity and destroyItem removes.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // A null goods list gives zero pages, so the pager shows nothing and instantiateItem
            // is never called.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }






    private void mLoopviewclick(Viewholder2 viewholder2) {


    }


}
