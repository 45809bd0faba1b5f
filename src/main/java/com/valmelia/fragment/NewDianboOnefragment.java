/*
 * Shows one tabbed page for a channel group. The tab titles come from the channel list of the
 * group at index myposition in Dianbo_Activitys.arr, and each tab holds a NewDianBoFragment built
 * from the tab index, the group index and the group id. The position has to arrive through the
 * newInstance arguments before onCreate reads it. initData also needs pager and tabs to have been
 * found by initFindViewById, because it attaches the adapter to the pager and then the pager to
 * the tab strip.
 */
package com.valmelia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmelia.activity.Dianbo_Activitys;
import com.valmelia.bean.DianboInfo;
import com.valmelia.bean.MovieInfo;
import com.valmelia.shaxian.R;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;
import java.util.List;

public class NewDianboOnefragment extends BaseFragment {

    private static final String ARG_POSITION = "position";
    public static ArrayList<MovieInfo> arrayList_dianshiju;
    private int myposition = 0;
    ArrayList<DianboInfo> arrd;
    View view;
    private MyPagerAdapter adapter;
    private ViewPager pager;
    private CategoryTabStrip tabs;
    /**
     * Tab titles, rebuilt by each MyPagerAdapter constructor. Their size is the page count, so
     * titles and pages always match.
     */
    private List<String> catalogs = new ArrayList<String>();
    private boolean isPrepared;

    /**
     * The position goes into the arguments Bundle rather than a field, so onCreate can read it
     * back from getArguments() when the fragment is recreated.
     */
    public static NewDianboOnefragment newInstance(int position) {
        NewDianboOnefragment f = new NewDianboOnefragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        if (view != null) {
            //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除。防止发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // The root is inflated only once with no parent. Later calls return the cached view
            // after detaching it as described above.
            view = inflater.inflate(R.layout.item_lanmu_fragemnt, null);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This assumes the fragment was built through newInstance, since it reads the position
        // from the arguments without a check.
        myposition = getArguments().getInt(ARG_POSITION);
    }

    @Override
    protected void initFindViewById(View view) {
        tabs = (CategoryTabStrip) view.findViewById(R.id.category_strip);
        pager = (ViewPager) view.findViewById(R.id.view_pager);
    }

    @Override
    public void initData() {
        adapter = new MyPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        // The offscreen limit is the channel count plus one, so every tab's page stays alive even
        // with the extra leading tab. For example, 3 channels give a limit of 4, which covers 4
        // tabs.
        pager.setOffscreenPageLimit(Dianbo_Activitys.arr.get(myposition).getChannelList().size()+1);
        // This runs after setAdapter so the strip is bound to a pager whose adapter is already in
        // place.
        tabs.setViewPager(pager);
    }


    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            catalogs = new ArrayList<String>();
            if (Dianbo_Activitys.arr!=null){
                // When the setting is "1" there is one tab per channel. Otherwise an extra leading
                // title is added only when the group has more than one channel. For example, 3
                // channels give 4 tabs, while 1 channel gives a single tab.
                if (SharedUtils.getIsvideoAll(getActivity()).equals("1")){
                    for (int i = 0; i < Dianbo_Activitys.arr.get(myposition).getChannelList().size(); i++) {
                        catalogs.add(Dianbo_Activitys.arr.get(myposition).getChannelList().get(i).getName());
                    }
                }else {
                    if(Dianbo_Activitys.arr.get(myposition).getChannelList().size()>1){
                        catalogs.add("全部");
                    }
                    for (int i = 0; i < Dianbo_Activitys.arr.get(myposition).getChannelList().size(); i++) {
                        catalogs.add(Dianbo_Activitys.arr.get(myposition).getChannelList().get(i).getName());
                    }
                }
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return catalogs.get(position);
        }

        @Override
        public int getCount() {
            return catalogs.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The tab index is passed as is, with no offset for the leading tab, together with the
            // group index and the group id from the same list entry.
            return NewDianBoFragment.newInstance(position, myposition,Dianbo_Activitys.arr.get(myposition).getId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        catalogs = null;
    }


    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
    }

    @Override
    protected void noSeeNow() {
    }
}
