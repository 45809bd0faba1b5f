/*
 * Shows a news screen with an optional image carousel header, a tab strip of channels and a
 * ViewPager with one list page per channel. Creation arguments carry the carousel URL, the channel
 * URL, an IP value and a V3 channel string; onCreate sizes the header from the screen width.
 * onCreateView first builds tabs from channel JSON cached in the "news_data" preferences, then
 * refreshes channels and carousel over HTTP. Page fragments receive this fragment as their
 * ScrollTabHolder, so the visible list slides the shared header and page changes realign the next
 * list to it. Carousel data is parsed into NewsInfo and built through Handler message 1001, and
 * carousel clicks are routed by to_intent_web.
 */
package com.valmelia.newslist.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.news.info.ChannelInfo;
import com.valmelia.news.info.NewsInfo;
import com.valmelia.util.AdViewpagerUtil;
import com.valmelia.news.utils.GetSubsidiaryUtils;
import com.valmelia.news.utils.JsonUtils;
import com.valmelia.util.MyLog;
import com.valmelia.news.utils.MyNetUtils;
import com.valmelia.news.utils.MyParse;
import com.valmelia.news.utils.MyToastUtils;
import com.valmelia.newslist.PagerSlidingTabStrip;
import com.valmelia.qczl_news.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

// 主界面新闻列表
@SuppressLint("NewApi") public class NewListMainFragment extends Fragment implements ScrollTabHolder, ViewPager.OnPageChangeListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String IMAGEPATHSURL = "imagePathsUrl";
    private static final String CHANNELURL = "channelUrl";
    private static final String IPADDRESS = "IPAdress";
    private static final String V3 = "v3";
    /**
     * True below API 11, where the header is moved with scrollTo and mLastY instead of
     * setTranslationY, which needs API 11.
     */
    public static final boolean NEEDS_PROXY = Integer
            .valueOf(Build.VERSION.SDK_INT).intValue() < 11;

    /**
     * Static, so every onCreate overwrites it and all instances see the last created instance's
     * value; GetChannelData reads channelUrl the same way.
     */
    public static String imagePathsUrl = "";

    public static String channelUrl = "";
    /**
     * Raw channel JSON from the cache; GetChannelData compares each response with it to skip
     * rebuilding unchanged tabs.
     */
    private String channel_data;
    private String image_data;
    private ArrayList<ChannelInfo> channelinfo = null;
    private ArrayList<NewsInfo> addNewsInfos;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private View mHeader;
    private LinearLayout mNoDataLayout;
    private RelativeLayout mPublicDialog;
    private HttpUtils httpUtils;
    private DisplayMetrics metric;
    /**
     * Pixel sizes derived from the screen width in onCreate; mMinHeaderTranslation is the most
     * negative translation the header may take.
     */
    private int height, mMinHeaderHeight, mHeaderHeight,
            mMinHeaderTranslation;
    private int width;
    private TextView info;
    /**
     * Header scroll offset used only on the NEEDS_PROXY path, where it stands in for the
     * translation.
     */
    private int mLastY;

    ViewPager mImagePager;
    LinearLayout ovalLayout;
    private RelativeLayout handHeight;
    private List<View> listViews;
    /**
     * Saved to preferences under "UrlIp" in onCreateView when not empty.
     */
    public static String mUrlIp = "";

    public static NewListMainFragment newInstance(String imagePathsUrl, String channelUrl, String IPAdress, String mV3) {
        NewListMainFragment f = new NewListMainFragment();
        Bundle b = new Bundle();
        b.putString(IMAGEPATHSURL, imagePathsUrl);
        b.putString(CHANNELURL, channelUrl);
        b.putString(IPADDRESS, IPAdress);
        b.putString(V3, mV3);
        f.setArguments(b);

        return f;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen size in pixels feeds the header sizes below and the clientInfo string.
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        imagePathsUrl = getArguments().getString(IMAGEPATHSURL);
        channelUrl = getArguments().getString(CHANNELURL);
        mUrlIp = getArguments().getString(IPADDRESS);
        Msg_title = getArguments().getString(V3);

        // Device and network details packed into one string that PagerAdapter.getItem hands to
        // every page fragment.
        clientInfo = JsonUtils.fastJson(GetSubsidiaryUtils.getMac(getActivity()),
                GetSubsidiaryUtils.getImei(getActivity()), GetSubsidiaryUtils.getIpAddress(getActivity()),
                "null", height + "", width + "", MyNetUtils.getNetworkType(getActivity()));
        // Example for width 1080: without a carousel the header is 135 px and never moves, since
        // the minimum translation is 0; with one it is 675 px and may slide up 540 px, leaving 135
        // px, the tab strip height.
        if (TextUtils.isEmpty(imagePathsUrl)) {
            // 隐藏轮播图组件
            mMinHeaderHeight = 0;
            mHeaderHeight = width / 8;
            mMinHeaderTranslation = -mMinHeaderHeight;
        } else {
            mMinHeaderHeight = width / 2;
            mHeaderHeight = width * 5 / 8;
            mMinHeaderTranslation = -mMinHeaderHeight;
        }
        // One client serves both the channel and carousel requests.
        httpUtils = new HttpUtils();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Layout choice follows the same carousel test as onCreate, so the header sizes match the
        // layout.
        if (TextUtils.isEmpty(imagePathsUrl)) {
            view = inflater.inflate(R.layout.activity_newslistmain_nohead, null);
        } else {
            view = inflater.inflate(R.layout.activity_newslistmain, null);
        }
        mNoDataLayout = (LinearLayout) view.findViewById(R.id.nonewstext_main);
        mNoDataLayout.setVisibility(View.GONE);
        // Tapping the empty-state view retries only the channel request, showing the loading
        // dialog while it runs.
        mNoDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (MyNetUtils.isConnected(getActivity())) {
                    mPublicDialog.setVisibility(View.VISIBLE);
                    GetChannelData();
                } else {
                    MyToastUtils.showShort(getActivity(), "网络未连接");
                }
            }
        });
        mPublicDialog = (RelativeLayout) view.findViewById(R.id.public_dialog);
        mPublicDialog.setVisibility(View.GONE);
        mImagePager = (ViewPager) view.findViewById(R.id.myvp);
        ovalLayout = (LinearLayout) view.findViewById(R.id.vb);
        handHeight = (RelativeLayout) view.findViewById(R.id.handheight);
        mHeader = view.findViewById(R.id.header);
        // Header height is set to mHeaderHeight's value so getScrollY and the translation limits
        // agree with the drawn header.
        if (TextUtils.isEmpty(imagePathsUrl)) {
            // 隐藏轮播图组件
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 1 / 8);
            mHeader.setLayoutParams(layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 5 / 8);
            mHeader.setLayoutParams(layoutParams);
        }
        info = (TextView) view.findViewById(R.id.info);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);

        // Tab strip is width/8 high, the part of the header that stays visible after full
        // translation.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width / 8);

        mPagerSlidingTabStrip.setLayoutParams(layoutParams);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mLastY = 0;
        // 使用SharedPreferences保存频道信息
        SharedPreferences preferences = getActivity().getSharedPreferences("news_data", getActivity().MODE_PRIVATE);

        if (!mUrlIp.equals("")) {
            SharedPreferences.Editor editor1 = preferences.edit();
            editor1.putString("UrlIp", mUrlIp);
            editor1.apply();
        }

        // Cached channels are shown at once; with no cache the loading dialog stays up until the
        // network request answers.
        channel_data = preferences.getString("channel_data", "");
        if (!channel_data.equals("")) {
            initChannelData(channel_data);
        } else {
            mPublicDialog.setVisibility(View.VISIBLE);
        }
        // Cached carousel JSON is used only as a fallback when the carousel request fails or
        // cannot be parsed.
        image_data = preferences.getString("image_data", "");

        if (MyNetUtils.isConnected(getActivity())) {
            GetImageInfo(imagePathsUrl);
        } else {
            MyToastUtils.showShort(getActivity(), "网络未连接");
        }

        // 新闻频道
        if (MyNetUtils.isConnected(getActivity())) {
            GetChannelData();
        } else {
            MyToastUtils.showShort(getActivity(), "网络未连接");
        }

        return view;
    }

    /**
     * V3 entries are appended to the channelinfo field, which is the same list as ChannelData on
     * both call paths. An offscreen limit of size-1 keeps every page fragment alive, so each
     * registered scroll holder stays attached.
     */
    public void initViewPager(ArrayList<ChannelInfo> ChannelData) {
        if (!TextUtils.isEmpty(Msg_title)) {
            //有配置V3
            chai_V3(Msg_title);
        }
        mViewPager.setOffscreenPageLimit(ChannelData.size() - 1);
        mPagerAdapter = new PagerAdapter(getChildFragmentManager(), ChannelData, imagePathsUrl);
        mPagerAdapter.setTabHolderScrollingContent(this);
        mViewPager.setAdapter(mPagerAdapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setOnPageChangeListener(this);
    }

    /**
     * valueAt indexes the holders in key order, which matches the page position when holders for
     * all lower positions exist. Passing header height plus translation, e.g. 675 + (-540) = 135,
     * makes the new list scroll so its content sits just under the visible header.
     */
    @Override public void onPageSelected(int position) {
        SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
        ScrollTabHolder currentHolder = scrollTabHolders.valueAt(position);
        mPagerSlidingTabStrip.setChoosedTextColor(position, Color.RED);

        if (NEEDS_PROXY) {
            currentHolder.adjustScroll(mHeader.getHeight() - mLastY);
            mHeader.postInvalidate();
        } else if (currentHolder != null && mHeader != null) {
            currentHolder.adjustScroll((int) (mHeader.getHeight() + mHeader.getTranslationY()));
        } else {
            MyLog.i("currentHolder或 mHeader为空");
        }
    }

    /**
     * Realigns the page coming into view during a drag: a position below the current item means
     * the previous page is being revealed, otherwise the next one. A zero pixel offset, the
     * settled state, is ignored.
     */
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffsetPixels > 0) {
            ScrollTabHolder currentHolder;
            int currentItem = mViewPager.getCurrentItem();
            SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
            if (position < currentItem) {
                currentHolder = scrollTabHolders.valueAt(position);
            } else {
                currentHolder = scrollTabHolders.valueAt(position + 1);
            }

            if (NEEDS_PROXY) {
                currentHolder.adjustScroll(mHeader.getHeight() - mLastY);
                mHeader.postInvalidate();
            } else if (currentHolder != null && mHeader != null) {
                currentHolder.adjustScroll((int) (mHeader.getHeight() + mHeader.getTranslationY()));
            }
        }
    }

    @Override public void onPageScrollStateChanged(int state) {

    }

    /**
     * Only the list on the current page drives the header. The clamp keeps it within range:
     * scrollY 200 gives translation -200, scrollY 800 stops at -540 when the minimum is -540.
     */
    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
        if (mViewPager.getCurrentItem() == pagePosition) {
            int scrollY = getScrollY(view);
            if (NEEDS_PROXY) {// 小于版本号小于11
                // On the old path mLastY is the positive offset, 200 or 540 in the examples above,
                // and scrollTo moves the header content instead.
                mLastY = -Math.max(-scrollY, mMinHeaderTranslation);
                info.setText(String.valueOf(scrollY));
                mHeader.scrollTo(0, mLastY);
                mHeader.postInvalidate();
            } else {
                mHeader.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
            }
        }

    }

    /**
     * Kept empty: this fragment only moves the header and has no list of its own to realign.
     */
    @Override public void adjustScroll(int scrollHeight) {

    }

    /**
     * Estimates the list's total scroll by assuming every row is as tall as the first visible
     * child, adding mHeaderHeight once the first row is off screen. Example: first visible
     * position 3, row height 200, top -50 gives 50 + 600 + mHeaderHeight. An empty list gives 0.
     */
    public int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();

        int headerHeight = 0;
        if (firstVisiblePosition >= 1) {
            headerHeight = mHeaderHeight;
        }

        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }

    /**
     * The "min" argument acts as the upper bound and "max" as the lower one: clamp(5, 0, 3) =
     * max(min(5, 3), 0) = 3.
     */
    public static float clamp(float value, float max, float min) {
        return Math.max(Math.min(value, min), max);
    }


    /**
     * 初始化viewpager
     */
    private void InitImageView(ArrayList<NewsInfo> addNewsInfos) {
        // The three collections are filled in the same order, so a carousel click index selects
        // the matching jump URL; concatenating with "" turns a null field into the text "null".
        final String[] img_str = new String[addNewsInfos.size()];
        final List<String> string_list = new ArrayList();
        final List<String> string_url = new ArrayList();
        for (int i = 0; i < addNewsInfos.size(); i++) {
            img_str[i] = addNewsInfos.get(i).getImg() + "";
            string_list.add(addNewsInfos.get(i).getTitle() + "");
            string_url.add(addNewsInfos.get(i).getRecordJumpUrl() + "");
        }
        try {
            if (addNewsInfos.size() != 0) {
                AdViewpagerUtil adViewpagerUtil = new AdViewpagerUtil(
                        getActivity(), mImagePager, ovalLayout, 5, 0, img_str);
                adViewpagerUtil.initVps();

                adViewpagerUtil
                        .setOnAdItemClickListener(new AdViewpagerUtil.OnAdItemClickListener() {

                            // flag is the carousel item index, used directly into string_url.
                            @Override public void onItemClick(View v, int flag) {
                                to_intent_web(string_url.get(flag).toString());
                            }
                        });
                // 界面切换监听
                adViewpagerUtil
                        .setOnAdPageChangeListener(new AdViewpagerUtil.OnAdPageChangeListener() {
                            @Override public void onPageSelected(int arg0) {
                                arg0 = arg0 == 0 ? 1 : arg0;
                                if (arg0 == img_str.length + 1) {
                                    arg0 = img_str.length;
                                }

                            }

                            @Override public void onPageScrolled(int arg0,
                                                                 float arg1, int arg2) {

                            }

                            @Override public void onPageScrollStateChanged(
                                    int arg0) {

                            }
                        });

            } else {

            }

        } catch (Exception e) {
        }

    }

    /**
     * 加载新闻title
     */
    public void GetChannelData() {
        // Reads the static channelUrl set in onCreate; an empty value only shows a toast and sends
        // no request.
        String url = channelUrl;
        if (url.equals("")) {
            Toast.makeText(getActivity(), "获取栏目地址为空", Toast.LENGTH_SHORT).show();
        } else {
            MyLog.i("收到新闻频道地址：" + url);
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override public void onFailure(HttpException arg0, String arg1) {
                    MyLog.i("新闻获取栏目请求地址失败：原因--》" + arg0 + " , " + arg1);
                    mPublicDialog.setVisibility(View.GONE);
                }

                // The response may arrive after the fragment is detached; returning before
                // touching views or preferences avoids using a null activity.
                @Override public void onSuccess(ResponseInfo<String> arg0) {
                    String s = arg0.result;
                    if (getActivity() == null) {
                        return;
                    }

                    mPublicDialog.setVisibility(View.GONE);
                    // An identical response means the tabs built from the cache are already
                    // current, so nothing is parsed.
                    if (channel_data.equals(s)) {
                        MyLog.i("新闻获取栏目请求地址成功：数据与上次登录未变");
                    } else {
                        MyLog.i("新闻获取栏目请求地址成功：" + s);
                        // Reset first, so a failed parse leaves null rather than the older list
                        // and the finally check judges only this response.
                        channelinfo = null;
                        try {
                            channelinfo = MyParse.ChannelInfoParser(s);
                        } catch (JSONException e) {
                            MyLog.i("获取新闻栏目解析失败");
                        } finally {
                            // The finally block also runs after a JSONException; the response is
                            // cached and the tabs rebuilt only when it yields at least one
                            // channel.
                            if (channelinfo != null && channelinfo.size() > 0) {
                                // 使用SharedPreferences保存栏目数据
                                SharedPreferences preferences = getActivity().getSharedPreferences("news_data", getActivity().MODE_PRIVATE);
                                SharedPreferences.Editor editor1 = preferences.edit();
                                editor1.putString("channel_data", s);
                                editor1.apply();
                                mNoDataLayout.setVisibility(View.GONE);
                                initViewPager(channelinfo);
                            } else {
                                // The empty-state view appears only when there is no cached
                                // channel data to fall back on.
                                if (channel_data.equals("")) {
                                    mNoDataLayout.setVisibility(View.VISIBLE);
                                } else {
                                    mNoDataLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            });
        }

    }


    /**
     * 拆分后台V3配置（"key:标题;..."），追加到新闻栏目
     */
    public void chai_V3(String s) {
        // Each ";"-separated entry is split at its first ":"; the text before it becomes the key
        // and the rest the title. Example "a:Local;b:Sports" adds two non-native channels with
        // keys a and b.
        String[] temp = s.split(";");
        if (temp != null) {
            for (int i = 0; i < temp.length; i++) {
                String value = temp[i].toString().substring(0, temp[i].toString().indexOf(":"));
                String key = temp[i].toString().substring(temp[i].toString().indexOf(":") + 1);
                ChannelInfo mChannelInfos = new ChannelInfo();
                mChannelInfos.setTitle(key);
                mChannelInfos.setKey(value);
                mChannelInfos.setIs_natave(false);
                // Appends to the channelinfo field, so it needs channelinfo already set, as
                // initViewPager's callers ensure.
                channelinfo.add(mChannelInfos);
                MyLog.i("新闻key:" + value + ",value：" + key);
            }
            MyLog.i("ChannelInfos" + channelinfo.size());
        }
    }

    /**
     * 解析缓存的栏目数据
     */
    public void initChannelData(String s) {

        try {
            channelinfo = MyParse.ChannelInfoParser(s);
        } catch (JSONException e) {
            MyLog.i("解析错误2");
        } finally {
            if (channelinfo != null && channelinfo.size() > 0) {
                initViewPager(channelinfo);
            } else {
                Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * 获取轮播图资源
     */
    public void GetImageInfo(String imagePathsUrl) {

        // No empty-URL check is made here, unlike GetChannelData.
        String url = imagePathsUrl;

        MyLog.i("收到新闻轮播地址：" + url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override public void onStart() {
                super.onStart();
            }

            @Override public void onFailure(HttpException arg0, String arg1) {
                MyLog.i("获取轮播图失败：原因--》" + arg0 + " , " + arg1);
                // On request failure the cached carousel JSON, when present, is rebuilt instead.
                if (!image_data.equals("")) {
                    initImageData(image_data);
                }
            }

            @Override public void onSuccess(ResponseInfo<String> arg0) {
                String s = arg0.result;
                MyLog.i("获取轮播图成功：" + s);
                try {
                    addNewsInfos = MyParse.NewsInfoParser(s);
                } catch (JSONException e) {
                    MyLog.i("解析错误2");
                } finally {
                    // A non-null result is cached as raw text and the carousel is built through
                    // the handler; otherwise the cache is the fallback.
                    if (addNewsInfos != null) {
                        // 使用SharedPreferences保存轮播图数据
                        SharedPreferences preferences = getActivity().getSharedPreferences("news_data", getActivity().MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = preferences.edit();
                        editor1.putString("image_data", s);
                        editor1.apply();
                        // Posting message 1001 makes InitImageView run from the handler's message
                        // queue rather than inside the callback.
                        mHandler.sendEmptyMessage(1001);
                    } else {
                        if (!image_data.equals("")) {
                            initImageData(image_data);
                        }
                    }
                }

            }

        });
    }

    /**
     * Fallback path: parses cached carousel JSON and triggers the same 1001 build as a fresh
     * response.
     */
    public void initImageData(String s) {
        try {
            addNewsInfos = MyParse.NewsInfoParser(s);
        } catch (JSONException e) {
            MyLog.i("解析错误2");
        } finally {
            if (addNewsInfos != null) {
                mHandler.sendEmptyMessage(1001);
            }
        }
    }


    /**
     * Reads the addNewsInfos field when the message is handled, so it builds whatever list was
     * parsed last.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    MyLog.i("新闻轮播图装载图片");
                    InitImageView(addNewsInfos);
                    break;

                default:
                    break;
            }
        }

        ;
    };

    /**
     * Empty until onCreate builds it; PagerAdapter passes it to each page.
     */
    String clientInfo = "";

    /**
     * Routes a carousel URL by substring, checked in order so the first match wins. The callapp
     * and Callsm forms do nothing; callcms only asks for login when no user id is stored; calldp
     * forms are split but start nothing. Any other URL opens WebActivity.
     */
    public void to_intent_web(String url) {
        if (url.contains("callapp:zhibo") || url.contains("callapp:dianbo") || url.contains("Callsm")) {

        } else if (url.contains("callcms")) {
            SharedPreferences preferences = getActivity().getSharedPreferences("user", getActivity().MODE_PRIVATE);
            String id = preferences.getString("id", "");
            String location = preferences.getString("location", "");
            if (TextUtils.isEmpty(id)) {
                Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
            }
        } else if (url.contains("calldp:qb") || url.contains("calldp:dl")) {
            Intent intent = new Intent();
            // Drops everything up to the first ":", e.g. "calldp:qb:x:y" becomes "qb:x:y", which
            // splits into three parts.
            String vodData = url.substring(url.indexOf(":") + 1, url.length());
            String[] mData = vodData.split(":");
            if (mData != null && mData.length == 3) {
            }
        } else {
            String tempUrl;
            // A URL with a query string gets "&onapp=yes" appended, otherwise "?onapp=yes".
            if (url.contains("?")) {
                tempUrl = url + "&onapp=yes";
            } else {
                tempUrl = url + "?onapp=yes";
            }
            Intent intent = new Intent();
            intent.setClassName(getActivity(), "com.valmelia.activity.WebActivity");
            intent.putExtra("url", tempUrl);
            startActivity(intent);
        }
    }

    /**
     * V3 channel string from the arguments; initViewPager appends its entries when it is not
     * empty.
     */
    String Msg_title = "";

    /**
     * 主界面导航栏目适配器
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders;
        private ScrollTabHolder mListener;
        private ArrayList<ChannelInfo> channelData;
        private String imageUrls;

        public PagerAdapter(FragmentManager fm, ArrayList<ChannelInfo> channelData, String imageUrls) {
            super(fm);
            mScrollTabHolders = new SparseArrayCompat<>();
            this.channelData = channelData;
            this.imageUrls = imageUrls;
        }

        public void setTabHolderScrollingContent(ScrollTabHolder listener) {
            mListener = listener;
        }

        @Override public CharSequence getPageTitle(int position) {
            return channelData.get(position).getTitle();
        }

        @Override public int getCount() {
            return channelData.size();
        }

        /**
         * FragmentPagerAdapter calls getItem only when its manager holds no fragment for that
         * position, so the holder map contains only fragments created through this adapter. The
         * channel key is passed twice, once in each of two arguments.
         */
        @Override public Fragment getItem(int position) {
            ScrollTabHolderFragment fragment = (ScrollTabHolderFragment) SampleListFragment.newInstance(position,
                    channelData.get(position).getKey(), imageUrls, channelData.get(position).isIs_natave(),
                    channelData.get(position).getKey(), clientInfo);
            mScrollTabHolders.put(position, fragment);
            if (mListener != null) {
                // Without a listener the page would never report its scrolling, and the header
                // would not move.
                fragment.setScrollTabHolder(mListener);
            }
            return fragment;
        }

        /**
         * Shared map read by onPageSelected and onPageScrolled to find the list to realign.
         */
        public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
            return mScrollTabHolders;
        }

    }

}
