/*
 * RecyclerView adapter for the manuscript list: each row shows title, time, status text and an
 * optional thumbnail loaded from fuwuqi plus the record's img path. Clicks and long clicks on a
 * row go to an optional listener together with the row's current position. The static
 * getCheckStatus helper is also used by the detail screen to turn a status code into text.
 */
package com.valmelia.reporter.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.reporter.bean.ExamineBean;
import com.valmelia.shaxian.R;

import java.util.List;

/**
 * 我的稿件列表
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    private List<ExamineBean> list;
    private Context context;
    //服务器地址，图片地址拼在后面
    private String fuwuqi;
    private BitmapUtils bitmapUtils;
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * The list is kept by reference, not copied; the adapter reads it directly on every bind and
     * count.
     */
    public MainAdapter(List<ExamineBean> list, Context context, String fuwuqi) {
        this.list = list;
        this.context = context;
        this.fuwuqi = fuwuqi;
        bitmapUtils = new BitmapUtils(context);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * 审核状态：0待审核 1已通过 2未通过
     */
    public static String getCheckStatus(Context context, String checkStatus) {
        // The code is used as an index into R.array.check_status, so "1" gives names[1]; a null,
        // non-numeric or out-of-range code throws and yields an empty string.
        String[] names = context.getResources().getStringArray(R.array.check_status);
        try {
            return names[Integer.parseInt(checkStatus)];
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reporter_main, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ExamineBean bean = list.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_time.setText(bean.getAddTime());
        holder.tv_status.setText(getCheckStatus(context, bean.getCheckStatus()));
        // Rows are reused, so the else branch must set VISIBLE again; otherwise a row hidden for
        // an earlier record would stay hidden.
        if (TextUtils.isEmpty(bean.getImg())) {
            holder.img.setVisibility(View.GONE);
        } else {
            holder.img.setVisibility(View.VISIBLE);
            bitmapUtils.display(holder.img, fuwuqi + bean.getImg());
        }
        // The position is read when the click happens, not when the row was bound, so it stays
        // right after items move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                }
                // Returning true consumes the long press, so the normal click does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tv_title;
        TextView tv_time;
        TextView tv_status;

        public ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
        }
    }
}
