/*
 * Lists saved search strings, each row with a delete icon. Deleting an entry removes it from the
 * list the caller passed in, since the constructor keeps that reference. The adapter then rewrites
 * the persisted copy through the supplied SharedPreferences.Editor. The copy is stored as a count
 * under "shared_search_size" plus one "content_" key per index.
 */
package com.valmelia.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelia.shaxian.R;

import java.util.ArrayList;

public class SeachContentAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mContentList;
    private LayoutInflater mInflater;
    SharedPreferences.Editor mEditor;

    public SeachContentAdapter(Context context, ArrayList<String> contentList, SharedPreferences.Editor  editor) {
        this.mContext = context;
        this.mContentList = contentList;
        this.mEditor = editor;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null here; unlike the other adapters there is no null check.
        return mContentList.size();
    }

    @Override
    public Object getItem(int position) {
        return mContentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent yet.
            convertView = mInflater.inflate(R.layout.layout_list_item_search_content, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.listItemSearch_imgIcon);
            viewHolder.imgDelete = (ImageView) convertView.findViewById(R.id.listItemSearch_imgDelete);
            viewHolder.txtContent = (TextView) convertView.findViewById(R.id.listItemSearch_txtContent);
            convertView.setTag(viewHolder);
        }

        ViewHolder mViewHolder = (ViewHolder) convertView.getTag();
        mViewHolder.txtContent.setText(mContentList.get(position));
        // A new listener is created on every bind so that it captures this row's current position
        // instead of the one the recycled view showed before.
        mViewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContentList.remove(position);
                notifyDataSetChanged();
                // The size is written first, then keys 0 to size-1 are overwritten with the
                // shifted entries. With three entries, deleting index 1 writes size 2 and new
                // content_0 and content_1 values. The old content_2 key is left in place, so only
                // the stored size marks which keys are current.
                mEditor.putInt("shared_search_size",mContentList.size());
                for (int j = 0; j< mContentList.size(); j++){
                    mEditor.remove("content_"+j);
                    mEditor.putString("content_"+j, mContentList.get(j));
                }
                // commit writes the edits synchronously before onClick returns.
                mEditor.commit();
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView txtContent;
        ImageView imgIcon;
        ImageView imgDelete;
    }
}
