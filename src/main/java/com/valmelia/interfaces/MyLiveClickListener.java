/*
 * Callbacks for the play area, Seed, Pinglun and Share buttons of a NewLiveGridAdapter item, each
 * given the adapter, tapped view and position.
 */
package com.valmelia.interfaces;

import android.view.View;

import com.valmelia.adapter.NewLiveGridAdapter;

public interface MyLiveClickListener {

    void onLayoutPlayAreaBtn(NewLiveGridAdapter adapter, View view,int position);
    void onLayoutSeedBtn(NewLiveGridAdapter adapter, View view,int position);
    void onLayoutPinglunBtn(NewLiveGridAdapter adapter, View view,int position);
    void onLayoutShareBtn(NewLiveGridAdapter adapter, View view,int position);



}
