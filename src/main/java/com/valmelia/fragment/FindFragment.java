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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        str_interface = getArguments().getString("interface").replace(" ", "");
    }
}
