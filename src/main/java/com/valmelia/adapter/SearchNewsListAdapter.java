/*
 * Turns a list of news items into search-result rows and lets each row's speak button start
 * playback of that item's text. getItemViewType sends items with at most one image to the
 * one-image layout and items with two or more to the multi-image layout. getView then inflates or
 * reuses a row, caches its views in a ViewHodel tag and binds title, read colour, time, view count
 * and images. Relative image paths and the playback request both use the server prefix read in the
 * constructor. A click calls getNewsStr, which fetches the text over HTTP and opens TtsDemo only
 * when the response carries non-empty data.
 */
package com.valmelia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import com.valmelia.news.utils.MyTimeUtils;
import com.valmelia.shaxian.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索页面的新闻列表适配器
 *
 */
public class SearchNewsListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, show Toasts and start the playback activity; the constructor requires
     * an Activity, so startActivity needs no new-task flag.
     */
    private Context context;
    /**
     * Holds the list object passed in, not a copy, so addData and setUpList change the caller's
     * list as well.
     */
    private ArrayList<NewsInfo> mList;
    /**
     * Assigned in getView whenever a row is inflated, not in the constructor.
     */
    private LayoutInflater inflater;
    /**
     * Replaced in the constructor by the stored CMS server address; it prefixes relative image
     * paths and the playback request URL.
     */
    private String mUrlIp = "";
    /**
     * A single loader shared by every row, so images are fetched and cached through one instance.
     */
    private BitmapUtils bitmapUtils;

    public SearchNewsListAdapter(Activity context, ArrayList<NewsInfo> list) {
        this.context = context;
        this.mList = list;
        mUrlIp = com.valmelia.util.SharedUtils.getCMSIP(context);
        bitmapUtils = new BitmapUtils(context);
    }

    /**
     * 设置已读
     *
     * @param position
     */
    public void setUpList(int position) {
        // Only flips the flag and does not call notifyDataSetChanged, so the grey title appears
        // the next time this row is bound; a position outside the list throws
        // IndexOutOfBoundsException.
        mList.get(position).setIsReaded(true);
    }

    /**
     * Appends to the shared list and refreshes the view; ArrayList.addAll throws
     * NullPointerException on a null argument.
     */
    public void addData(ArrayList<NewsInfo> newlist) {
        mList.addAll(newlist);
        this.notifyDataSetChanged();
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
        // Null images or a list of size 0 or 1 gives type 1, and size 2 or more gives type 2; for
        // example, three images give 2 and one image gives 1.
        int type = (mList.get(position).getImages() == null) ? 1 : (mList.get(position).getImages().size() <= 1 ? 1 : 2);
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every view type to be below this count, so 3 is needed for type 2 to
        // be valid; type 0 is never produced.
        return 3;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder matching this row's type is filled; the other stays null and is never
        // read.
        ViewHodel vh1 = null;
        ViewHodel vh2 = null;
        int type = getItemViewType(position);
        // ListView hands back only recycled rows of the same view type, so the tag read in the
        // else branch matches the layout chosen here.
        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            if (type == 1) {
                convertView = inflater.inflate(R.layout.item_newslist_one,
                        parent, false);
                vh1 = new ViewHodel();
                vh1.image1 = (ImageView) convertView
                        .findViewById(R.id.image_view1);
                vh1.title = (TextView) convertView
                        .findViewById(R.id.title_view1);
                vh1.time = (TextView) convertView.findViewById(R.id.time_view1);
                vh1.point = (TextView) convertView
                        .findViewById(R.id.point_view1);
                vh1.comment = (TextView) convertView
                        .findViewById(R.id.comment_view1);
                vh1.image_speek = (LinearLayout) convertView.findViewById(R.id.image_speek1);
                convertView.setTag(vh1);
            } else {
                convertView = inflater.inflate(R.layout.item_newslist_two,
                        parent, false);
                vh2 = new ViewHodel();
                vh2.image1 = (ImageView) convertView
                        .findViewById(R.id.image1_view2);
                vh2.image2 = (ImageView) convertView
                        .findViewById(R.id.image2_view2);
                vh2.image3 = (ImageView) convertView
                        .findViewById(R.id.image3_view2);
                vh2.title = (TextView) convertView
                        .findViewById(R.id.title_view2);
                vh2.time = (TextView) convertView.findViewById(R.id.time_view2);
                vh2.point = (TextView) convertView
                        .findViewById(R.id.point_view2);
                vh2.comment = (TextView) convertView
                        .findViewById(R.id.comment_view2);
                vh2.image_speek = (LinearLayout) convertView.findViewById(R.id.image_speek2);
                convertView.setTag(vh2);
            }
        } else {
            if (type == 1)
                vh1 = (ViewHodel) convertView.getTag();
            else
                vh2 = (ViewHodel) convertView.getTag();
        }
        if (type == 1) {
            vh1.title.setText(mList.get(position).getTitle());
            // Read items show a grey title and unread ones black; the colour is set on every bind
            // because a recycled row may carry the previous item's colour.
            int reader = mList.get(position).isReaded() ? Color.GRAY
                    : Color.BLACK;
            vh1.title.setTextColor(reader);
            String time = MyTimeUtils.getTimeJG(mList.get(position).getTime());
            vh1.time.setText(time);
            // The count is shown only when traffic is neither "" nor "0"; a null traffic value
            // would throw here. The text is also set while the view is hidden.
            if (!mList.get(position).getTraffic().equals("") && !mList.get(position).getTraffic().equals("0")) {
                vh1.point.setVisibility(View.VISIBLE);
                vh1.point.setText(mList.get(position).getTraffic() + "浏览量");
            } else {
                vh1.point.setVisibility(View.GONE);
                vh1.point.setText(mList.get(position).getTraffic() + "浏览量");
            }
            // A type 1 row can have zero images, and then the image view is hidden.
            if (mList.get(position).getImages() == null || mList.get(position).getImages().size() == 0) {
                vh1.image1.setVisibility(View.GONE);
            } else {
                vh1.image1.setVisibility(View.VISIBLE);
                // The tag remembers the image list last loaded into this view; List.equals
                // compares contents, so a recycled row showing the same images skips reloading.
                if (!mList.get(position).getImages().equals(vh1.image1.getTag())) {
                    String path;
                    //判断地址中是否包含http,包含就直接加载，不包含添加地址头
                    if (mList.get(position).getImages().get(0).contains("http")) {
                        path = mList.get(position).getImages().get(0);
                    } else {
                        // The test matches "http" anywhere in the string; otherwise a relative
                        // path such as img/a.jpg becomes mUrlIp + "/smartcommunityott/img/a.jpg".
                        path = mUrlIp + "/smartcommunityott/"
                                + mList.get(position).getImages().get(0);
                    }
                    bitmapUtils.display(vh1.image1, path);
                    vh1.image1.setTag(mList.get(position).getImages());
                }
            }
            // A new listener replaces the one left by the recycled row; it captures this position
            // and reads the item from mList only when clicked.
            vh1.image_speek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getNewsStr(mList.get(position).getRecordJumpUrl(),
                            mList.get(position).getTitle(),
                            mList.get(position).getCreateType());
                }
            });

        } else {
            vh2.title.setText(mList.get(position).getTitle());
            int reader = mList.get(position).isReaded() ? Color.GRAY
                    : Color.BLACK;
            vh2.title.setTextColor(reader);
            String time = MyTimeUtils.getTimeJG(mList.get(position).getTime());
            vh2.time.setText(time);
            if (!mList.get(position).getTraffic().equals("") && !mList.get(position).getTraffic().equals("0")) {
                vh2.point.setVisibility(View.VISIBLE);
                vh2.point.setText(mList.get(position).getTraffic() + "浏览量");
            } else {
                vh2.point.setVisibility(View.GONE);
                vh2.point.setText(mList.get(position).getTraffic() + "浏览量");
            }
            // Type 2 guarantees at least two images; exactly two shows two views and hides the
            // third.
            if (mList.get(position).getImages().size() == 2) {
                vh2.image1.setVisibility(View.VISIBLE);
                vh2.image2.setVisibility(View.VISIBLE);
                vh2.image3.setVisibility(View.GONE);
                // Each image view keeps its own tag, so each slot decides separately whether to
                // reload.
                if (!mList.get(position).getImages().equals(vh2.image1.getTag())) {
                    String path;
                    //判断地址中是否包含http,包含就直接加载，不包含添加地址头
                    if (mList.get(position).getImages().get(0).contains("http")) {
                        path = mList.get(position).getImages().get(0);
                    } else {
                        path = mUrlIp + "/smartcommunityott/"
                                + mList.get(position).getImages().get(0);
                    }
                    bitmapUtils.display(vh2.image1, path);
                    vh2.image1.setTag(mList.get(position).getImages());
                }
                if (!mList.get(position).getImages().equals(vh2.image2.getTag())) {
                    String path;
                    //判断地址中是否包含http,包含就直接加载，不包含添加地址头
                    if (mList.get(position).getImages().get(1).contains("http")) {
                        path = mList.get(position).getImages().get(1);
                    } else {
                        path = mUrlIp + "/smartcommunityott/"
                                + mList.get(position).getImages().get(1);
                    }
                    bitmapUtils.display(vh2.image2, path);
                    vh2.image2.setTag(mList.get(position).getImages());
                }
            } else {
                // Three or more images show all three views, and only the first three entries are
                // loaded.
                vh2.image1.setVisibility(View.VISIBLE);
                vh2.image2.setVisibility(View.VISIBLE);
                vh2.image3.setVisibility(View.VISIBLE);
                if (!mList.get(position).getImages().equals(vh2.image1.getTag())) {
                    String path;
                    //判断地址中是否包含http,包含就直接加载，不包含添加地址头
                    if (mList.get(position).getImages().get(0).contains("http")) {
                        path = mList.get(position).getImages().get(0);
                    } else {
                        path = mUrlIp + "/smartcommunityott/"
                                + mList.get(position).getImages().get(0);
                    }
                    bitmapUtils.display(vh2.image1, path);
                    vh2.image1.setTag(mList.get(position).getImages());
                }
                if (!mList.get(position).getImages().equals(vh2.image2.getTag())) {
                    String path;
                    //判断地址中是否包含http,包含就直接加载，不包含添加地址头
                    if (mList.get(position).getImages().get(1).contains("http")) {
                        path = mList.get(position).getImages().get(1);
                    } else {
                        path = mUrlIp + "/smartcommunityott/"
                                + mList.get(position).getImages().get(1);
                    }
                    bitmapUtils.display(vh2.image2, path);
                    vh2.image2.setTag(mList.get(position).getImages());
                }
                if (!mList.get(position).getImages().equals(vh2.image3.getTag())) {
                    String path;
                    //判断地址中是否包含http,包含就直接加载，不包含添加地址头
                    if (mList.get(position).getImages().get(2).contains("http")) {
                        path = mList.get(position).getImages().get(2);
                    } else {
                        path = mUrlIp + "/smartcommunityott/"
                                + mList.get(position).getImages().get(2);
                    }
                    bitmapUtils.display(vh2.image3, path);
                    vh2.image3.setTag(mList.get(position).getImages());
                }
            }
            // Same click behaviour as the one-image row.
            vh2.image_speek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getNewsStr(mList.get(position).getRecordJumpUrl(),
                            mList.get(position).getTitle(),
                            mList.get(position).getCreateType());
                }
            });
        }
        return convertView;
    }

    /**
     * Cached in the row's tag so lookups happen once per inflated row; image2 and image3 stay null
     * in one-image rows, and comment is looked up but never given text.
     */
    class ViewHodel {
        ImageView image1, image2, image3;
        TextView title, time, point, comment;
        LinearLayout image_speek;
    }


    /**
     * Takes the item id from the uniqueID query parameter of the jump URL and requests the
     * speakable text for that id and create type.
     */
    public void getNewsStr(String newsURL, final String newsTitle, String createType) {
        Uri uri = Uri.parse(newsURL);
        String newsId = uri.getQueryParameter("uniqueID");

        HttpUtils httpUtils = new HttpUtils();
        // If the jump URL has no uniqueID parameter, newsId is null and string concatenation puts
        // "null" into the query.
        String url = mUrlIp + "/Interface/Recodrd/recodContent.do?" +
                "UniqueID=" + newsId + "&createType=" + createType;

        Log.i("JSON", "请求播报内容地址：" + url);
        // The request runs asynchronously, so this method returns before any Toast or activity
        // start.
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // The single "!" marks network or HTTP failure, so it can be told apart from the
                // empty-data and parse-error messages.
                Toast.makeText(context, "该内容暂不支持播报!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String mStrResult = responseInfo.result;
                Log.i("JSON", "播报内容" + mStrResult);
                try {
                    JSONObject jsonObject = new JSONObject(mStrResult);
                    String str;
                    // A missing or JSON-null data field is treated the same as an empty string.
                    if (jsonObject.isNull("data")) {
                        str = "";
                    } else {
                        str = jsonObject.getString("data");
                    }
                    // Empty text shows a Toast with no exclamation mark instead of opening the
                    // player.
                    if (str.equals("")) {
                        Toast.makeText(context, "该内容暂不支持播报", Toast.LENGTH_SHORT).show();
                    } else {
                        // The player screen reads the text from the "newsStr" extra and the
                        // heading from the "newsTitle" extra.
                        context.startActivity(new Intent(context, TtsDemo.class)
                                .putExtra("newsStr", str).putExtra("newsTitle", newsTitle));
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON, or whose data field cannot be read as a
                    // string, ends here with the "!!" message.
                    Log.i("JSON", "播报内容解析错误");
                    Toast.makeText(context, "该内容暂不支持播报!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
