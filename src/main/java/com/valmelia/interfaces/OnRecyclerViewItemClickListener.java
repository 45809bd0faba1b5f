/*
 * Item click callback receiving the tapped view, its image, shine button, count text and position.
 */
package com.valmelia.interfaces;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sackcentury.shinebuttonlib.ShineButton;

public interface OnRecyclerViewItemClickListener {

    void onViewClick(View v, ImageView img_huo, ShineButton img_shoucang, TextView tv_clickcount, int position);
}
