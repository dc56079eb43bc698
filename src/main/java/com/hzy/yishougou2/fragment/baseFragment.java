package com.hzy.yishougou2.fragment;

import android.support.v4.app.Fragment;

/**
 * 主页各标签页（support Fragment，由 FragmentTabHost 创建）的基类。
 */
public class baseFragment extends Fragment {
}
