/*
 * Shows one goods item as a tappable card. newInstance stores the whole goods list and an index in
 * the fragment arguments, and onCreateView reads them back and picks the item at that index. It
 * then fills the image, name, number and two prices from that item, and registers the card's click
 * listener. The chosen item stays in bean, so a tap opens Commoditydetail with the goods_id of the
 * same entry that was drawn.
 */
package com.hzy.yishougou2.loopviewpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.activity.Commoditydetail;
import com.hzy.yishougou2.bean.Home;

import hzy.lib_ysg.util.UILUtils;

import java.util.ArrayList;

public class EightFragment extends Fragment implements View.OnClickListener {

    private ImageView loop_image;
    private int position;
    private RelativeLayout rela_list;
    private Home.DetailEntity.FloorsEntity.GoodsEntity bean;
    private ArrayList<Home.DetailEntity.FloorsEntity.GoodsEntity> data;
    private Context context;

    /**
     * The list goes in under "goods" as a Serializable and the index under "position";
     * onCreateView reads back exactly these keys, so the two places must keep the same names.
     */
    public static EightFragment newInstance(ArrayList<Home.DetailEntity.FloorsEntity.GoodsEntity> data, int position) {
        EightFragment fragment = new EightFragment();
        Bundle args = new Bundle();
        args.putSerializable("goods", data);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.list_item, container, false);
        // The arguments must come from newInstance, since getArguments() is used without a null
        // check, and position must lie inside the list or data.get throws.
        data= (ArrayList<Home.DetailEntity.FloorsEntity.GoodsEntity>) getArguments().getSerializable("goods");
        position = getArguments().getInt("position");
        bean=data.get(position);
        loop_image = (ImageView) v.findViewById(R.id.loop_image);
        UILUtils.displayImage(bean.image,loop_image);
        rela_list = (RelativeLayout) v.findViewById(R.id.rela_list);
        TextView title = (TextView) v.findViewById(R.id.title);
        title.setText(bean.name);
        TextView number = (TextView) v.findViewById(R.id.loop_number);
        number.setText(String.valueOf(bean.number));
        TextView Tv_grid_todat_item2 = (TextView) v.findViewById(R.id.Tv_grid_todat_item2);
        Tv_grid_todat_item2.setText("￥"+bean.mktprice);
        TextView Tv_grid_todat_item1 = (TextView) v.findViewById(R.id.Tv_grid_todat_item1);
        Tv_grid_todat_item1.setText("￥"+bean.price);


        // OR-ing the strike-through flag into the current paint flags keeps the existing flags and
        // crosses out mktprice, so it reads as the old price beside price.
        Tv_grid_todat_item2.getPaint().setFlags(Tv_grid_todat_item2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        viewclck();
        return v;
    }

    private void viewclck() {
        rela_list.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only rela_list is registered with this listener, in viewclck, so this is the one
            // case that fires.
            case R.id.rela_list:
                Intent intent = new Intent(getActivity(),Commoditydetail.class);
                intent.putExtra("goods_id",bean.goods_id);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
