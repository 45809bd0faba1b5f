/*
 * Shows one tab of a live-channel grid, filled from a JSON response that is cached in the "user"
 * preferences under "zhibo_all". newInstance stores the tab index; initView inflates the layout
 * once and reuses it; initFindViewById binds the views and at once renders whatever is cached
 * through getparse; initData wires the pull-to-refresh, the retry button and item clicks. request
 * POSTs to the server, saves the response if it differs from the cached copy, then calls getparse,
 * which re-reads preferences, parses and builds the adapter. The parsed category list and the
 * flattened channel list are static, so every tab instance writes to the same two lists.
 */
package com.valmelia.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.swipyrefreshlayoutdome.view.SwipyRefreshLayout;
import com.example.swipyrefreshlayoutdome.view.SwipyRefreshLayoutDirection;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.activity.LiveActivity;
import com.valmelia.adapter.LiveGridAdapter;
import com.valmelia.bean.LiveInfo;
import com.valmelia.bean.Liveiteminfo;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.WebUtils;

import java.util.ArrayList;

import org.json.JSONException;

/**
 *
 *直播fragment
 *
 */
public class Zhibo_item_Fragment extends BaseFragment {
    ImageView back;
    GridView Curstom_dianshiju;
    private static final String ARG_POSITION = "position";
    private SwipyRefreshLayout swipeLayout_dianying;
    BitmapUtils bitmapUtils;
    /**
     * Static and reassigned by every instance's getparse, so it holds whichever tab parsed last.
     */
    public static  ArrayList<LiveInfo> arrayList_dianshiju;
    /**
     * Flattened list of every channel across all categories, built only by tab 0 when the "all
     * videos" flag is not "1".
     */
    public static  ArrayList<Liveiteminfo> getmListall;
    private RelativeLayout lin_progress1;
    private ImageView btn_default1;
    View view;
    /**
     * Tab index, read from the arguments only on the first inflate.
     */
    private   int myposition=0;

    public static Zhibo_item_Fragment newInstance(int position){
        Zhibo_item_Fragment f = new Zhibo_item_Fragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }
      Context context=null;
    WebUtils utils = new WebUtils();

    public View initView(LayoutInflater inflater){
        // A cached view still attached to an old parent must be detached, since a View can have
        // only one parent and adding it again would throw.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            myposition=getArguments().getInt(ARG_POSITION);
            view = inflater.inflate(R.layout.zhibo_item_activity, null);
        }
        return view;
    }
    @Override
    protected void initFindViewById(View view){
        Curstom_dianshiju=(GridView) view.findViewById(R.id.Curstom_gridview);
        lin_progress1=(RelativeLayout) view.findViewById(R.id.public_pro_relative);
        btn_default1=(ImageView) view.findViewById(R.id.btn_default);
        swipeLayout_dianying = (SwipyRefreshLayout) view.findViewById(R.id.swipe_container);
        // Only the pull-from-top gesture is enabled, so onLoad below is not reached through the
        // bottom direction.
        swipeLayout_dianying.setDirection(SwipyRefreshLayoutDirection.TOP);
        // Draws the cached response immediately, before any network request, so the grid can show
        // data while offline.
        getparse();
    }
    @Override
    public void initData(){
        bitmapUtils = new BitmapUtils(getActivity());
        // Retry button re-runs the network request.
        btn_default1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
        swipeLayout_dianying.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int index) {
                // When offline no request is made, so the spinner must be stopped here or it would
                // keep spinning.
                if (utils.isNetworkConnected(getActivity()))
                {
                    request();
                }else {
                    Toast.makeText(getActivity(), R.string.no_net, Toast.LENGTH_SHORT).show();
                    swipeLayout_dianying.setRefreshing(false);
                }
            }
            @Override
            public void onLoad(int index) {
            }
        });
        swipeLayout_dianying.setColorScheme(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);

        Curstom_dianshiju.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tab index and the clicked grid index as extras.
                Intent it=new Intent(getActivity(), LiveActivity.class);
                Bundle bundle=new Bundle();
                it.putExtra("tab_position", myposition);
                it.putExtra("position",position);
                it.putExtras(bundle);
                startActivity(it);
            }
        });
    }

    @Override
    protected void lazyLoad() {
    }
    @Override
    protected void noSeeNow() {
    }
    public static boolean is_news=false;
    public void request() {
        HttpUtils http = new HttpUtils();
        // Shows the progress overlay and hides the retry button until getparse finishes.
        lin_progress1.setVisibility(View.VISIBLE);
        btn_default1.setVisibility(View.GONE);
        Curstom_dianshiju.setVisibility(View.VISIBLE);
        // URL is the stored server address from SharedUtils plus the live endpoint path.
        http.send(HttpRequest.HttpMethod.POST, SharedUtils.getVideoIP(getActivity())+Myurl.zhibo, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                System.out.println(current+"/"+total);
            }
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // The callback may arrive after the fragment is detached; without an activity
                // there are no preferences or views to use.
                if (getActivity()!=null) {
                    SharedPreferences preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
                    String arg1 = preferences.getString("zhibo_all", "");
                    Log.v("ceshi", "直播刷新:"+arg0.result);
                    // Writes only when the body changed; either way getparse reloads from
                    // preferences, so the grid always reflects the stored copy.
                    if (!arg1.equals(arg0.result)) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("zhibo_all", arg0.result);
                        editor.commit();
                    }
                    getparse();
                }
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // On failure the last cached response is shown instead.
                if (getActivity()!=null) {
                    getparse();
                }
            }
        });
    }

    /**
     * Parses the cached string and sets the grid adapter; all UI changes happen here, on the
     * caller's thread.
     */
    public void getparse(){
        SharedPreferences preferences = getActivity().getSharedPreferences("user",Context.MODE_PRIVATE);
        String arg1 = preferences.getString("zhibo_all", "");
        try {
            arrayList_dianshiju= MyParse.Parser_zhibo(arg1);
            // No categories (e.g. an empty cache) stops the spinner and progress but leaves the
            // current adapter in place.
            if (arrayList_dianshiju.size()==0)
            {
                swipeLayout_dianying.setRefreshing(false);
                lin_progress1.setVisibility(View.GONE);
                return;
            }
            // With flag "1" the tab index maps straight to a category, so tab 2 shows category 2.
            // Otherwise tab 0 is an "all" tab and tab n shows category n-1, so tab 2 shows
            // category 1.
            if (SharedUtils.getIsvideoAll(getActivity()).equals("1")){
                LiveGridAdapter adapter = new LiveGridAdapter(arrayList_dianshiju.get(myposition).getChannelList(), getActivity());
                swipeLayout_dianying.setRefreshing(false);
                Curstom_dianshiju.setAdapter(adapter);
                lin_progress1.setVisibility(View.GONE);
                btn_default1.setVisibility(View.GONE);
                Curstom_dianshiju.setVisibility(View.VISIBLE);
            }else {
                LiveGridAdapter adapter = null ;

                if (myposition==0)
                {
                    // Rebuilt from scratch on each parse so repeated refreshes do not duplicate
                    // entries; categories with 3 and 4 channels give 7 items, in category order.
                    getmListall = new ArrayList<Liveiteminfo>();
                    for (int i =0;i<arrayList_dianshiju.size();i++ )
                    {
                        for (int j=0;j<arrayList_dianshiju.get(i).getChannelList().size();j++ )
                        {
                            // Copies each field into a new Liveiteminfo instead of adding the
                            // channel objects themselves.
                            Liveiteminfo liveiteminfo=new Liveiteminfo();
                            liveiteminfo.setChaId(arrayList_dianshiju.get(i).getChannelList().get(j).getChaId());
                            liveiteminfo.setDescription(arrayList_dianshiju.get(i).getChannelList().get(j).getDescription());
                            liveiteminfo.setItemVo(arrayList_dianshiju.get(i).getChannelList().get(j).getItemVo());
                            liveiteminfo.setName(arrayList_dianshiju.get(i).getChannelList().get(j).getName());
                            liveiteminfo.setPath(arrayList_dianshiju.get(i).getChannelList().get(j).getPath());
                            liveiteminfo.setUrl(arrayList_dianshiju.get(i).getChannelList().get(j).getUrl());
                            getmListall.add(liveiteminfo);
                        }
                    }
                    adapter = new LiveGridAdapter(getmListall, getActivity());
                }else{
                    adapter = new LiveGridAdapter(arrayList_dianshiju.get(myposition-1).getChannelList(), getActivity());
                }

                swipeLayout_dianying.setRefreshing(false);
                Curstom_dianshiju.setAdapter(adapter);
                lin_progress1.setVisibility(View.GONE);
                btn_default1.setVisibility(View.GONE);
                Curstom_dianshiju.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // A JSON error is only logged; the spinner and progress overlay keep their current
            // state.
            e.printStackTrace();
        }
    }
    boolean  is_has=false;
}
