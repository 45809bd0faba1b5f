/*
 * Builds paged icon-grid navigation blocks from one section of home-page data and appends them to
 * a caller's LinearLayout. Each public CreateNav_* method filters the items of arrayList.get(id)
 * by title and turns each kept item into a map with image, title and url strings. It then slices
 * that list into fixed-size pages and makes one MyGridView per page, backed by one of three
 * BaseAdapter variants. The pages go into a WrapContentHeightViewPager through AdPageAdapter_24;
 * when the list overflows one page, a row of dot ImageViews is added below and kept in step by
 * AdPageChangeListener_24. Tapping a cell hands its url to JumpInterfaceUtil.setData, and each
 * call builds a fresh set of views with no state shared between calls.
 */
package com.valmelia.basewidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.bean.shouyebean;
import com.valmelia.bean.shouyeitembean;
import com.valmelia.fragment.MyGridView;
import com.valmelia.shaxian.R;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds only static members and nested helpers; callers invoke one CreateNav_* method per section,
 * and every view it makes ends up under the LinearLayout passed in, so none of the methods returns
 * anything.
 */
public class ValmeliaNavigation_old {



    /**
     * Keeps the dot row in step with the pager. Dot index and page index must line up, which holds
     * because each creating method makes exactly one dot per grid page, in the same order as the
     * pages.
     */
    private static final class AdPageChangeListener_24 implements
            ViewPager.OnPageChangeListener {
        /**
         * One dot per page in page order; it is the array built by the creating method, which
         * leaves it null when the list fits on a single page and no dots are made.
         */
        private ImageView[] imageViews;
        /**
         * Created by the creating method at 0 to match the first page, then overwritten here with
         * each newly selected page index.
         */
        private AtomicInteger atomicInteger;

        public AdPageChangeListener_24(ImageView[] ImageViews,
                                       AtomicInteger AtomicInteger) {
            this.atomicInteger = AtomicInteger;
            this.imageViews = ImageViews;
        }

        /**
         * Scroll-state changes need no handling; only a settled page selection moves the focused
         * dot.
         */
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        /**
         * Intermediate scroll offsets are ignored, so the dots switch only when a page is
         * selected, not while dragging.
         */
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Stores the new page index, then gives the chosen dot point_focused and every other dot
         * point_unfocused. Example with three dots and page 2 selected: dot 2 becomes focused,
         * dots 0 and 1 unfocused.
         */
        @Override
        public void onPageSelected(int arg0) {
            // Only the set matters here; the previous value returned by getAndSet is dropped.
            atomicInteger.getAndSet(arg0);
            // The focused background on imageViews[arg0] is reapplied on each pass, and the index
            // test keeps the loop from unfocusing it, so the result does not depend on where the
            // selected dot sits in the array.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[arg0].setBackgroundResource(R.drawable.point_focused);
                if (arg0 != i) {
                    imageViews[i]
                            .setBackgroundResource(R.drawable.point_unfocused);
                }
            }
        }
    }

    /**
     * Serves a fixed list of prebuilt page views to the ViewPager. The key object for each page is
     * the view itself, so no separate page model is kept.
     */
    private static final class AdPageAdapter_24 extends PagerAdapter {
        /**
         * Held by reference rather than copied; page N is views.get(N), and getCount reads this
         * list's size directly.
         */
        private List<View> views = null;

        public AdPageAdapter_24(List<View> views) {
            this.views = views;
        }

        /**
         * Detaches the page's view when the pager drops it; the view stays in the list, so
         * instantiateItem can add that same instance back when the page returns.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * Adds the stored view at child index 0 and returns that same view as the page key, which
         * is what makes the identity check in isViewFromObject correct.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        /**
         * Plain reference comparison is enough because the key returned by instantiateItem is the
         * page view itself.
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Grid adapter for pages built by CreateNav_viewpager_25, CreateNav_viewpager_35 and
     * CreateNav_viewpager_5line_nopager; each cell inflates grid_view_item_5lie and shows one
     * map's title and image.
     */
    private static class MyAdapter_25 extends BaseAdapter
    {
        Context context;
        /**
         * Shared loader passed in by the caller; the adapter only uses it to fill the cell image
         * from the map's image string.
         */
        BitmapUtils bitmapUtils;    //图片加载工具
        /**
         * One page's slice of maps, each with image, title and url keys; getItem hands these maps
         * out, and the click listeners cast them back to Map<String,String>.
         */
        List<Map<String,String>> listgrid;
        /**
         * Private, so only the CreateNav_* methods of this class create it, each with a freshly
         * built per-page list.
         */
        private MyAdapter_25(Context context,List<Map<String,String>> listgrid,BitmapUtils bitmapUtils)
        { this.listgrid=listgrid;
            this.context=context;
            this.bitmapUtils = bitmapUtils;
        }
        @Override
        public int getCount() {
            // The cell count equals the size of this page's slice, from zero for an empty page up
            // to the page size.
            return listgrid.size();
        }
        @Override
        public Object getItem(int position) {
            // Returns the map itself, which is what AdapterView.getItemAtPosition gives the click
            // listeners.
            return listgrid.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The position doubles as the id since the maps carry no id of their own.
            return position;
        }
        /**
         * Inflates a new cell on every call and never reuses convertView; the SuppressLint
         * annotation silences the lint check that reports this pattern. The layout is inflated
         * with a null parent.
         */
        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.grid_view_item_5lie, null);
            // The inflated layout must hold an ImageView with id getViewLinear and a TextView with
            // id gridview_text1, or the lookups and casts below fail.
            ImageView getViewLinear = (ImageView) view.findViewById(R.id.getViewLinear);
            TextView mTitle = (TextView) view.findViewById(R.id.gridview_text1);
            // The builders in this class store "" instead of a null title, so toString here does
            // not meet a null for their maps.
            mTitle.setText(listgrid.get(position).get("title").toString());
            // Maps from the builders always carry an image entry, "" when the item had none, so
            // they take the display branch; the empty_photo fallback applies only to a map without
            // the key.
            if(listgrid.get(position).get("image")==null)
            {
                getViewLinear.setImageResource(R.drawable.empty_photo);
            }else
            {
                // Hands the view and the image string to the xUtils BitmapUtils loader, which
                // fills the ImageView itself.
                bitmapUtils.display(getViewLinear,listgrid.get(position).get("image").toString());
            }
            return view;
        }
    }



    /**
     * Builds a pager of five-column grids with ten items per page, two rows each, for the section
     * at index id. With percent 0 only the first five items are scanned, so that mode always
     * produces a single page and no dots.
     */
    public static void CreateNav_viewpager_25(LinearLayout lineLayout,int id, final Context mcontext, ArrayList<shouyebean> arrayList, int screenWidth, int leftWidth, int topWidth, int percent ,BitmapUtils bitmapUtils) {

        // Items that pass the title filter, in source order; they are turned into maps afterwards.
        ArrayList<shouyeitembean> arrayListRemoveNoTitle=new ArrayList<shouyeitembean>();
        // One MyGridView per page in page order; this list becomes the pager's pages and fixes the
        // number of dots.
        List<View> gridViewlist=new ArrayList<View>();
        MyGridView gridView;
        // Start index in listView of the next page to be cut; it moves forward by ten after each
        // full page.
        int next=0;
        // 底部小点的图片
        ImageView[] points = null;
        // 当前页序号
        AtomicInteger atomicInteger = new AtomicInteger(0);
        //外层布局，放viewpager和点
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        // The outer container is attached to the caller's layout first, while the pager group and
        // the dots row are added to it only at the end, so the pager sits above the dots in this
        // vertical layout.
        lineLayout.addView(relativeLayout_vp_gd);
        //构造放点的线性布局
        LinearLayout linlayoutpoint=new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The dots row gets leftWidth on both sides and a third of topWidth above it; topWidth 30
        // gives 10 px, and integer division drops the remainder, so 31 also gives 10.
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);
        //构造显示viewpager的线性布局
        LinearLayout linlayoutGroup=new LinearLayout(mcontext);
        // Only the pager group is white; the outer container and the dots row are transparent, so
        // the white area covers just the grids.
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams  params_lin = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        //构造viewpager
        final WrapContentHeightViewPager adViewPager=new WrapContentHeightViewPager(mcontext);
        // The pager is the group's only child, so the group's height follows whatever height the
        // pager reports.
        linlayoutGroup.addView(adViewPager);


        //percent为0时只看前5个条目并保留标题不为null的，否则只保留有标题的条目
        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();
        // Only the section at index id is read; an index outside the list makes ArrayList.get
        // throw, while a null entry leaves listView empty, which still produces one empty page
        // below.
        if (arrayList.get(id) != null) {
            // With percent 0 the scan stops after five items and keeps any item whose title is
            // non-null, empty ones included; otherwise every item is scanned and only non-empty
            // titles are kept. Example titles A, "", null, B, C, D with percent 0: A, "", B and C
            // are kept and D is never examined.
            if (percent == 0) {
                for (int j = 0; j < 5 && j < arrayList.get(id).getShouyeitembeans().size(); j++)
                {
                    // TextUtils.isEmpty is true for both null and a zero-length string, so the
                    // else branch sees only those two cases and its null check separates them.
                    if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans()
                            .get(j).getTITLE()))
                    {
                        shouyeitembean shouyeitembean = arrayList.get(id)
                                .getShouyeitembeans().get(j);
                        arrayListRemoveNoTitle.add(shouyeitembean);
                    }
                    else
                    {
                        if (arrayList.get(id).getShouyeitembeans()
                                .get(j).getTITLE() != null)
                        {
                            shouyeitembean shouyeitembean = arrayList.get(id).getShouyeitembeans()
                                    .get(j);
                            arrayListRemoveNoTitle.add(shouyeitembean);
                        }

                    }
                }
            }else
            { for (int j = 0; j < arrayList.get(id).getShouyeitembeans().size(); j++) {
                if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans()
                        .get(j).getTITLE())) {
                    shouyeitembean shouyeitembean = arrayList.get(id)
                            .getShouyeitembeans().get(j);
                    arrayListRemoveNoTitle.add(shouyeitembean);
                }
            }
            }

            // Each kept item becomes a map with the fixed keys image, title and url; any null
            // field is stored as "", which the adapter's title text and the click handler's url
            // lookup both depend on.
            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++)
            {
                Map<String, String> mapView = new HashMap<String, String>();
                mapView.put("image",
                        arrayListRemoveNoTitle.get(i).getIMG() == null ? ""
                                : arrayListRemoveNoTitle.get(i).getIMG());
                mapView.put("title",
                        arrayListRemoveNoTitle.get(i).getTITLE() == null ? ""
                                : arrayListRemoveNoTitle.get(i).getTITLE());
                mapView.put("url",
                        arrayListRemoveNoTitle.get(i).getURL() == null ? ""
                                : arrayListRemoveNoTitle.get(i).getURL());
                listView.add(mapView);
            }
        }


        //每页10个条目，拆分成多个gridview
        System.out.println("getGridView"+listView.size());
        // bool is never set to false; the loop ends through a break once the last page is built,
        // and continue goes round for another full page.
        boolean bool=true;
        while (bool) {
            // result is the exclusive end index of a full page starting at next.
            int result = next+10;
            System.out.println("result"+result);
            // A full page is cut only when items remain after it. Example with 23 items: pages 0-9
            // and 10-19 are full, then result 30 is not below 23, so the next branch takes items
            // 20-22.
            if (listView.size()!=0&&result<listView.size())
            {
                System.out.println("result+kkkkkkkkkk"+result);
                gridView=new MyGridView(mcontext);
                // Horizontal padding of 25 px on each grid; vertical padding is zero.
                gridView.setPadding(25, 0, 25, 0);// 设置间隔
                gridView.setSelector(R.drawable.x1);
                // Five columns over ten items gives two rows per full page.
                gridView.setNumColumns(5);
                List<Map<String,String>> gridlist=new ArrayList<Map<String,String>>();
                for (int i = next; i <result; i++) {
                    gridlist.add(listView.get(i));
                }
                MyAdapter_25 myAdapter=new MyAdapter_25(mcontext,gridlist,bitmapUtils);
                gridView.setAdapter(myAdapter);
                // Moves the start to the first item not yet placed on a page.
                next=result;
                gridViewlist.add(gridView);
                continue;
            }
            // Handles the last page, including exact multiples: with 20 items result 20 is not
            // below 20 and 20-20 = 0 passes, so items 10-19 form the final page. With an empty
            // list 10-0 = 10 passes too, and one page with no cells is added.
            if (result-listView.size()<=10)
            {
                List<Map<String,String>> gridlist=new ArrayList<Map<String,String>>();
                // Copies whatever remains after next, from one up to ten maps, or none for an
                // empty list.
                for (int i = next; i <listView.size(); i++) {
                    gridlist.add(listView.get(i));
                }
                gridView=new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);// 设置间隔
                gridView.setSelector(R.drawable.x1);
                gridView.setNumColumns(5);
                MyAdapter_25 myAdapter=new MyAdapter_25(mcontext,gridlist,bitmapUtils);
                gridView.setAdapter(myAdapter);
                next=listView.size()-1;
                gridViewlist.add(gridView);
                break;
            }
            break;
        }

        //点的布局
        if (listView==null||listView.size()>10)
        {
            System.out.println("initCirclePoint()");
            // One dot per page, sized from the page list rather than the item count, so 23 items
            // give three dots.
            points = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(mcontext);
                // Each dot is a fixed 12 by 12 px, with 5 px on its left and right.
                LinearLayout.LayoutParams params_po = new LinearLayout.LayoutParams(
                        12, 12);
                params_po.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(params_po);
                points[i] = imageView;
                // The first dot starts focused because the pager opens on page 0, matching the
                // atomicInteger start value.
                if (i == 0) {
                    points[i]
                            .setBackgroundResource(R.drawable.point_focused);
                } else {
                    points[i]
                            .setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(points[i]);
            }
        }

        //定义viewPaper
        AdPageAdapter_24 adapter = new AdPageAdapter_24(
                gridViewlist);
        // Page count divided by the page size ten: three pages give 0, and ViewPager raises any
        // limit below 1 to its default of 1.
        adViewPager.setOffscreenPageLimit(gridViewlist.size()/10);
        adViewPager.setAdapter(adapter);// 设置填充ViewPager页面的适配器
        // 设置一个监听器，当ViewPager中的页面改变时调用
        adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(
                points, atomicInteger));
        // The pager spans the group's full width and wraps its height.
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);

        //给分页gridveiw增加点击事件
        for (int i = 0; i < gridViewlist.size(); i++) {
            // The cast holds because every entry in gridViewlist is a MyGridView built by the
            // paging loop.
            GridView gridView2 = (GridView) gridViewlist.get(i);
            // Each page gets its own listener, but all of them behave the same way: look up the
            // tapped cell's map and pass its url on.
            gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItemAtPosition returns MyAdapter_25.getItem for that cell, so the
                    // unchecked cast matches what the adapter stores.
                    Map<String,String> map=(Map<String,String>)parent.getItemAtPosition(position);
                    // url is "" rather than null when the source item had no URL;
                    // JumpInterfaceUtil.setData receives the context, that string and two nulls.
                    JumpInterfaceUtil.setData(mcontext, map.get("url").toString(),null
                            ,null);
                }
            });
        }

        //截至目前组件添加完成将各部分添加到一起
        relativeLayout_vp_gd.addView(linlayoutGroup);
        // Uses the same more-than-ten test as dot creation, so the dots row is attached exactly
        // when its dots exist.
        if (listView==null||listView.size()>10)
        {relativeLayout_vp_gd.addView(linlayoutpoint);}
    }

    /**
     * Same construction as CreateNav_viewpager_25, but pages hold 15 items in five columns,
     * percent is not read, and the filter keeps every item whose title is non-null, empty titles
     * included.
     */
    public static void CreateNav_viewpager_35(LinearLayout lineLayout,int id, final Context mcontext,
                                       ArrayList<shouyebean> arrayList, int screenWidth, int leftWidth,
                                       int topWidth, int percent ,BitmapUtils bitmapUtils)
    {
        ArrayList<shouyeitembean> arrayListRemoveNoTitle=new ArrayList<shouyeitembean>();
        List<View> gridViewlist=new ArrayList<View>();
        MyGridView gridView;
        // Start of the next page within listView; it moves forward by 15 after each full page.
        int next=0;
        // 底部小点的图片
        ImageView[] points = null;
        // 当前页序号
        AtomicInteger atomicInteger = new AtomicInteger(0);
        //外层布局，放viewpager和点
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);
        //构造放点的线性布局
        LinearLayout linlayoutpoint=new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Dots row margins follow the same rule as in the other builders: leftWidth at the sides
        // and topWidth / 3 on top.
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);
        //构造显示viewpager的线性布局
        LinearLayout linlayoutGroup=new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams  params_lin = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        //构造viewpager
        final WrapContentHeightViewPager adViewPager=new WrapContentHeightViewPager(mcontext);
        linlayoutGroup.addView(adViewPager);

        //保留标题不为null的条目（空标题也保留）
        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();
        // An index outside arrayList throws from ArrayList.get; a null entry leaves listView empty
        // and yields one empty page.
        if (arrayList.get(id) != null)
        {
            // Example titles A, null, "", B: A and B pass the first test, "" passes the nested
            // null check, and only the null title is dropped, leaving three items in source order.
            for (int j = 0; j < arrayList.get(id).getShouyeitembeans().size(); j++)
            {
                if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans()
                        .get(j).getTITLE()))
                {
                    shouyeitembean shouyeitembean = arrayList.get(id).getShouyeitembeans()
                            .get(j);
                    arrayListRemoveNoTitle.add(shouyeitembean);
                }else
                {
                    // Inside this else TextUtils.isEmpty is already known to be true; the null
                    // check below is what separates "" from null.
                    if (TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans()
                            .get(j).getTITLE()))
                    {
                        if (arrayList.get(id).getShouyeitembeans()
                                .get(j).getTITLE()!=null)
                        {
                            shouyeitembean shouyeitembean = arrayList.get(id).getShouyeitembeans()
                                    .get(j);
                            arrayListRemoveNoTitle.add(shouyeitembean);
                        }
                    }

                }
            }

            // Items kept with an empty title become maps whose title is "", so their cells show an
            // empty label under the image.
            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++)
            {
                Map<String, String> mapView = new HashMap<String, String>();
                mapView.put("image",
                        arrayListRemoveNoTitle.get(i).getIMG() == null ? ""
                                : arrayListRemoveNoTitle.get(i).getIMG());
                mapView.put("title",
                        arrayListRemoveNoTitle.get(i).getTITLE() == null ? ""
                                : arrayListRemoveNoTitle.get(i).getTITLE());
                mapView.put("url",
                        arrayListRemoveNoTitle.get(i).getURL() == null ? ""
                                : arrayListRemoveNoTitle.get(i).getURL());
                listView.add(mapView);
            }
        }


        //每页15个条目，拆分成多个gridview
        System.out.println("getGridView"+listView.size());
        boolean bool=true;
        while (bool) {
            // Example with 31 items: pages 0-14 and 15-29 are full, then result 45 is not below 31
            // and 45-31 = 14 passes, so item 30 alone fills a third page.
            int result = next+15;
            System.out.println("result"+result);
            if (listView.size()!=0&&result<listView.size())
            {
                System.out.println("result+kkkkkkkkkk"+result);
                gridView=new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);// 设置间隔
                gridView.setSelector(R.drawable.x1);
                // Five columns over 15 items gives three rows per full page.
                gridView.setNumColumns(5);
                List<Map<String,String>> gridlist=new ArrayList<Map<String,String>>();
                for (int i = next; i <result; i++) {
                    gridlist.add(listView.get(i));
                }
                // Reuses the five-column cell adapter, so these cells inflate grid_view_item_5lie
                // like those of CreateNav_viewpager_25.
                MyAdapter_25 myAdapter=new MyAdapter_25(mcontext,gridlist,bitmapUtils);
                gridView.setAdapter(myAdapter);
                next=result;
                gridViewlist.add(gridView);
                continue;
            }
            // With exactly 15 items the first test fails because 15 is not below 15, and 15-15 = 0
            // passes, so everything fits on one page and no dots are made.
            if (result-listView.size()<=15)
            {
                List<Map<String,String>> gridlist=new ArrayList<Map<String,String>>();
                // Copies the remaining one to 15 maps after next, or none when the list is empty.
                for (int i = next; i <listView.size(); i++) {
                    gridlist.add(listView.get(i));
                }
                gridView=new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);// 设置间隔
                gridView.setSelector(R.drawable.x1);
                gridView.setNumColumns(5);
                MyAdapter_25 myAdapter=new MyAdapter_25(mcontext,gridlist,bitmapUtils);
                gridView.setAdapter(myAdapter);
                next=listView.size()-1;
                gridViewlist.add(gridView);
                break;
            }
            break;
        }

        //点的布局
        if (listView==null||listView.size()>15)
        {
            // Reached only for more than 15 items, that is at least two pages, giving one dot per
            // page.
            System.out.println("initCirclePoint()");
            points = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(mcontext);
                LinearLayout.LayoutParams params_po = new LinearLayout.LayoutParams(
                        12, 12);
                params_po.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(params_po);
                points[i] = imageView;
                // Page 0 is shown first, so only the first dot starts focused.
                if (i == 0) {
                    points[i]
                            .setBackgroundResource(R.drawable.point_focused);
                } else {
                    points[i]
                            .setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(points[i]);
            }
        }

        //定义viewPaper
        AdPageAdapter_24 adapter = new AdPageAdapter_24(
                gridViewlist);
        // Three pages give 3/15 = 0, which ViewPager raises to its minimum of 1.
        adViewPager.setOffscreenPageLimit(gridViewlist.size()/15);
        adViewPager.setAdapter(adapter);// 设置填充ViewPager页面的适配器
        // 设置一个监听器，当ViewPager中的页面改变时调用
        adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(
                points, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);

        //给分页gridveiw增加点击事件
        for (int i = 0; i < gridViewlist.size(); i++) {
            // Every page is a MyGridView from the loop above, so the cast to GridView holds.
            GridView gridView2 = (GridView) gridViewlist.get(i);
            gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked cell's map comes from MyAdapter_25.getItem on that page's slice.
                    Map<String,String> map=(Map<String,String>)parent.getItemAtPosition(position);
                    // Passes the url string, "" for items without one, together with the context
                    // and two nulls.
                    JumpInterfaceUtil.setData(mcontext, map.get("url").toString(),null
                            ,null);
                }
            });
        }

        //截至目前组件添加完成将各部分添加到一起
        relativeLayout_vp_gd.addView(linlayoutGroup);
        // Mirrors the dot test, so a single-page list shows no dots row at all.
        if (listView==null||listView.size()>15)
        {relativeLayout_vp_gd.addView(linlayoutpoint);}
    }

    /**
     * Grid adapter used by CreateNav_viewpager_24, CreateNav_viewpager_34 and
     * CreateNav_viewpager_4line_nopager; it behaves like MyAdapter_25 except that cells inflate
     * grid_view_item.
     */
    private static class MyAdapter_24 extends BaseAdapter
    {
        Context context;
        BitmapUtils bitmapUtils;    //图片加载工具
        /**
         * The page's slice of maps; positions here are relative to the page, not to the whole
         * filtered list.
         */
        List<Map<String,String>> listgrid;
        private MyAdapter_24(Context context,List<Map<String,String>> listgrid,BitmapUtils bitmapUtils)
        { this.listgrid=listgrid;
            this.context=context;
            this.bitmapUtils = bitmapUtils;
        }
        @Override
        public int getCount() {
            return listgrid.size();
        }
        @Override
        public Object getItem(int position) {
            return listgrid.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * A fresh cell is inflated for every position and convertView is ignored; the annotation
         * suppresses the ViewHolder lint warning about this.
         */
        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // grid_view_item must contain getViewLinear as an ImageView and gridview_text1 as a
            // TextView for the lookups below.
            View view = inflater.inflate(R.layout.grid_view_item, null);
            ImageView getViewLinear = (ImageView) view.findViewById(R.id.getViewLinear);
            TextView mTitle = (TextView) view.findViewById(R.id.gridview_text1);
            // Titles from this class's builders are never null, since null titles are either
            // filtered out or stored as "".
            mTitle.setText(listgrid.get(position).get("title").toString());
            // Builder maps always hold an image entry, "" when missing, so the empty_photo branch
            // is taken only for maps built elsewhere without the key.
            if(listgrid.get(position).get("image")==null)
            {
                getViewLinear.setImageResource(R.drawable.empty_photo);
            }else
            {
                // Loading of the image string is left to the shared BitmapUtils instance.
                bitmapUtils.display(getViewLinear,listgrid.get(position).get("image").toString());
            }
            return view;
        }
    }

    /**
     * Four-column pager with eight items per page, two rows each. With percent 0 only the first
     * four items are scanned and only non-empty titles survive, so that mode yields at most one
     * page and no dots.
     */
    public static void CreateNav_viewpager_24(LinearLayout lineLayout,int id, final Context mcontext,
                                       ArrayList<shouyebean> arrayList, int screenWidth, int leftWidth,
                                       int topWidth, int percent ,BitmapUtils bitmapUtils)
    {
        ArrayList<shouyeitembean> arrayListRemoveNoTitle=new ArrayList<shouyeitembean>();
        List<View> gridViewlist=new ArrayList<View>();
        MyGridView gridView;
        // Start of the next page within listView; it moves forward by eight after each full page.
        int next=0;
        // 底部小点的图片
        ImageView[] points = null;
        // 当前页序号
        AtomicInteger atomicInteger = new AtomicInteger(0);
        //外层布局，放viewpager和点
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);
        //构造放点的线性布局
        LinearLayout linlayoutpoint=new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);
        //构造显示viewpager的线性布局
        LinearLayout linlayoutGroup=new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams  params_lin = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        //构造viewpager
        final WrapContentHeightViewPager adViewPager=new WrapContentHeightViewPager(mcontext);
        linlayoutGroup.addView(adViewPager);

        //只保留有标题的条目，percent为0时只看前4个
        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();
        // An index outside arrayList throws from ArrayList.get; a null entry leaves listView
        // empty, which still becomes one empty page.
        if (arrayList.get(id) != null) {
            if (percent == 0) {
                // Unlike the percent 0 branch of CreateNav_viewpager_25, this one drops empty
                // titles too. Example titles "", A, null, B, C: the scan stops after index 3 and
                // keeps A and B.
                for (int j = 0; j < 4 && j < arrayList.get(id).getShouyeitembeans().size(); j++) {
                    if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans()
                            .get(j).getTITLE())) {
                        shouyeitembean shouyeitembean = arrayList.get(id).getShouyeitembeans()
                                .get(j);
                        arrayListRemoveNoTitle.add(shouyeitembean);
                    }
                }
            }else
            {
                // Both branches apply the same title test; they differ only in the four-item cap.
                for (int j = 0; j < arrayList.get(id).getShouyeitembeans().size(); j++) {
                    if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans()
                            .get(j).getTITLE())) {
                        shouyeitembean shouyeitembean = arrayList.get(id)
                                .getShouyeitembeans().get(j);
                        arrayListRemoveNoTitle.add(shouyeitembean);
                    }
                }
            }

            // Null image, title or url fields are stored as "", so later lookups and toString
            // calls on these maps do not see null.
            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                mapView.put("image",
                        arrayListRemoveNoTitle.get(i).getIMG() == null ? ""
                                : arrayListRemoveNoTitle.get(i).getIMG());
                mapView.put("title",
                        arrayListRemoveNoTitle.get(i).getTITLE() == null ? ""
                                : arrayListRemoveNoTitle.get(i).getTITLE());
                mapView.put("url",
                        arrayListRemoveNoTitle.get(i).getURL() == null ? ""
                                : arrayListRemoveNoTitle.get(i).getURL());
                listView.add(mapView);
            }
        }


        //每页8个条目，拆分成多个gridview
        System.out.println("getGridView"+listView.size());
        boolean bool=true;
        while (bool) {
            // Example with 17 items: pages 0-7 and 8-15 are full, then result 24 is not below 17
            // and 24-17 = 7 passes, so item 16 forms a third page.
            int result = next+8;
            System.out.println("result"+result);
            if (listView.size()!=0&&result<listView.size())
            {
                System.out.println("result+kkkkkkkkkk"+result);
                gridView=new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);// 设置间隔
                gridView.setSelector(R.drawable.x1);
                // Four columns over eight items gives two rows per full page.
                gridView.setNumColumns(4);
                List<Map<String,String>> gridlist=new ArrayList<Map<String,String>>();
                for (int i = next; i <result; i++) {
                    gridlist.add(listView.get(i));
                }
                // Cells are drawn by MyAdapter_24 with the grid_view_item layout.
                MyAdapter_24 myAdapter=new MyAdapter_24(mcontext,gridlist,bitmapUtils);
                gridView.setAdapter(myAdapter);
                next=result;
                gridViewlist.add(gridView);
                continue;
            }
            // Exactly eight items give result 8, not below 8, and 8-8 = 0, so all eight share one
            // page.
            if (result-listView.size()<=8)
            {
                List<Map<String,String>> gridlist=new ArrayList<Map<String,String>>();
                // Copies the tail of the list, from one up to eight maps.
                for (int i = next; i <listView.size(); i++) {
                    gridlist.add(listView.get(i));
                }
                gridView=new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);// 设置间隔
                gridView.setSelector(R.drawable.x1);
                gridView.setNumColumns(4);
                MyAdapter_24 myAdapter=new MyAdapter_24(mcontext,gridlist,bitmapUtils);
                gridView.setAdapter(myAdapter);
                next=listView.size()-1;
                gridViewlist.add(gridView);
                break;
            }
            break;
        }

        //点的布局
        if (listView==null||listView.size()>8)
        {

            // Runs only for more than eight items; with percent 0 the list holds at most four, so
            // that mode never makes dots.
            System.out.println("initCirclePoint()");
            points = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(mcontext);
                LinearLayout.LayoutParams params_po = new LinearLayout.LayoutParams(
                        12, 12);
                params_po.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(params_po);
                // Dots are stored in page order so AdPageChangeListener_24 can index them by page
                // number.
                points[i] = imageView;
                if (i == 0) {
                    points[i]
                            .setBackgroundResource(R.drawable.point_focused);
                } else {
                    points[i]
                            .setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(points[i]);
            }
        }

        //定义viewPaper
        AdPageAdapter_24 adapter = new AdPageAdapter_24(
                gridViewlist);
        // Page count over eight: any count below eight pages gives 0, which ViewPager replaces
        // with its minimum of 1.
        adViewPager.setOffscreenPageLimit(gridViewlist.size()/8);
        adViewPager.setAdapter(adapter);// 设置填充ViewPager页面的适配器
        // 设置一个监听器，当ViewPager中的页面改变时调用
        adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(
                points, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);

        //给分页gridveiw增加点击事件
        for (int i = 0; i < gridViewlist.size(); i++) {
            // The paging loop put only MyGridView instances into gridViewlist, so the cast holds.
            GridView gridView2 = (GridView) gridViewlist.get(i);
            gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The map comes from MyAdapter_24.getItem on the tapped page's slice.
                    Map<String,String> map=(Map<String,String>)parent.getItemAtPosition(position);
                    // url is the "" placeholder when the source item had none; setData receives it
                    // along with the context and two nulls.
                    JumpInterfaceUtil.setData(mcontext, map.get("url").toString(),null
                            ,null);
                }
            });
        }

        //截至目前组件添加完成将各部分添加到一起
        relativeLayout_vp_gd.addView(linlayoutGroup);
        // Same threshold as dot creation, so the dots row and its dots appear together.
        if (listView==null||listView.size()>8)
        {relativeLayout_vp_gd.addView(linlayoutpoint);}
    }

    /**
     * Three-column pager with three items per page, one row each; only items with a non-empty
     * title are used and percent is not read.
     */
    public static void CreateNav_viewpager_13(LinearLayout lineLayout,int id, final Context mcontext,
                                       ArrayList<shouyebean> arrayList, int screenWidth, int leftWidth,
                                       int topWidth, int percent ,BitmapUtils bitmapUtils)
    {
        ArrayList<shouyeitembean> arrayListRemoveNoTitle=new ArrayList<shouyeitembean>();
        List<View> gridViewlist=new ArrayList<View>();
        MyGridView gridView;
        // Start of the next page within listView; it moves forward by three after each full page.
        int next=0;
        // 底部小点的图片
        ImageView[] points = null;
        // 当前页序号
        AtomicInteger atomicInteger = new AtomicInteger(0);
        //外层布局，放viewpager和点
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);
        //构造放点的线性布局
        LinearLayout linlayoutpoint=new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);
        //构造显示viewpager的线性布局
        LinearLayout linlayoutGroup=new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams  params_lin = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        //构造viewpager
        final WrapContentHeightViewPager adViewPager=new WrapContentHeightViewPager(mcontext);
        linlayoutGroup.addView(adViewPager);

        //只保留有标题的条目
        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();
        // An index outside arrayList throws from ArrayList.get; a null entry leaves listView empty
        // and gives one empty page.
        if (arrayList.get(id) != null)
        {
            // Example titles A, "", null, B: only A and B are kept, since both null and empty
            // titles fail the test.
            for (int j = 0; j < arrayList.get(id).getShouyeitembeans().size(); j++)
            {
                if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans()
                        .get(j).getTITLE()))
                {
                    shouyeitembean shouyeitembean = arrayList.get(id).getShouyeitembeans()
                            .get(j);
                    arrayListRemoveNoTitle.add(shouyeitembean);
                }
            }

            // Null image or url fields become ""; titles are already non-empty here, so the title
            // fallback does not apply.
            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                mapView.put("image",
                        arrayListRemoveNoTitle.get(i).getIMG() == null ? ""
                                : arrayListRemoveNoTitle.get(i).getIMG());
                mapView.put("title",
                        arrayListRemoveNoTitle.get(i).getTITLE() == null ? ""
                                : arrayListRemoveNoTitle.get(i).getTITLE());
                mapView.put("url",
                        arrayListRemoveNoTitle.get(i).getURL() == null ? ""
                                : arrayListRemoveNoTitle.get(i).getURL());
                listView.add(mapView);
            }
        }


        //每页3个条目，拆分成多个gridview
        System.out.println("getGridView"+listView.size());
        boolean bool=true;
        while (bool) {
            // Example with 7 items: pages 0-2 and 3-5 are full, then result 9 is not below 7 and
            // 9-7 = 2 passes, so item 6 forms a third page.
            int result = next+3;
            System.out.println("result"+result);
            if (listView.size()!=0&&result<listView.size())
            {
                System.out.println("result+kkkkkkkkkk"+result);
                gridView=new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);// 设置间隔
                gridView.setSelector(R.drawable.x1);
                // Three columns over three items gives a single row per page.
                gridView.setNumColumns(3);
                List<Map<String,String>> gridlist=new ArrayList<Map<String,String>>();
                for (int i = next; i <result; i++) {
                    gridlist.add(listView.get(i));
                }
                // Cells here use MyAdapter_13, the only builder that does so, with the
                // grid_view_item_3lie layout.
                MyAdapter_13 myAdapter=new MyAdapter_13(mcontext,gridlist,bitmapUtils);
                gridView.setAdapter(myAdapter);
                next=result;
                gridViewlist.add(gridView);
                continue;
            }
            // Exactly three items give result 3, not below 3, and 3-3 = 0, so they fit on one
            // page.
            if (result-listView.size()<=3)
            {
                List<Map<String,String>> gridlist=new ArrayList<Map<String,String>>();
                // Copies the remaining one to three maps, or none for an empty list.
                for (int i = next; i <listView.size(); i++) {
                    gridlist.add(listView.get(i));
                }
                gridView=new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);// 设置间隔
                gridView.setSelector(R.drawable.x1);
                gridView.setNumColumns(3);
                MyAdapter_13 myAdapter=new MyAdapter_13(mcontext,gridlist,bitmapUtils);
                gridView.setAdapter(myAdapter);
                next=listView.size()-1;
                gridViewlist.add(gridView);
                break;
            }
            break;
        }

        //点的布局
        if (listView==null||listView.size()>3)
        {
            // More than three items means at least two pages, so the dots row is needed.
            System.out.println("initCirclePoint()");
            points = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(mcontext);
                LinearLayout.LayoutParams params_po = new LinearLayout.LayoutParams(
                        12, 12);
                params_po.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(params_po);
                points[i] = imageView;
                if (i == 0) {
                    points[i]
                            .setBackgroundResource(R.drawable.point_focused);
                } else {
                    points[i]
                            .setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(points[i]);
            }
        }

        //定义viewPaper
        AdPageAdapter_24 adapter = new AdPageAdapter_24(
                gridViewlist);
        // Seven items give three pages and 3/3 = 1; nine pages would give 3, keeping three pages
        // alive on each side of the current one.
        adViewPager.setOffscreenPageLimit(gridViewlist.size()/3);
        adViewPager.setAdapter(adapter);// 设置填充ViewPager页面的适配器
        // 设置一个监听器，当ViewPager中的页面改变时调用
        adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(
                points, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);

        //给分页gridveiw增加点击事件
        for (int i = 0; i < gridViewlist.size(); i++) {
            // Each page is a MyGridView from the loop, so the GridView cast holds.
            GridView gridView2 = (GridView) gridViewlist.get(i);
            gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The map is MyAdapter_13.getItem for the tapped cell on that page.
                    Map<String,String> map=(Map<String,String>)parent.getItemAtPosition(position);
                    // Passes the item's url, or "" when it had none, with the context and two
                    // nulls.
                    JumpInterfaceUtil.setData(mcontext, map.get("url").toString(),null
                            ,null);
                }
            });
        }

        //截至目前组件添加完成将各部分添加到一起
        relativeLayout_vp_gd.addView(linlayoutGroup);
        // Matches the dot test, so one-page lists show no dots row.
        if (listView==null||listView.size()>3)
        {relativeLayout_vp_gd.addView(linlayoutpoint);}
    }



    /**
     * Grid adapter used only by CreateNav_viewpager_13; it works like the other two adapters but
     * inflates grid_view_item_3lie.
     */
    private static class MyAdapter_13 extends BaseAdapter {
        Context context;
        BitmapUtils bitmapUtils;    //图片加载工具
        /**
         * This page's slice of at most three maps, in the order the paging loop copied them.
         */
        List<Map<String,String>> listgrid;
        private MyAdapter_13(Context context,List<Map<String,String>> listgrid,BitmapUtils bitmapUtils)
        { this.listgrid=listgrid;
            this.context=context;
            this.bitmapUtils = bitmapUtils;
        }
        @Override
        public int getCount() {
            return listgrid.size();
        }
        @Override
        public Object getItem(int position) {
            return listgrid.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * No view reuse: every getView call inflates a new cell, and the annotation suppresses the
         * related lint check.
         */
        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // grid_view_item_3lie must contain the same getViewLinear and gridview_text1 ids the
            // other cell layouts use.
            View view = inflater.inflate(R.layout.grid_view_item_3lie, null);
            ImageView getViewLinear = (ImageView) view.findViewById(R.id.getViewLinear);
            TextView mTitle = (TextView) view.findViewById(R.id.gridview_text1);
            // Title is never null for builder maps because only non-empty titles pass the filter
            // in CreateNav_viewpager_13.
            mTitle.setText(listgrid.get(position).get("title").toString());
            // Builder maps always carry an image entry, possibly "", so the display branch is the
            // one taken for them.
            if(listgrid.get(position).get("image")==null)
            {
                getViewLinear.setImageResource(R.drawable.empty_photo);
            }else
            {
                bitmapUtils.display(getViewLinear,listgrid.get(position).get("image").toString());
            }
            return view;
        }
    }


    /**
     * Four-column pager with twelve items per page, three rows each; like CreateNav_viewpager_35
     * it keeps every non-null title, empty ones included, and does not read percent.
     */
    public static void CreateNav_viewpager_34(LinearLayout lineLayout,int id, final Context mcontext,
                                       ArrayList<shouyebean> arrayList, int screenWidth, int leftWidth,
                                       int topWidth, int percent ,BitmapUtils bitmapUtils)
    {
        ArrayList<shouyeitembean> arrayListRemoveNoTitle=new ArrayList<shouyeitembean>();
        List<View> gridViewlist=new ArrayList<View>();
        MyGridView gridView;
        // Start of the next page within listView; it moves forward by twelve after each full page.
        int next=0;
        // 底部小点的图片
        ImageView[] points = null;
        // 当前页序号
        AtomicInteger atomicInteger = new AtomicInteger(0);
        //外层布局，放viewpager和点
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);
        //构造放点的线性布局
        LinearLayout linlayoutpoint=new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);
        //构造显示viewpager的线性布局
        LinearLayout linlayoutGroup=new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams  params_lin = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        //构造viewpager
        final WrapContentHeightViewPager adViewPager=new WrapContentHeightViewPager(mcontext);
        linlayoutGroup.addView(adViewPager);

        //保留标题不为null的条目（空标题也保留）
        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();
        // An index outside arrayList throws from ArrayList.get; a null entry leaves listView empty
        // and still yields one empty page.
        if (arrayList.get(id) != null) {
            // Example titles null, A, "": A is kept by the first test and "" by the nested null
            // check, while the null title is dropped.
            for (int j = 0; j < arrayList.get(id).getShouyeitembeans().size(); j++) {

                if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans()
                        .get(j).getTITLE()))
                {
                    shouyeitembean shouyeitembean = arrayList.get(id).getShouyeitembeans()
                            .get(j);
                    arrayListRemoveNoTitle.add(shouyeitembean);
                } else
                {
                    // In this else TextUtils.isEmpty is already known to be true; only the null
                    // check below changes the outcome.
                    if (TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans()
                            .get(j).getTITLE()))
                    {
                        if (arrayList.get(id).getShouyeitembeans()
                                .get(j).getTITLE() != null) {
                            shouyeitembean shouyeitembean = arrayList.get(id).getShouyeitembeans()
                                    .get(j);
                            arrayListRemoveNoTitle.add(shouyeitembean);
                        }
                    }
                }
            }

            // Kept items with an empty title become maps with title "", so their cells show a
            // blank label.
            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                mapView.put("image",
                        arrayListRemoveNoTitle.get(i).getIMG() == null ? ""
                                : arrayListRemoveNoTitle.get(i).getIMG());
                mapView.put("title",
                        arrayListRemoveNoTitle.get(i).getTITLE() == null ? ""
                                : arrayListRemoveNoTitle.get(i).getTITLE());
                mapView.put("url",
                        arrayListRemoveNoTitle.get(i).getURL() == null ? ""
                                : arrayListRemoveNoTitle.get(i).getURL());
                listView.add(mapView);
            }
        }


        //每页12个条目，拆分成多个gridview
        System.out.println("getGridView"+listView.size());
        boolean bool=true;
        while (bool) {
            // Example with 12 items: result 12 is not below 12 and 12-12 = 0 passes, so one page
            // holds all; with 13 items a second page holds item 12 alone.
            int result = next+12;
            System.out.println("result"+result);
            if (listView.size()!=0&&result<listView.size())
            {
                System.out.println("result+kkkkkkkkkk"+result);
                gridView=new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);// 设置间隔
                gridView.setSelector(R.drawable.x1);
                // Four columns over twelve items gives three rows per full page.
                gridView.setNumColumns(4);
                List<Map<String,String>> gridlist=new ArrayList<Map<String,String>>();
                for (int i = next; i <result; i++) {
                    gridlist.add(listView.get(i));
                }
                // Cells reuse MyAdapter_24 and its grid_view_item layout, as in
                // CreateNav_viewpager_24.
                MyAdapter_24 myAdapter=new MyAdapter_24(mcontext,gridlist,bitmapUtils);
                gridView.setAdapter(myAdapter);
                next=result;
                gridViewlist.add(gridView);
                continue;
            }
            // Last-page branch; it takes the tail whatever its size from one to twelve, or builds
            // an empty page for an empty list.
            if (result-listView.size()<=12)
            {
                List<Map<String,String>> gridlist=new ArrayList<Map<String,String>>();
                for (int i = next; i <listView.size(); i++) {
                    gridlist.add(listView.get(i));
                }
                gridView=new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);// 设置间隔
                gridView.setSelector(R.drawable.x1);
                gridView.setNumColumns(4);
                MyAdapter_24 myAdapter=new MyAdapter_24(mcontext,gridlist,bitmapUtils);
                gridView.setAdapter(myAdapter);
                next=listView.size()-1;
                gridViewlist.add(gridView);
                break;
            }
            break;
        }

        //点的布局
        if (listView==null||listView.size()>12)
        {
            // More than twelve items means at least two pages and one dot for each.
            System.out.println("initCirclePoint()");
            points = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(mcontext);
                LinearLayout.LayoutParams params_po = new LinearLayout.LayoutParams(
                        12, 12);
                params_po.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(params_po);
                points[i] = imageView;
                if (i == 0) {
                    points[i]
                            .setBackgroundResource(R.drawable.point_focused);
                } else {
                    points[i]
                            .setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(points[i]);
            }
        }

        //定义viewPaper
        AdPageAdapter_24 adapter = new AdPageAdapter_24(
                gridViewlist);
        // Page count over twelve is 0 for fewer than twelve pages, so ViewPager uses its minimum
        // of 1.
        adViewPager.setOffscreenPageLimit(gridViewlist.size()/12);
        adViewPager.setAdapter(adapter);// 设置填充ViewPager页面的适配器
        // 设置一个监听器，当ViewPager中的页面改变时调用
        adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(
                points, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);

        //给分页gridveiw增加点击事件
        for (int i = 0; i < gridViewlist.size(); i++) {
            // Pages are MyGridView instances from the loop, so the GridView cast holds.
            GridView gridView2 = (GridView) gridViewlist.get(i);
            gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped cell's map comes from MyAdapter_24.getItem on that page.
                    Map<String,String> map=(Map<String,String>)parent.getItemAtPosition(position);
                    // url is "" when the item had none; setData receives it with the context and
                    // two nulls.
                    JumpInterfaceUtil.setData(mcontext, map.get("url").toString(),null
                            ,null);
                }
            });
        }

        //截至目前组件添加完成将各部分添加到一起
        relativeLayout_vp_gd.addView(linlayoutGroup);
        // Same twelve-item threshold as dot creation, keeping the dots row and its dots together.
        if (listView==null||listView.size()>12)
        {relativeLayout_vp_gd.addView(linlayoutpoint);}
    }



    /**
     * Four-column grid built through the same pager path but with an 80-item page size, so
     * ordinary lists fit on one page without dots. With percent 0 at most the first four items are
     * scanned and non-null titles are kept, empty ones included; otherwise only non-empty titles.
     */
    public static void CreateNav_viewpager_4line_nopager(LinearLayout lineLayout,int id, final Context mcontext,
                                                  ArrayList<shouyebean> arrayList, int screenWidth,
                                                  int leftWidth, int topWidth, int percent,BitmapUtils
                                                  bitmapUtils)
    {
        ArrayList<shouyeitembean> arrayListRemoveNoTitle=new ArrayList<shouyeitembean>();
        List<View> gridViewlist=new ArrayList<View>();
        MyGridView gridView;
        // Start of the next page within listView; it moves forward by 80 after each full page.
        int next=0;
        // 底部小点的图片
        ImageView[] points = null;
        // 当前页序号
        AtomicInteger atomicInteger = new AtomicInteger(0);
        //外层布局，放viewpager和点
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);
        //构造放点的线性布局
        LinearLayout linlayoutpoint=new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);
        //构造显示viewpager的线性布局
        LinearLayout linlayoutGroup=new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams  params_lin = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        //构造viewpager
        final WrapContentHeightViewPager adViewPager=new WrapContentHeightViewPager(mcontext);
        linlayoutGroup.addView(adViewPager);

        //percent为0时只看前4个条目并保留标题不为null的，否则只保留有标题的条目
        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();
        // An index outside arrayList throws from ArrayList.get; a null entry leaves listView empty
        // and produces one empty grid.
        if (arrayList.get(id) != null) {
            if (percent == 0) {
                // Example titles A, null, "", B, C with percent 0: A, "" and B are kept, the null
                // title is dropped, and C is beyond the four-item cap.
                for (int j = 0; j < 4 && j < arrayList.get(id).getShouyeitembeans().size(); j++) {
                    if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans()
                            .get(j).getTITLE())) {
                        shouyeitembean shouyeitembean = arrayList.get(id).getShouyeitembeans()
                                .get(j);
                        arrayListRemoveNoTitle.add(shouyeitembean);
                    }
                    else
                    {
                        if (arrayList.get(id).getShouyeitembeans()
                                .get(j).getTITLE() != null)
                        {
                            shouyeitembean shouyeitembean = arrayList.get(id).getShouyeitembeans()
                                    .get(j);
                            arrayListRemoveNoTitle.add(shouyeitembean);
                        }

                    }
                }
            }else
            {
                // Without the cap, empty titles are dropped as well as null ones.
                for (int j = 0; j < arrayList.get(id).getShouyeitembeans().size(); j++) {
                    if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans()
                            .get(j).getTITLE())) {
                        shouyeitembean shouyeitembean = arrayList.get(id)
                                .getShouyeitembeans().get(j);
                        arrayListRemoveNoTitle.add(shouyeitembean);
                    }
                }
            }

            // Null fields are stored as "", so the cells and the click handler work with strings
            // only.
            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                mapView.put("image",
                        arrayListRemoveNoTitle.get(i).getIMG() == null ? ""
                                : arrayListRemoveNoTitle.get(i).getIMG());
                mapView.put("title",
                        arrayListRemoveNoTitle.get(i).getTITLE() == null ? ""
                                : arrayListRemoveNoTitle.get(i).getTITLE());
                mapView.put("url",
                        arrayListRemoveNoTitle.get(i).getURL() == null ? ""
                                : arrayListRemoveNoTitle.get(i).getURL());
                listView.add(mapView);
            }
        }


        //每页80个条目，拆分成多个gridview
        System.out.println("getGridView"+listView.size());
        boolean bool=true;
        while (bool) {
            // A second page appears only past 80 items: with 81 items page one holds 0-79, and
            // 160-81 = 79 passes, so item 80 alone forms page two.
            int result = next+80;
            System.out.println("result"+result);
            if (listView.size()!=0&&result<listView.size())
            {
                System.out.println("result+kkkkkkkkkk"+result);
                gridView=new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);// 设置间隔
                gridView.setSelector(R.drawable.x1);
                // Four columns give up to twenty rows on a full 80-item page.
                gridView.setNumColumns(4);
                List<Map<String,String>> gridlist=new ArrayList<Map<String,String>>();
                for (int i = next; i <result; i++) {
                    gridlist.add(listView.get(i));
                }
                // Cells are drawn by MyAdapter_24 with the grid_view_item layout.
                MyAdapter_24 myAdapter=new MyAdapter_24(mcontext,gridlist,bitmapUtils);
                gridView.setAdapter(myAdapter);
                next=result;
                gridViewlist.add(gridView);
                continue;
            }
            // Any list of 80 items or fewer lands here on the first pass as a single page.
            if (result-listView.size()<=80)
            {
                List<Map<String,String>> gridlist=new ArrayList<Map<String,String>>();
                // Copies the remaining maps after next into the final grid.
                for (int i = next; i <listView.size(); i++) {
                    gridlist.add(listView.get(i));
                }
                gridView=new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);// 设置间隔
                gridView.setSelector(R.drawable.x1);
                gridView.setNumColumns(4);
                MyAdapter_24 myAdapter=new MyAdapter_24(mcontext,gridlist,bitmapUtils);
                gridView.setAdapter(myAdapter);
                next=listView.size()-1;
                gridViewlist.add(gridView);
                break;
            }
            break;
        }

        //点的布局
        if (listView==null||listView.size()>80)
        {
            // Runs only past 80 items; with percent 0 the list holds at most four, so that mode
            // never makes dots.
            System.out.println("initCirclePoint()");
            points = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(mcontext);
                LinearLayout.LayoutParams params_po = new LinearLayout.LayoutParams(
                        12, 12);
                params_po.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(params_po);
                points[i] = imageView;
                if (i == 0) {
                    points[i]
                            .setBackgroundResource(R.drawable.point_focused);
                } else {
                    points[i]
                            .setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(points[i]);
            }
        }

        //定义viewPaper
        AdPageAdapter_24 adapter = new AdPageAdapter_24(
                gridViewlist);
        // Any count below 80 pages gives 0 here, so ViewPager's minimum of 1 applies.
        adViewPager.setOffscreenPageLimit(gridViewlist.size()/80);
        adViewPager.setAdapter(adapter);// 设置填充ViewPager页面的适配器
        // 设置一个监听器，当ViewPager中的页面改变时调用
        adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(
                points, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);

        //给分页gridveiw增加点击事件
        for (int i = 0; i < gridViewlist.size(); i++) {
            // Every page is a MyGridView from the loop, so the GridView cast holds.
            GridView gridView2 = (GridView) gridViewlist.get(i);
            gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The map is MyAdapter_24.getItem for the tapped cell.
                    Map<String,String> map=(Map<String,String>)parent.getItemAtPosition(position);
                    // Passes the item's url, "" when absent, with the context and two nulls.
                    JumpInterfaceUtil.setData(mcontext, map.get("url").toString(),null
                            ,null);
                }
            });
        }

        //截至目前组件添加完成将各部分添加到一起
        relativeLayout_vp_gd.addView(linlayoutGroup);
        // Same 80-item threshold as dot creation, so a single grid shows no dots row.
        if (listView==null||listView.size()>80)
        {relativeLayout_vp_gd.addView(linlayoutpoint);}
    }

    /**
     * Five-column counterpart of CreateNav_viewpager_4line_nopager: the same 80-item pages, with
     * percent 0 capping the scan at five items, and cells drawn by MyAdapter_25.
     */
    public static void CreateNav_viewpager_5line_nopager(LinearLayout lineLayout,int id, final Context mcontext,
                                                  ArrayList<shouyebean> arrayList, int screenWidth,
                                                  int leftWidth, int topWidth, int percent,BitmapUtils
                                                  bitmapUtils)
    {
        ArrayList<shouyeitembean> arrayListRemoveNoTitle=new ArrayList<shouyeitembean>();
        List<View> gridViewlist=new ArrayList<View>();
        MyGridView gridView;
        // Start of the next page within listView; it moves forward by 80 after each full page.
        int next=0;
        // 底部小点的图片
        ImageView[] points = null;
        // 当前页序号
        AtomicInteger atomicInteger = new AtomicInteger(0);
        //外层布局，放viewpager和点
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);
        //构造放点的线性布局
        LinearLayout linlayoutpoint=new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);
        //构造显示viewpager的线性布局
        LinearLayout linlayoutGroup=new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams  params_lin = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        //构造viewpager
        final WrapContentHeightViewPager adViewPager=new WrapContentHeightViewPager(mcontext);
        linlayoutGroup.addView(adViewPager);

        //percent为0时只看前5个条目并保留标题不为null的，否则只保留有标题的条目
        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();
        // An index outside arrayList throws from ArrayList.get; a null entry leaves listView empty
        // and gives one empty grid.
        if (arrayList.get(id) != null) {
            if (percent == 0) {
                // Example titles A, "", null, B, C, D with percent 0: A, "", B and C are kept, the
                // null title is dropped, and D lies past the five-item cap.
                for (int j = 0; j < 5 && j < arrayList.get(id).getShouyeitembeans().size(); j++) {
                    if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans()
                            .get(j).getTITLE())) {
                        shouyeitembean shouyeitembean = arrayList.get(id).getShouyeitembeans()
                                .get(j);
                        arrayListRemoveNoTitle.add(shouyeitembean);
                    }
                    else
                    {
                        if (arrayList.get(id).getShouyeitembeans()
                                .get(j).getTITLE() != null)
                        {
                            shouyeitembean shouyeitembean = arrayList.get(id).getShouyeitembeans()
                                    .get(j);
                            arrayListRemoveNoTitle.add(shouyeitembean);
                        }

                    }
                }
            }else
            {
                // Without the cap, only non-empty titles survive, so empty and null titles are
                // both dropped.
                for (int j = 0; j < arrayList.get(id).getShouyeitembeans().size(); j++) {
                    if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans()
                            .get(j).getTITLE())) {
                        shouyeitembean shouyeitembean = arrayList.get(id)
                                .getShouyeitembeans().get(j);
                        arrayListRemoveNoTitle.add(shouyeitembean);
                    }
                }
            }

            // Each kept item becomes an image, title and url map, with "" for any null field.
            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                mapView.put("image",
                        arrayListRemoveNoTitle.get(i).getIMG() == null ? ""
                                : arrayListRemoveNoTitle.get(i).getIMG());
                mapView.put("title",
                        arrayListRemoveNoTitle.get(i).getTITLE() == null ? ""
                                : arrayListRemoveNoTitle.get(i).getTITLE());
                mapView.put("url",
                        arrayListRemoveNoTitle.get(i).getURL() == null ? ""
                                : arrayListRemoveNoTitle.get(i).getURL());
                listView.add(mapView);
            }
        }


        //每页80个条目，拆分成多个gridview
        System.out.println("getGridView"+listView.size());
        boolean bool=true;
        while (bool) {
            // With 160 items the pages are 0-79 and 80-159: result 160 is not below 160 and
            // 160-160 = 0 passes for the second page.
            int result = next+80;
            System.out.println("result"+result);
            if (listView.size()!=0&&result<listView.size())
            {
                System.out.println("result+kkkkkkkkkk"+result);
                gridView=new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);// 设置间隔
                gridView.setSelector(R.drawable.x1);
                // Five columns give up to sixteen rows on a full 80-item page.
                gridView.setNumColumns(5);
                List<Map<String,String>> gridlist=new ArrayList<Map<String,String>>();
                for (int i = next; i <result; i++) {
                    gridlist.add(listView.get(i));
                }
                // Cells reuse MyAdapter_25 and its grid_view_item_5lie layout.
                MyAdapter_25 myAdapter=new MyAdapter_25(mcontext,gridlist,bitmapUtils);
                gridView.setAdapter(myAdapter);
                next=result;
                gridViewlist.add(gridView);
                continue;
            }
            // Any list of 80 items or fewer is placed on a single page by this branch on the first
            // pass.
            if (result-listView.size()<=80)
            {
                List<Map<String,String>> gridlist=new ArrayList<Map<String,String>>();
                // Copies the remaining maps after next into the final grid.
                for (int i = next; i <listView.size(); i++) {
                    gridlist.add(listView.get(i));
                }
                gridView=new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);// 设置间隔
                gridView.setSelector(R.drawable.x1);
                gridView.setNumColumns(5);
                MyAdapter_25 myAdapter=new MyAdapter_25(mcontext,gridlist,bitmapUtils);
                gridView.setAdapter(myAdapter);
                next=listView.size()-1;
                gridViewlist.add(gridView);
                break;
            }
            break;
        }

        //点的布局
        if (listView==null||listView.size()>80)
        {
            // Runs only past 80 items; with percent 0 at most five items are kept, so that mode
            // never makes dots.
            System.out.println("initCirclePoint()");
            points = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(mcontext);
                LinearLayout.LayoutParams params_po = new LinearLayout.LayoutParams(
                        12, 12);
                params_po.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(params_po);
                points[i] = imageView;
                if (i == 0) {
                    points[i]
                            .setBackgroundResource(R.drawable.point_focused);
                } else {
                    points[i]
                            .setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(points[i]);
            }
        }

        //定义viewPaper
        AdPageAdapter_24 adapter = new AdPageAdapter_24(
                gridViewlist);
        // Below 80 pages this quotient is 0, and ViewPager raises it to 1.
        adViewPager.setOffscreenPageLimit(gridViewlist.size()/80);
        adViewPager.setAdapter(adapter);// 设置填充ViewPager页面的适配器
        // 设置一个监听器，当ViewPager中的页面改变时调用
        adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(
                points, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);

        //给分页gridveiw增加点击事件
        for (int i = 0; i < gridViewlist.size(); i++) {
            // Pages are MyGridView instances from the loop, so the GridView cast holds.
            GridView gridView2 = (GridView) gridViewlist.get(i);
            gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The map comes from MyAdapter_25.getItem for the tapped cell.
                    Map<String,String> map=(Map<String,String>)parent.getItemAtPosition(position);
                    // url is "" when the item had none; setData receives it with the context and
                    // two nulls.
                    JumpInterfaceUtil.setData(mcontext, map.get("url").toString(),null
                            ,null);
                }
            });
        }

        //截至目前组件添加完成将各部分添加到一起
        relativeLayout_vp_gd.addView(linlayoutGroup);
        // Same 80-item threshold as dot creation, so the dots row appears only together with its
        // dots.
        if (listView==null||listView.size()>80)
        {relativeLayout_vp_gd.addView(linlayoutpoint);}
    }

}
