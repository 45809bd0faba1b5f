/*
 * Binds a list of NewsInfo items to two row layouts: items with no image or one image use a
 * single-image row, and items with two or more use a row of up to three images. getView picks the
 * layout through getItemViewType, keeps each row's child views in a ViewHodel stored as the view's
 * tag, and fills in title, author, time, view count and images, resolving relative image paths
 * against mUrlIp. Tapping a row's speak button calls getNewsStr, which asks the server for that
 * item's text and opens TtsDemo with it. addData and setUpList change the shared mList in place.
 */
package com.valmelia.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.voicedemo.TtsDemo;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.news.info.NewsInfo;
import com.valmelia.news.utils.MyDensityUtils;
import com.valmelia.news.utils.MyTimeUtils;
import com.valmelia.qczl_news.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<NewsInfo> mList;
    private Context context;
    /**
     * Server base address, prefixed to relative image paths and to the speak-content request path.
     */
    private String mUrlIp;
    /**
     * When true, rows keep the speak button and hide the author; when false, they hide the button
     * and show the author.
     */
    private boolean is_native;
    private BitmapUtils bitmapUtils;
    /**
     * Width in pixels, used only to derive row heights in getView.
     */
    private int screenWidth;

    public NewsListAdapter(Activity context, ArrayList<NewsInfo> mList, String url, boolean
            is_native, int screenWidth) {
        this.context = context;
        this.mList = mList;
        mUrlIp = url;
        this.is_native = is_native;
        this.screenWidth = screenWidth;
        // One BitmapUtils for the adapter, shared by every row's image loads.
        bitmapUtils = new BitmapUtils(context);

    }

    /**
     * 标记为已读
     */
    public void setUpList(int position) {
        // Only flips the flag and does not notify, so the gray title appears the next time this
        // row is bound.
        mList.get(position).setIsReaded(true);
    }

    public void addData(ArrayList<NewsInfo> newList) {
        // Appends to the same list the adapter reads from, then notifies so the list view re-reads
        // getCount and rebinds visible rows.
        mList.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for a null list or one with at most one image, and 2 otherwise; e.g. 0 or 1
        // images give 1, and 3 images give 2. The type-2 branch of getView relies on this to
        // assume a non-null list with at least two entries.
        return (mList.get(position).getImages() == null || mList.get(position).getImages().size
                () <= 1) ? 1 : 2;
    }

    @Override
    public int getViewTypeCount() {
        // View types must lie in 0 to count-1, so a count of 3 admits the returned values 1 and 2.
        return 3;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position and is not tied to the item itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder that matches this row's type is assigned; the other stays null and the
        // code below never reads it.
        ViewHodel hodel1 = null, hodel2 = null;
        int type = getItemViewType(position);
        // The list view passes back a recycled view only from the pool for the same type, so a
        // non-null convertView already has the matching layout and holder tag.
        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            if (type == 1) {
                convertView = inflater.inflate(R.layout.item_newslist_one, parent, false);
                hodel1 = new ViewHodel();
                hodel1.image1 = (ImageView) convertView.findViewById(R.id.image_view1);
                hodel1.title = (TextView) convertView.findViewById(R.id.title_view1);
                MyDensityUtils.setTextSiseIfDensityIs1(context, hodel1.title, 16);
                hodel1.text_author = (TextView) convertView.findViewById(R.id.author1);
                hodel1.time = (TextView) convertView.findViewById(R.id.time_view1);
                MyDensityUtils.setTextSiseIfDensityIs1(context, hodel1.text_author, 11);
                MyDensityUtils.setTextSiseIfDensityIs1(context, hodel1.time, 11);
                hodel1.point = (TextView) convertView.findViewById(R.id.point_view1);
                hodel1.comment = (TextView) convertView.findViewById(R.id.comment_view1);
                hodel1.image_speek = (LinearLayout) convertView.findViewById(R.id.image_speek1);
                hodel1.layout_item = (LinearLayout) convertView.findViewById(R.id
                        .layout_item_one);
                // Row height scales with screen width using integer math: a 1080-pixel width gives
                // 1080*2/7 = 308 pixels.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        screenWidth * 2 / 7);
                hodel1.layout_item.setLayoutParams(layoutParams);
                // Storing the holder lets recycled rows skip the findViewById lookups.
                convertView.setTag(hodel1);
            } else {
                convertView = inflater.inflate(R.layout.item_newslist_two, parent, false);
                hodel2 = new ViewHodel();
                hodel2.image1 = (ImageView) convertView.findViewById(R.id.image1_view2);
                hodel2.image2 = (ImageView) convertView.findViewById(R.id.image2_view2);
                hodel2.image3 = (ImageView) convertView.findViewById(R.id.image3_view2);
                hodel2.title = (TextView) convertView.findViewById(R.id.title_view2);
                MyDensityUtils.setTextSiseIfDensityIs1(context, hodel2.title, 16);
                hodel2.text_author = (TextView) convertView.findViewById(R.id.author2);
                hodel2.time = (TextView) convertView.findViewById(R.id.time_view2);
                MyDensityUtils.setTextSiseIfDensityIs1(context, hodel2.text_author, 11);
                MyDensityUtils.setTextSiseIfDensityIs1(context, hodel2.time, 11);
                hodel2.point = (TextView) convertView.findViewById(R.id.point_view2);
                hodel2.comment = (TextView) convertView.findViewById(R.id.comment_view2);
                hodel2.image_speek = (LinearLayout) convertView.findViewById(R.id.image_speek2);
                hodel2.layout_item = (LinearLayout) convertView.findViewById(R.id
                        .layout_item_two);
                // The image-strip row is taller: a 1080-pixel width gives 1080*5/11 = 490 pixels.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
                        .LayoutParams.MATCH_PARENT, screenWidth * 5 / 11);
                hodel2.layout_item.setLayoutParams(layoutParams);
                convertView.setTag(hodel2);
            }
        } else {
            if (type == 1) {
                hodel1 = (ViewHodel) convertView.getTag();
            } else {
                hodel2 = (ViewHodel) convertView.getTag();
            }
        }

        if (type == 1) {
            // Visibility is only ever set one way here, because is_native is fixed for the
            // adapter's lifetime and a recycled row already has the same state.
            if (!is_native) {//隐藏播报按钮，显示作者
                hodel1.image_speek.setVisibility(View.GONE);
                hodel1.text_author.setText(mList.get(position).getAuthor());
            } else {
                hodel1.text_author.setVisibility(View.GONE);
            }
            hodel1.title.setText(mList.get(position).getTitle());
            // Read items are drawn gray and unread ones black. The color is set on every bind so a
            // recycled row does not keep the previous item's color.
            hodel1.title.setTextColor(mList.get(position).isReaded() ? Color.GRAY : Color
                    .BLACK);//已经读过变为灰色
            hodel1.time.setText(MyTimeUtils.getTimeJG(mList.get(position).getTime()));
            // The count label shows only for a traffic string that is neither empty nor "0"; e.g.
            // "12" shows "12浏览量", and "0" hides the label. The text is still set while the label
            // is hidden.
            if (!mList.get(position).getTraffic().equals("") && !mList.get(position)
                    .getTraffic().equals("0")) {
                hodel1.point.setVisibility(View.VISIBLE);
                hodel1.point.setText(mList.get(position).getTraffic() + "浏览量");
            } else {
                hodel1.point.setVisibility(View.GONE);
                hodel1.point.setText(mList.get(position).getTraffic() + "浏览量");
            }
            // Type 1 also covers items with no images, so the image view is hidden for a null or
            // empty list. It is made visible again otherwise, since a recycled row may have hidden
            // it.
            if (mList.get(position).getImages() == null || mList.get(position).getImages().size()
                    == 0) {//无图片就隐藏掉图片
                hodel1.image1.setVisibility(View.GONE);
            } else {
                hodel1.image1.setVisibility(View.VISIBLE);
                // The tag holds the image list last loaded into this view, and an equal list skips
                // the load on rebind. Lists compare by content, so a different item with the same
                // URLs also skips.
                if (!mList.get(position).getImages().equals(hodel1.image1.getTag())) {
                    // A blank first URL shows the default drawable and leaves the tag unchanged,
                    // so this check runs again on the next bind.
                    if (TextUtils.isEmpty(mList.get(position).getImages().get(0))) {//当图片URL为空时，设置为默认图片
                        hodel1.image1.setImageResource(R.drawable.defalt_bg);
                    } else {
                        //获取图片的URL
                        String image_url;
                        // A path containing "http" is used as given; any other path is treated as
                        // server-relative, e.g. "a/b.jpg" becomes mUrlIp +
                        // "/smartcommunityott/a/b.jpg".
                        if ((mList.get(position).getImages().get(0)).contains("http")) {
                            image_url = mList.get(position).getImages().get(0);
                        } else {
                            image_url = mUrlIp + "/smartcommunityott/" + mList.get(position)
                                    .getImages().get(0);
                        }
                        bitmapUtils.display(hodel1.image1, image_url);
                        // Recording the list after starting the load lets the equality check above
                        // recognize that this view already shows this item.
                        hodel1.image1.setTag(mList.get(position).getImages());
                    }
                }
            }

            // A new listener is set on every bind because it captures this call's position;
            // otherwise a recycled row would speak the item it showed before.
            hodel1.image_speek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getNewsStr(mList.get(position).getRecordJumpUrl(), mList.get(position).getTitle()
                            , mList.get(position).getCreateType());
                }
            });

        } else {
            if (!is_native) {//隐藏播报按钮，显示作者
                hodel2.image_speek.setVisibility(View.GONE);
                hodel2.text_author.setText(mList.get(position).getAuthor());
            } else {
                hodel2.text_author.setVisibility(View.GONE);
            }
            hodel2.title.setText(mList.get(position).getTitle());
            hodel2.title.setTextColor(mList.get(position).isReaded() ? Color.GRAY : Color
                    .BLACK);//已经读过变为灰色
            hodel2.time.setText(MyTimeUtils.getTimeJG(mList.get(position).getTime()));
            if (!mList.get(position).getTraffic().equals("") && !mList.get(position)
                    .getTraffic().equals("0")) {
                hodel2.point.setVisibility(View.VISIBLE);
                hodel2.point.setText(mList.get(position).getTraffic() + "浏览量");
            } else {
                hodel2.point.setVisibility(View.GONE);
                hodel2.point.setText(mList.get(position).getTraffic() + "浏览量");
            }
            // Type 2 guarantees at least two images. Exactly two hides the third view; three or
            // more fill all three views, and images past the third are not shown.
            if (mList.get(position).getImages().size() == 2) {
                hodel2.image1.setVisibility(View.VISIBLE);
                hodel2.image2.setVisibility(View.VISIBLE);
                hodel2.image3.setVisibility(View.GONE);

                // Each image view carries its own tag, so each one is checked and loaded on its
                // own.
                if (!mList.get(position).getImages().equals(hodel2.image1.getTag())) {
                    //获取图片的URL
                    String image_url;
                    if ((mList.get(position).getImages().get(0)).contains("http")) {
                        image_url = mList.get(position).getImages().get(0);
                    } else {
                        image_url = mUrlIp + "/smartcommunityott/" + mList.get(position)
                                .getImages().get(0);
                    }
                    bitmapUtils.display(hodel2.image1, image_url);
                    hodel2.image1.setTag(mList.get(position).getImages());
                }
                if (!mList.get(position).getImages().equals(hodel2.image2.getTag())) {
                    //获取图片的URL
                    String image_url1;
                    if ((mList.get(position).getImages().get(1)).contains("http")) {
                        image_url1 = mList.get(position).getImages().get(1);
                    } else {
                        image_url1 = mUrlIp + "/smartcommunityott/" + mList.get(position)
                                .getImages().get(1);
                    }
                    bitmapUtils.display(hodel2.image2, image_url1);
                    hodel2.image2.setTag(mList.get(position).getImages());
                }
            } else {
                // All three views are made visible, because a recycled row may have had the third
                // hidden by the two-image case.
                hodel2.image1.setVisibility(View.VISIBLE);
                hodel2.image2.setVisibility(View.VISIBLE);
                hodel2.image3.setVisibility(View.VISIBLE);
                if (!mList.get(position).getImages().equals(hodel2.image1.getTag())) {
                    //获取图片的URL
                    String image_url;
                    if ((mList.get(position).getImages().get(0)).contains("http")) {
                        image_url = mList.get(position).getImages().get(0);
                    } else {
                        image_url = mUrlIp + "/smartcommunityott/" + mList.get(position)
                                .getImages().get(0);
                    }
                    bitmapUtils.display(hodel2.image1, image_url);
                    hodel2.image1.setTag(mList.get(position).getImages());
                }
                if (!mList.get(position).getImages().equals(hodel2.image2.getTag())) {
                    String image_url;
                    if ((mList.get(position).getImages().get(1)).contains("http")) {
                        image_url = mList.get(position).getImages().get(1);
                    } else {
                        image_url = mUrlIp + "/smartcommunityott/" + mList.get(position)
                                .getImages().get(1);
                    }
                    bitmapUtils.display(hodel2.image2, image_url);
                    hodel2.image2.setTag(mList.get(position).getImages());
                }
                // Applies the same http-or-relative path rule to the third image.
                if (!mList.get(position).getImages().equals(hodel2.image3.getTag())) {
                    String image_url = (mList.get(position).getImages().get(2)).contains("http") ? mList.get(position).getImages().get(2) :
                            mUrlIp + "/smartcommunityott/" + mList.get(position)
                                    .getImages().get(2);
                    bitmapUtils.display(hodel2.image3, image_url);
                    hodel2.image3.setTag(mList.get(position).getImages());
                }
            }

            // Replaced on every bind for the same reason as the single-image row: it captures the
            // current position.
            hodel2.image_speek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getNewsStr(mList.get(position).getRecordJumpUrl(), mList.get(position).getTitle(), mList.get(position)
                            .getCreateType());
                }
            });
        }
        return convertView;
    }

    // 播报内容
    public void getNewsStr(String newsURL, final String newsTitle, String createType) {
        // Takes the uniqueID query parameter from the item's jump URL, e.g. "?uniqueID=42" gives
        // 42. That value and createType then form the content request against mUrlIp.
        Uri jsonParsed = Uri.parse(newsURL);
        String newsId = jsonParsed.getQueryParameter("uniqueID");
        HttpUtils utils = new HttpUtils();
        String url = mUrlIp + "/Interface/Recodrd/recodContent.do?UniqueID=" + newsId + "&createType=" + createType;
        Log.i("JSON", "请求播报内容地址：" + url);

        // The GET runs asynchronously, and the result is handled in the callbacks below rather
        // than returned.
        utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // Any network or HTTP failure ends in a toast, and nothing is spoken.
                Toast.makeText(context, "该内容暂不支持播报!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String json = info.result;
                Log.i("JSON", "播报内容" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing or JSON-null "data" field becomes an empty string and is then
                    // treated like empty text.
                    String newsStr = jsonObject.isNull("data") ? "" : jsonObject.getString
                            ("data");
                    if (newsStr.equals("")) {
                        Toast.makeText(context, "该内容暂不支持播报", Toast.LENGTH_SHORT).show();
                    } else {
                        // Passes the text and title to TtsDemo as the newsStr and newsTitle
                        // extras; newsTitle is final so the callback can read it.
                        context.startActivity(new Intent(context, TtsDemo.class)
                                .putExtra("newsStr", newsStr).putExtra("newsTitle", newsTitle));
                    }
                } catch (JSONException e) {
                    // A body that cannot be parsed as a JSON object ends in the same kind of
                    // toast.
                    Log.i("JSON", "播报内容解析错误");
                    Toast.makeText(context, "该内容暂不支持播报!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Holds one row's child views. Single-image rows leave image2 and image3 null, and the type
     * check in getView keeps them from being read.
     */
    class ViewHodel {
        ImageView image1;
        ImageView image2;
        ImageView image3;
        TextView title;
        TextView text_author;
        TextView time;
        TextView point;
        TextView comment;
        LinearLayout image_speek;
        LinearLayout layout_item;
    }
}
