/*
 * Fills movie grid cells with a poster and a name from a list of MovieInfo, reusing
 * alltype_girdview_item views through a tag-held holder. The static flag
 * Dianbo_Activitys.isDjDianBo decides which stored host and image path constant form the poster
 * base. The poster ImageView's tag remembers the path last loaded into it, so rebinding a view to
 * the same path starts no new load.
 */
package com.valmelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.activity.Dianbo_Activitys;
import com.valmelia.bean.MovieInfo;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.CheckStartWithHttpUtil;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;

public class MyAdpter extends BaseAdapter {
    ArrayList<MovieInfo > mList ;
    private LayoutInflater mInflater;
    BitmapUtils bitmapUtils;
    Context mContext;


    public MyAdpter(ArrayList<MovieInfo> mList, Context mContext) {
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
        bitmapUtils = new BitmapUtils(mContext);
        this.mContext = mContext;
    }

    public ArrayList<MovieInfo> getmList() {
        return mList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and an empty list already yields 0 through the same
        // expression.
        return mList != null&&mList.size()!=0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodel hodel;
        if (convertView == null) {
            hodel = new ViewHodel();
            convertView = mInflater.inflate(R.layout.alltype_girdview_item, null);
            hodel.film = (ImageView) convertView.findViewById(R.id.all_image_film);
            hodel.name = (TextView) convertView.findViewById(R.id.tv_allintroduce_name);
            convertView.setTag(hodel);
        } else {
            hodel = (ViewHodel) convertView.getTag();
        }
        hodel.name.setText(mList.get(position).getName());
        // A new view's tag is null, so its first bind always loads. For example, a view tagged
        // "a.jpg" that is recycled for an item with path "b.jpg" loads b and is retagged. Binding
        // it again to "b.jpg" skips the load. getPath must not return null here.
        if (!mList.get(position).getPath().equals(hodel.film.getTag())) {
            // The flag is read only when the path differs. Flipping it does not reload a view
            // whose path is unchanged.
            if (Dianbo_Activitys.isDjDianBo) {
                bitmapUtils.display(hodel.film, CheckStartWithHttpUtil.isStartHttp(SharedUtils.getVideoIP_DJ(mContext) + Myurl.url_shiping_img_dj, mList.get(position).getPath()));
                // The tag is set right after the load starts, so the next bind of this view
                // compares against this path.
                hodel.film.setTag(mList.get(position).getPath());
            } else {
                bitmapUtils.display(hodel.film, CheckStartWithHttpUtil.isStartHttp(SharedUtils.getVideoIP(mContext) + Myurl.url_shiping_img, mList.get(position).getPath()));
                hodel.film.setTag(mList.get(position).getPath());
            }
        }
        return convertView;
    }

    class ViewHodel {
        TextView name;
        ImageView film;
    }
}
