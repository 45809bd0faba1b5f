/*
 * Reuses New_Find_Fragment's screen with an address kept per instance. onCreate takes the
 * interface argument, strips spaces, and stores it in both address and the shared str_interface.
 * request_content puts address back into str_interface before delegating, so the parent's request
 * uses this page's address.
 */
package com.valmelia.fragment;

import android.os.Bundle;

/**
 * 原生“发现”页：和 New_Find_Fragment 画同样的控件，数据从模块的v2地址取（sitePeizhiInfo 格式）
 */
public class FindFragment extends New_Find_Fragment {

    public static FindFragment newInstance(String Interface) {
        FindFragment f = new FindFragment();
        f.setArguments(New_Find_Fragment.newInstance(Interface).getArguments());
        return f;
    }

    /** 本页的地址：str_interface 是各页共用的静态字段（“分类”和“发现”两页可能同时在），请求前换成本页的 */
    String address;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        str_interface = address = getArguments().getString("interface").replace(" ", "");
    }

    @Override
    public void request_content() {
        str_interface = address;
        super.request_content();
    }
}
