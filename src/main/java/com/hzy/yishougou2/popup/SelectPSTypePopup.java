/*
 * A bottom popup that lists type names as single-choice rows and reports the chosen
 * TypeListEntity. The constructor copies the given entities into typeEntitys, builds typeNames
 * from them in the same order, and adapts typeNames into the list view. That shared order lets a
 * row position index straight back into typeEntitys. Tapping a row passes the entity to the
 * listener from setListenet, if one is set, and then dismisses; the close text only dismisses.
 */
package com.hzy.yishougou2.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.TypeListEntity;
import com.hzy.yishougou2.utils.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

public class SelectPSTypePopup extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context mContext;
    private List<String> typeNames = new ArrayList<>();
    private List<TypeListEntity> typeEntitys = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView lv;
    private TextView tvCloce;
    private onTypeItemClickListener listener;

    public SelectPSTypePopup(Context context, List<TypeListEntity> typeList) {
        mContext = context;
        // A null list leaves both lists empty, so the popup opens with no rows rather than
        // failing.
        if (typeList != null) {
            typeEntitys.addAll(typeList);
        }
        for (TypeListEntity bean : typeEntitys
                ) {
            typeNames.add(bean.name);
        }
        //设置动画弹出
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        this.setAnimationStyle(R.style.popwin_anim_style);
        this.setWidth(LayoutParams.MATCH_PARENT);
        // Height is a third of the screen height in pixels, e.g. 1920 gives 640.
        this.setHeight(LocalDisplay.SCREEN_HEIGHT_PIXELS / 3);
        // Without a background drawable, older platform versions do not dismiss a popup on outside
        // touches, even with setOutsideTouchable(true).
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_ps_type_popup, null);
        this.setContentView(view);
        lv = (ListView) view.findViewById(R.id.lv_PS_type);
        tvCloce = (TextView) view.findViewById(R.id.tv_PS_popup_close);
        tvCloce.setOnClickListener(this);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.select_dialog_singlechoice, typeNames);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

    }

    public void setListenet(onTypeItemClickListener listenet) {
        this.listener = listenet;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        if (listener != null) {
            // position indexes typeEntitys directly, which relies on both lists sharing the same order.
            listener.onItemClick(typeEntitys.get(position));
        }
        // Dismisses whether or not a listener was set, so a pick with no listener still closes the
        // popup.
        dismiss();

    }

    /**
     * Anchors the popup to the bottom of the window holding v, with no offset.
     */
    public void show(View v) {
        this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    public interface onTypeItemClickListener {
        void onItemClick(TypeListEntity entity);
    }
}
