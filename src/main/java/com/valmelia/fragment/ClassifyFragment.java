/*
 * Reuses FindFragment with the page address extended by the category path. After the parent's
 * onCreate sets address from the interface argument, this one appends INTERFACE_CATEGORY and
 * stores the result in both address and str_interface. The parent's request_content then uses that
 * combined address.
 */
package com.valmelia.fragment;

import android.os.Bundle;

/**
 * 原生“分类”页：和“发现”页同样的控件，数据从模块v2地址下的分类页取
 */
public class ClassifyFragment extends FindFragment {

    String INTERFACE_CATEGORY = "/MIS/visualization/app/category";

    public static ClassifyFragment newInstance(String Interface) {
        ClassifyFragment f = new ClassifyFragment();
        f.setArguments(FindFragment.newInstance(Interface).getArguments());
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        str_interface = address = address + INTERFACE_CATEGORY;
    }
}
