/*
 * Shows a comment-details screen titled 评论详情, whose ListView is bound in initview to
 * Commentonthedetailsadapter with the commentonthdetails_list_item row layout.
 */
package com.hzy.yishougou2.activity;

import android.widget.ListView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.adapter.Commentonthedetailsadapter;

import hzy.lib_ysg.activity.BaseActivity;

import java.util.ArrayList;

public class Commentonthedetails extends BaseActivity {
    /**
     * Passed to the adapter as its data; it starts empty.
     */
    private ArrayList<String> list = new ArrayList<>();
    @Override
    protected String activityLabel() {
        return "评论详情";
    }

    @Override
    public void Dorequst() {

    }

    @Override
    public void initview() {
        ListView commentonthdetails_list = (ListView) findViewById(R.id.commentonthdetails_list);
        Commentonthedetailsadapter adapter = new Commentonthedetailsadapter(this,list,R.layout.commentonthdetails_list_item);
        commentonthdetails_list.setAdapter(adapter);
    }
}
