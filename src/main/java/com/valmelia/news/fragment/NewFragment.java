/*
 * Shows the fragment_new layout as a plain activity screen, with no state, input handling or other
 * lifecycle work.
 */
package com.valmelia.news.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.valmelia.qczl_news.R;

/**
 * 新闻 顶层
 *
 */
public class NewFragment extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_new);
    }
}
