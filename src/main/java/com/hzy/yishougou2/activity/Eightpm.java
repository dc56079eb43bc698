/*
 * Shows a grid for the 8 o'clock slot whose content comes wholly from the Grid_Eightpm adapter;
 * Dorequst is empty, so no request is made here.
 */
package com.hzy.yishougou2.activity;

import android.widget.GridView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.adapter.Grid_Eightpm;

import hzy.lib_ysg.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.eightpm)
public class Eightpm extends BaseActivity {

    @ViewInject(R.id.Gv_eightpm)
    public GridView Gv_eightpm;

    @Override
    protected String activityLabel() {
        return "8点档";
    }

    @Override
    public void Dorequst() {

    }

    @Override
    public void initview() {
        // The grid field must already be injected by this point, since the adapter is set on it
        // directly.
        Grid_Eightpm grid_eightpm = new Grid_Eightpm(this);
        Gv_eightpm.setAdapter(grid_eightpm);
    }
}
