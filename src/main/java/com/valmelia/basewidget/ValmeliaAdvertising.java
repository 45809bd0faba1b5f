/*
 * Builds tappable image blocks from one entry of a list of BaseUiInfo and appends each block to a
 * vertical LinearLayout that the caller supplies. Each CreateAdv_ method takes entry
 * arrayList.get(id) and inflates its own layout resource, except that CreateAdv_1 builds a
 * GifImageView in code when the first thumb looks like a GIF. The block gets full width, a fixed
 * or wrapped height, and left, top and right margins, and image slot k is filled from the entry's
 * k-th category item through the BitmapUtils passed in. GIF thumbs in CreateAdv_1 are downloaded
 * with AsyncHttpClient and decoded into a GifDrawable. Every slot gets a click listener that reads
 * the same entry again when tapped and passes the chosen item's url to JumpInterfaceUtil.setData.
 * Nothing is kept between calls, and each call adds exactly one child to lineLayout.
 */
package com.valmelia.basewidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valmelia.bean.BaseUiInfo;
import com.valmelia.bean.BaseUiItemInfo;
import com.valmelia.shaxian.R;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.MyLog;
import com.valmelia.view.MinRoundImageView;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.Header;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Has no fields and only static methods, so each call works only on its arguments. Calls share
 * state only through the BitmapUtils, list and context that callers pass in.
 */
public class ValmeliaAdvertising{

    /**
     * Builds a single-image block whose height follows the image, since viewHeight is not applied
     * here. The first item's thumb picks the view: a name ending in gif, GIF or Gif takes the
     * GifImageView path. Any other name, or an entry with no items, takes the inflated advstyle_1
     * path with a MinRoundImageView. arrayList.get(id) throws IndexOutOfBoundsException unless id
     * is in 0..size-1, so the caller must pass a valid index.
     */
    public static void CreateAdv_1(LinearLayout lineLayout, final int id, final Context mcontext, final ArrayList<BaseUiInfo> arrayList
            , int screenWidth, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapuils){
        /**
         * 布局
         */
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: leftWidth on both sides, topWidth above and nothing below. With
        // leftWidth 20 and topWidth 10, the block sits 20 px in from each edge and 10 px under the
        // previous child, so stacked blocks are spaced only by their top margins.
        params1.setMargins(leftWidth, topWidth, leftWidth, 0);

        // The size test comes first and && short-circuits, so get(0) is only called on a non-empty
        // list. Only three casings are tested here and no dot is needed. "banner.gif" and
        // "bannergif" both pass, while "banner.gIf" fails and goes to the advstyle_1 branch
        // instead.
        if(arrayList.get(id).getCategoryInfo().size() >= 1 && (arrayList.get(id).getCategoryInfo().get(0).getThumb().endsWith("gif") || arrayList.get(id).getCategoryInfo().get(0).getThumb().endsWith("GIF") || arrayList.get(id).getCategoryInfo().get(0).getThumb().endsWith("Gif"))){

            // Created in code rather than inflated so that it can hold an animated GifDrawable. It
            // is final so the anonymous HTTP handler and click listener below can reach it.
            final GifImageView imageview1 = new GifImageView(mcontext);
            // Adjust-view-bounds plus the WRAP_CONTENT height in params1 let the view take its
            // height from the loaded image's aspect ratio across the full width.
            imageview1.setAdjustViewBounds(true);
            imageview1.setLayoutParams(params1);
            // Added before any image arrives, so the block takes its place in lineLayout at once
            // and is filled when the download or the BitmapUtils load finishes.
            lineLayout.addView(imageview1);

            if (arrayList.get(id).getCategoryInfo().size() >= 1) {
                String img_url = arrayList.get(id).getCategoryInfo().get(0).getThumb();
                // This second test needs the dot and accepts all eight casings of ".gif".
                // "bannergif" passed the first test but fails here, so it is handed to BitmapUtils
                // instead of being decoded as a GifDrawable. "banner.GIF" passes both tests and is
                // fetched as raw bytes.
                if(img_url.endsWith(".gif") || img_url.endsWith(".GIF") || img_url.endsWith(".Gif") || img_url.endsWith(".GIf") || img_url.endsWith(".gIF") || img_url.endsWith(".GiF") || img_url.endsWith(".giF") || img_url.endsWith(".gIf")){
                    //加载gif图
                    AsyncHttpClient client = new AsyncHttpClient();
                    // Each call creates its own client. The response handler is built on the
                    // calling thread, and the library delivers its callbacks through that thread's
                    // Looper. That is why this method should run on the UI thread, where
                    // setImageDrawable below must run.
                    client.get(img_url,  new AsyncHttpResponseHandler() {
                        // A failed request does nothing, so the GifImageView keeps no drawable and
                        // the request is not retried.
                        @Override
                        public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

                        }

                        // Receives the whole response body as a byte array and decodes it in
                        // memory; nothing is written to disk.
                        @Override
                        public void onSuccess(int arg0, Header[] arg1, byte[] image) {
                            // Starts as null so that a decode failure still reaches
                            // setImageDrawable, with null, instead of escaping as an exception.
                            GifDrawable drawable = null;
                            try {
                                // GifDrawable parses the bytes directly. An IOException here means
                                // the body could not be decoded as a GIF.
                                drawable = new GifDrawable(image);
                            } catch (IOException e) {
                                // Only a fixed message is logged; the exception itself is dropped.
                                MyLog.i("加载图失败");
                            }
                            // Runs on both outcomes. A null drawable clears whatever the view
                            // showed, so the slot shows nothing.
                            imageview1.setImageDrawable(drawable);
                        }
                    });
                }else {
                    //加载普通图
                    bitmapuils.display(imageview1, arrayList.get(id).getCategoryInfo().get(0).getThumb());
                }
            }

            // Only reached when the entry had at least one item, so get(0) works at tap time as
            // long as that list is not emptied later. The entry is looked up on each tap, so the
            // url comes from the list's contents at that moment, not at build time.
            imageview1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(0).getUrl(), null, null);
                }
            });
        }else {

            // Inflated with a null root, so the XML root's own layout params are dropped and
            // params1 is applied below. addView needs linearLayout_1 to have no parent, which
            // holds when it is the inflated root.
            View view = LayoutInflater.from(mcontext).inflate(R.layout.advstyle_1, null);

            LinearLayout linearLayout_1 =(LinearLayout) view.findViewById(R.id.layout_1);//需要操作的组件
            // The view declared as adv_imageview_1 in advstyle_1 must be a MinRoundImageView, or
            // this cast throws ClassCastException while the block is being built.
            final MinRoundImageView imageview1 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_1);//需要操作的组件

            // params1 goes on the container, not on the image. The image keeps the size advstyle_1
            // gives it and only adjusts its bounds within that.
            imageview1.setAdjustViewBounds(true);
            linearLayout_1.setLayoutParams(params1);
            lineLayout.addView(linearLayout_1);

            // With no items the image is never loaded, but the block has already been added and
            // still takes its space and margins.
            if (arrayList.get(id).getCategoryInfo().size() >= 1) {
                bitmapuils.display(imageview1, arrayList.get(id).getCategoryInfo().get(0).getThumb());
            }

            // Reads the entry's first item when tapped and passes that item's url on, with null
            // for the two remaining arguments.
            imageview1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(0).getUrl(), null, null);
                }
            });

        }

    }

    /**
     * Builds a two-slot block from advstyle_11 with a fixed height of viewHeight pixels. Item 0
     * fills adv_imageview_1 and item 1 fills adv_imageview_2, and any further items are ignored.
     * Thumbs ending in gif get no special path here and go through BitmapUtils like any other url.
     */
    public static void CreateAdv_11(LinearLayout lineLayout, final int id, final Context mcontext, final ArrayList<BaseUiInfo> arrayList
            , int screenWidth, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapuils){
        /**
         * 布局
         */
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                viewHeight);
        // The margin lies outside viewHeight, so each block uses viewHeight + topWidth of the
        // parent's height. For example, viewHeight 300 with topWidth 10 takes 310 pixels.
        params1.setMargins(leftWidth, topWidth, leftWidth, 0);

        // Same null-root inflation as the single-image path: only the found container is attached,
        // and it must be the layout's root so that it has no parent when addView runs.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.advstyle_11, null);

        LinearLayout linearLayout_11 =(LinearLayout) view.findViewById(R.id.layout_11);//需要操作的组件
        // Looked up inside this inflation's own tree, so the same id names reused across several
        // advstyle layouts never point into another block.
        final MinRoundImageView imageview1 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_1);//需要操作的组件
        final MinRoundImageView imageview2 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_2);//需要操作的组件

        // params1 replaces whatever size the XML root declared, so the block's height is set only
        // by viewHeight.
        linearLayout_11.setLayoutParams(params1);
        lineLayout.addView(linearLayout_11);

        // Slots fill in order and stop at the first missing item. With a single item only the
        // first image loads, and the second keeps whatever advstyle_11 shows by default.
        if (arrayList.get(id).getCategoryInfo().size() >= 1) {
            bitmapuils.display(imageview1, arrayList.get(id).getCategoryInfo().get(0).getThumb());
            // Nested inside the first test, so get(1) is only reached when at least two items
            // exist.
            if (arrayList.get(id).getCategoryInfo().size() >= 2) {
                bitmapuils.display(imageview2, arrayList.get(id).getCategoryInfo().get(1).getThumb());
            }
        }
        // The size is checked again here because the listener reads the list when tapped, not when
        // built. If the entry's items have shrunk by then, the tap does nothing instead of
        // throwing.
        imageview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 1) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(0).getUrl(), null, null);
            }
        });
        // A tap on the second slot when fewer than two items exist is ignored, which matches the
        // unloaded image left by the step above.
        imageview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 2) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(1).getUrl(), null, null);
            }
        });
    }

    /**
     * Builds a three-slot block from advstyle_12, viewHeight pixels tall. Items 0, 1 and 2 go to
     * adv_imageview_1, _2 and _3 in that order, and extra items are not shown.
     */
    public static void CreateAdv_12(LinearLayout lineLayout, final int id, final Context mcontext, final ArrayList<BaseUiInfo> arrayList
            , int screenWidth, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapuils){
        /**
         * 布局
         */
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                viewHeight);
        // Same scheme as the other builders: leftWidth on both sides, topWidth above and none
        // below, in pixels.
        params1.setMargins(leftWidth, topWidth, leftWidth, 0);

        // Inflated detached from any parent; only layout_12 is attached below, so it must be the
        // layout's root.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.advstyle_12, null);

        LinearLayout linearLayout_12 =(LinearLayout) view.findViewById(R.id.layout_12);//需要操作的组件
        final MinRoundImageView imageview1 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_1);//需要操作的组件
        final MinRoundImageView imageview2 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_2);//需要操作的组件
        // The third slot must also be declared as a MinRoundImageView in advstyle_12, or the cast
        // fails when the block is built.
        final MinRoundImageView imageview3 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_3);//需要操作的组件

        linearLayout_12.setLayoutParams(params1);
        lineLayout.addView(linearLayout_12);

        // For example, an entry with two items loads slots 1 and 2, then the size >= 3 test fails.
        // Slot 3 is left unloaded and its listener below ignores taps.
        if (arrayList.get(id).getCategoryInfo().size() >= 1) {
            bitmapuils.display(imageview1, arrayList.get(id).getCategoryInfo().get(0).getThumb());
            if (arrayList.get(id).getCategoryInfo().size() >= 2) {
                bitmapuils.display(imageview2, arrayList.get(id).getCategoryInfo().get(1).getThumb());
                if (arrayList.get(id).getCategoryInfo().size() >= 3) {
                    bitmapuils.display(imageview3, arrayList.get(id).getCategoryInfo().get(2).getThumb());
                }
            }
        }

        // Slot 1 always maps to index 0. The guard repeats at tap time because the list may have
        // changed since the block was built.
        imageview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 1) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(0).getUrl(), null, null);
            }
        });
        // Slot 2 maps to index 1 and acts only while the entry has at least two items.
        imageview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 2) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(1).getUrl(), null, null);
            }
        });
        // Slot 3 maps to index 2. With exactly two items this tap is ignored rather than throwing
        // IndexOutOfBoundsException.
        imageview3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 3) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(2).getUrl(), null, null);
            }
        });

    }

    /**
     * Same three-slot wiring as CreateAdv_12, but it inflates advstyle_21 and attaches layout_21.
     * The code is otherwise identical, so where the three images sit comes only from that XML.
     */
    public static void CreateAdv_21(LinearLayout lineLayout, final int id, final Context mcontext, final ArrayList<BaseUiInfo> arrayList
            , int screenWidth, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapuils){
        /**
         * 布局
         */
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                viewHeight);
        // The margins and the fixed viewHeight behave as in the other builders, giving a block of
        // viewHeight + topWidth vertical pixels.
        params1.setMargins(leftWidth, topWidth, leftWidth, 0);

        // Inflated with a null root so the XML root's own params are replaced by params1.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.advstyle_21, null);

        LinearLayout linearLayout_21 =(LinearLayout) view.findViewById(R.id.layout_21);//需要操作的组件
        final MinRoundImageView imageview1 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_1);//需要操作的组件
        final MinRoundImageView imageview2 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_2);//需要操作的组件
        final MinRoundImageView imageview3 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_3);//需要操作的组件

        // Must happen before the block is shown, since the XML root's sizing was discarded by the
        // null-root inflate.
        linearLayout_21.setLayoutParams(params1);
        lineLayout.addView(linearLayout_21);

        // Loading stops at the first missing item, so a list of one item leaves slots 2 and 3
        // unloaded.
        if (arrayList.get(id).getCategoryInfo().size() >= 1) {
            bitmapuils.display(imageview1, arrayList.get(id).getCategoryInfo().get(0).getThumb());
            if (arrayList.get(id).getCategoryInfo().size() >= 2) {
                bitmapuils.display(imageview2, arrayList.get(id).getCategoryInfo().get(1).getThumb());
                if (arrayList.get(id).getCategoryInfo().size() >= 3) {
                    bitmapuils.display(imageview3, arrayList.get(id).getCategoryInfo().get(2).getThumb());
                }
            }
        }

        // Each listener reads arrayList.get(id) afresh on every tap, so replacing the entry at
        // index id changes where a tap leads without rebuilding the block.
        imageview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 1) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(0).getUrl(), null, null);
            }
        });

        // Index 1, guarded by a size of at least two.
        imageview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 2) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(1).getUrl(), null, null);
            }
        });

        // Index 2, guarded by a size of at least three; smaller lists make this a no-op.
        imageview3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 3) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(2).getUrl(), null, null);
            }
        });

    }

    /**
     * Builds a four-slot block from advstyle_13, viewHeight pixels tall. Items 0 to 3 go to
     * adv_imageview_1 to _4, and items beyond the fourth are never shown.
     */
    public static void CreateAdv_13(LinearLayout lineLayout, final int id, final Context mcontext, final ArrayList<BaseUiInfo> arrayList
            , int screenWidth, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapuils){
        /**
         * 布局
         */
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                viewHeight);
        params1.setMargins(leftWidth, topWidth, leftWidth, 0);

        // Only layout_13 from this inflation is attached; as elsewhere it must be the root so that
        // addView accepts it.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.advstyle_13, null);

        LinearLayout linearLayout_13 =(LinearLayout) view.findViewById(R.id.layout_13);//需要操作的组件
        final MinRoundImageView imageview1 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_1);//需要操作的组件
        final MinRoundImageView imageview2 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_2);//需要操作的组件
        final MinRoundImageView imageview3 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_3);//需要操作的组件
        // The fourth slot needs a view with id adv_imageview_4 in advstyle_13; if it is missing,
        // findViewById returns null and the click-listener call below throws.
        final MinRoundImageView imageview4 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_4);//需要操作的组件

        linearLayout_13.setLayoutParams(params1);
        // Added before any image loads; BitmapUtils fills the slots afterwards.
        lineLayout.addView(linearLayout_13);

        // Four nested checks. An entry with six items loads items 0 to 3 and never shows items 4
        // and 5, while an entry with three items leaves slot 4 unloaded.
        if (arrayList.get(id).getCategoryInfo().size() >= 1) {
            bitmapuils.display(imageview1, arrayList.get(id).getCategoryInfo().get(0).getThumb());
            if (arrayList.get(id).getCategoryInfo().size() >= 2) {
                bitmapuils.display(imageview2, arrayList.get(id).getCategoryInfo().get(1).getThumb());
                if (arrayList.get(id).getCategoryInfo().size() >= 3) {
                    bitmapuils.display(imageview3, arrayList.get(id).getCategoryInfo().get(2).getThumb());
                    if (arrayList.get(id).getCategoryInfo().size() >= 4) {
                        bitmapuils.display(imageview4, arrayList.get(id).getCategoryInfo().get(3).getThumb());
                    }
                }
            }
        }

        // Slot 1 maps to index 0, checked against the list size at tap time.
        imageview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 1) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(0).getUrl(), null, null);
            }
        });
        // Slot 2 maps to index 1.
        imageview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 2) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(1).getUrl(), null, null);
            }
        });
        // Slot 3 maps to index 2.
        imageview3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 3) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(2).getUrl(), null, null);
            }
        });
        // Slot 4 maps to index 3 and ignores taps while the entry has fewer than four items.
        imageview4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 4) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(3).getUrl(), null, null);
            }
        });

    }

    /**
     * Same four-slot wiring as CreateAdv_13, built from advstyle_31 and layout_31; only the XML
     * decides how the four images are placed.
     */
    public static void CreateAdv_31(LinearLayout lineLayout, final int id, final Context mcontext, final ArrayList<BaseUiInfo> arrayList
            , int screenWidth, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapuils){
        /**
         * 布局
         */
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                viewHeight);
        params1.setMargins(leftWidth, topWidth, leftWidth, 0);

        // Detached inflation; params1 below replaces the root's declared size.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.advstyle_31, null);

        LinearLayout linearLayout_31 =(LinearLayout) view.findViewById(R.id.layout_31);//需要操作的组件
        final MinRoundImageView imageview1 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_1);//需要操作的组件
        final MinRoundImageView imageview2 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_2);//需要操作的组件
        final MinRoundImageView imageview3 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_3);//需要操作的组件
        final MinRoundImageView imageview4 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_4);//需要操作的组件

        // The block's total vertical space is viewHeight plus topWidth, since the bottom margin is
        // 0.
        linearLayout_31.setLayoutParams(params1);
        lineLayout.addView(linearLayout_31);

        // Loads slots in order until the first missing item, as in every multi-slot builder.
        if (arrayList.get(id).getCategoryInfo().size() >= 1) {
            bitmapuils.display(imageview1, arrayList.get(id).getCategoryInfo().get(0).getThumb());
            if (arrayList.get(id).getCategoryInfo().size() >= 2) {
                bitmapuils.display(imageview2, arrayList.get(id).getCategoryInfo().get(1).getThumb());
                if (arrayList.get(id).getCategoryInfo().size() >= 3) {
                    bitmapuils.display(imageview3, arrayList.get(id).getCategoryInfo().get(2).getThumb());
                    if (arrayList.get(id).getCategoryInfo().size() >= 4) {
                        bitmapuils.display(imageview4, arrayList.get(id).getCategoryInfo().get(3).getThumb());
                    }
                }
            }
        }

        // The size guard makes a tap on an empty entry do nothing.
        imageview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 1) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(0).getUrl(), null, null);
            }
        });
        imageview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 2) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(1).getUrl(), null, null);
            }
        });
        imageview3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 3) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(2).getUrl(), null, null);
            }
        });
        // Index 3, guarded by a size of at least four.
        imageview4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 4) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(3).getUrl(), null, null);
            }
        });

    }

    /**
     * Three-slot block from advstyle_111 and layout_111, viewHeight pixels tall, with items 0 to 2
     * mapped to the three slots in order.
     */
    public static void CreateAdv_111(LinearLayout lineLayout, final int id, final Context mcontext, final ArrayList<BaseUiInfo> arrayList
            , int screenWidth, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapuils){
        /**
         * 布局
         */
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                viewHeight);
        params1.setMargins(leftWidth, topWidth, leftWidth, 0);

        // The null root means any layout params on the XML root are ignored in favour of params1.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.advstyle_111, null);

        LinearLayout linearLayout_111 =(LinearLayout) view.findViewById(R.id.layout_111);//需要操作的组件
        final MinRoundImageView imageview1 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_1);//需要操作的组件
        final MinRoundImageView imageview2 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_2);//需要操作的组件
        final MinRoundImageView imageview3 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_3);//需要操作的组件

        linearLayout_111.setLayoutParams(params1);
        lineLayout.addView(linearLayout_111);

        // An entry with no items adds an empty block of full height, since the block was attached
        // before this check.
        if (arrayList.get(id).getCategoryInfo().size() >= 1) {
            bitmapuils.display(imageview1, arrayList.get(id).getCategoryInfo().get(0).getThumb());
            if (arrayList.get(id).getCategoryInfo().size() >= 2) {
                bitmapuils.display(imageview2, arrayList.get(id).getCategoryInfo().get(1).getThumb());
                if (arrayList.get(id).getCategoryInfo().size() >= 3) {
                    bitmapuils.display(imageview3, arrayList.get(id).getCategoryInfo().get(2).getThumb());
                }
            }
        }

        // Index 0; the tap is ignored when the entry has no items.
        imageview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 1) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(0).getUrl(), null, null);
            }
        });
        // Index 1.
        imageview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 2) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(1).getUrl(), null, null);
            }
        });
        // Index 2, acting only when at least three items exist.
        imageview3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 3) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(2).getUrl(), null, null);
            }
        });

    }

    /**
     * Five-slot block from advstyle_212 and layout_212, viewHeight pixels tall. Items 0 to 4 fill
     * adv_imageview_1 to _5 in order, and any sixth or later item is not shown.
     */
    public static void CreateAdv_212(LinearLayout lineLayout, final int id, final Context mcontext, final ArrayList<BaseUiInfo> arrayList
            , int screenWidth, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapuils){
        /**
         * 布局
         */
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                viewHeight);
        params1.setMargins(leftWidth, topWidth, leftWidth, 0);

        View view = LayoutInflater.from(mcontext).inflate(R.layout.advstyle_212, null);

        LinearLayout linearLayout_212 =(LinearLayout) view.findViewById(R.id.layout_212);//需要操作的组件
        final MinRoundImageView imageview1 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_1);//需要操作的组件
        final MinRoundImageView imageview2 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_2);//需要操作的组件
        final MinRoundImageView imageview3 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_3);//需要操作的组件
        final MinRoundImageView imageview4 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_4);//需要操作的组件
        // All five ids must exist in advstyle_212 as MinRoundImageView; a missing one makes the
        // matching setOnClickListener call fail while building.
        final MinRoundImageView imageview5 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_5);//需要操作的组件

        linearLayout_212.setLayoutParams(params1);
        // Attached before images load, so the block's space is reserved at once.
        lineLayout.addView(linearLayout_212);

        // Example: three items load slots 1 to 3. The size >= 4 test then fails, so slots 4 and 5
        // stay unloaded and their listeners ignore taps.
        if (arrayList.get(id).getCategoryInfo().size() >= 1) {
            bitmapuils.display(imageview1, arrayList.get(id).getCategoryInfo().get(0).getThumb());
            if (arrayList.get(id).getCategoryInfo().size() >= 2) {
                bitmapuils.display(imageview2, arrayList.get(id).getCategoryInfo().get(1).getThumb());
                if (arrayList.get(id).getCategoryInfo().size() >= 3) {
                    bitmapuils.display(imageview3, arrayList.get(id).getCategoryInfo().get(2).getThumb());
                    if (arrayList.get(id).getCategoryInfo().size() >= 4) {
                        bitmapuils.display(imageview4, arrayList.get(id).getCategoryInfo().get(3).getThumb());
                        // Deepest check; only an entry with five or more items reaches get(4).
                        if (arrayList.get(id).getCategoryInfo().size() >= 5) {
                            bitmapuils.display(imageview5, arrayList.get(id).getCategoryInfo().get(4).getThumb());
                        }
                    }
                }
            }
        }

        // Index 0, checked at tap time.
        imageview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 1) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(0).getUrl(), null, null);
            }
        });
        imageview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 2) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(1).getUrl(), null, null);
            }
        });
        imageview3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 3) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(2).getUrl(), null, null);
            }
        });
        // Index 3; needs at least four items.
        imageview4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 4) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(3).getUrl(), null, null);
            }
        });
        // Index 4; needs at least five items, otherwise the tap is a no-op.
        imageview5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 5) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(4).getUrl(), null, null);
            }
        });

    }

    /**
     * Five-slot wiring identical to CreateAdv_212 except that it inflates advstyle_122 and
     * attaches layout_122, so the image arrangement comes only from that XML.
     */
    public static void CreateAdv_122(LinearLayout lineLayout, final int id, final Context mcontext, final ArrayList<BaseUiInfo> arrayList
            , int screenWidth, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapuils){
        /**
         * 布局
         */
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                viewHeight);
        params1.setMargins(leftWidth, topWidth, leftWidth, 0);

        // Detached inflation; layout_122 must be the root so that addView accepts it.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.advstyle_122, null);

        LinearLayout linearLayout_122 =(LinearLayout) view.findViewById(R.id.layout_122);//需要操作的组件
        final MinRoundImageView imageview1 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_1);//需要操作的组件
        final MinRoundImageView imageview2 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_2);//需要操作的组件
        final MinRoundImageView imageview3 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_3);//需要操作的组件
        final MinRoundImageView imageview4 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_4);//需要操作的组件
        final MinRoundImageView imageview5 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_5);//需要操作的组件

        linearLayout_122.setLayoutParams(params1);
        lineLayout.addView(linearLayout_122);

        // Fills slots 1 to 5 from items 0 to 4, stopping at the first missing item.
        if (arrayList.get(id).getCategoryInfo().size() >= 1) {
            bitmapuils.display(imageview1, arrayList.get(id).getCategoryInfo().get(0).getThumb());
            if (arrayList.get(id).getCategoryInfo().size() >= 2) {
                bitmapuils.display(imageview2, arrayList.get(id).getCategoryInfo().get(1).getThumb());
                if (arrayList.get(id).getCategoryInfo().size() >= 3) {
                    bitmapuils.display(imageview3, arrayList.get(id).getCategoryInfo().get(2).getThumb());
                    if (arrayList.get(id).getCategoryInfo().size() >= 4) {
                        bitmapuils.display(imageview4, arrayList.get(id).getCategoryInfo().get(3).getThumb());
                        if (arrayList.get(id).getCategoryInfo().size() >= 5) {
                            bitmapuils.display(imageview5, arrayList.get(id).getCategoryInfo().get(4).getThumb());
                        }
                    }
                }
            }
        }

        // Listener indexes match the loading order: slot k opens item k-1 only while the entry has
        // at least k items.
        imageview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 1) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(0).getUrl(), null, null);
            }
        });
        imageview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 2) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(1).getUrl(), null, null);
            }
        });
        imageview3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 3) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(2).getUrl(), null, null);
            }
        });
        imageview4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 4) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(3).getUrl(), null, null);
            }
        });
        // Index 4, guarded by a size of at least five.
        imageview5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 5) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(4).getUrl(), null, null);
            }
        });

    }

    /**
     * Five-slot wiring identical to CreateAdv_212, using advstyle_221 and layout_221; only the XML
     * layout differs.
     */
    public static void CreateAdv_221(LinearLayout lineLayout, final int id, final Context mcontext, final ArrayList<BaseUiInfo> arrayList
            , int screenWidth, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapuils){
        /**
         * 布局
         */
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                viewHeight);
        params1.setMargins(leftWidth, topWidth, leftWidth, 0);

        // Null-root inflation; params1 replaces the root's own size below.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.advstyle_221, null);

        LinearLayout linearLayout_221 =(LinearLayout) view.findViewById(R.id.layout_221);//需要操作的组件
        final MinRoundImageView imageview1 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_1);//需要操作的组件
        final MinRoundImageView imageview2 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_2);//需要操作的组件
        final MinRoundImageView imageview3 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_3);//需要操作的组件
        final MinRoundImageView imageview4 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_4);//需要操作的组件
        final MinRoundImageView imageview5 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_5);//需要操作的组件

        linearLayout_221.setLayoutParams(params1);
        lineLayout.addView(linearLayout_221);

        // An entry with two items loads slots 1 and 2 and leaves slots 3 to 5 unloaded.
        if (arrayList.get(id).getCategoryInfo().size() >= 1) {
            bitmapuils.display(imageview1, arrayList.get(id).getCategoryInfo().get(0).getThumb());
            if (arrayList.get(id).getCategoryInfo().size() >= 2) {
                bitmapuils.display(imageview2, arrayList.get(id).getCategoryInfo().get(1).getThumb());
                if (arrayList.get(id).getCategoryInfo().size() >= 3) {
                    bitmapuils.display(imageview3, arrayList.get(id).getCategoryInfo().get(2).getThumb());
                    if (arrayList.get(id).getCategoryInfo().size() >= 4) {
                        bitmapuils.display(imageview4, arrayList.get(id).getCategoryInfo().get(3).getThumb());
                        if (arrayList.get(id).getCategoryInfo().size() >= 5) {
                            bitmapuils.display(imageview5, arrayList.get(id).getCategoryInfo().get(4).getThumb());
                        }
                    }
                }
            }
        }

        // Index 0. Like every listener here, it reads the list when tapped, not when built.
        imageview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 1) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(0).getUrl(), null, null);
            }
        });
        imageview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 2) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(1).getUrl(), null, null);
            }
        });
        imageview3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 3) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(2).getUrl(), null, null);
            }
        });
        imageview4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 4) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(3).getUrl(), null, null);
            }
        });
        // Index 4; taps are ignored until the entry has at least five items.
        imageview5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 5) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(4).getUrl(), null, null);
            }
        });

    }

    /**
     * Four-slot block from advstyle_1111 and layout_1111, viewHeight pixels tall. Items 0 to 3
     * fill the four slots in order, and later items are not shown.
     */
    public static void CreateAdv_1111(LinearLayout lineLayout, final int id, final Context mcontext, final ArrayList<BaseUiInfo> arrayList
            , int screenWidth, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapuils){
        /**
         * 布局
         */
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                viewHeight);
        params1.setMargins(leftWidth, topWidth, leftWidth, 0);

        // Inflated without a parent; only layout_1111 is attached below.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.advstyle_1111, null);

        LinearLayout linearLayout_1111 =(LinearLayout) view.findViewById(R.id.layout_1111);//需要操作的组件
        final MinRoundImageView imageview1 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_1);//需要操作的组件
        final MinRoundImageView imageview2 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_2);//需要操作的组件
        final MinRoundImageView imageview3 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_3);//需要操作的组件
        final MinRoundImageView imageview4 =(MinRoundImageView) view.findViewById(R.id.adv_imageview_4);//需要操作的组件

        // params1 fixes the height at viewHeight and adds the side and top margins.
        linearLayout_1111.setLayoutParams(params1);
        lineLayout.addView(linearLayout_1111);

        // Slots fill until the first missing item; for example, one item fills slot 1 only.
        if (arrayList.get(id).getCategoryInfo().size() >= 1) {
            bitmapuils.display(imageview1, arrayList.get(id).getCategoryInfo().get(0).getThumb());
            if (arrayList.get(id).getCategoryInfo().size() >= 2) {
                bitmapuils.display(imageview2, arrayList.get(id).getCategoryInfo().get(1).getThumb());
                if (arrayList.get(id).getCategoryInfo().size() >= 3) {
                    bitmapuils.display(imageview3, arrayList.get(id).getCategoryInfo().get(2).getThumb());
                    if (arrayList.get(id).getCategoryInfo().size() >= 4) {
                        bitmapuils.display(imageview4, arrayList.get(id).getCategoryInfo().get(3).getThumb());
                    }
                }
            }
        }

        // Index 0, checked against the current list size at tap time.
        imageview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 1) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(0).getUrl(), null, null);
            }
        });
        imageview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 2) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(1).getUrl(), null, null);
            }
        });
        imageview3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 3) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(2).getUrl(), null, null);
            }
        });
        // Slot 4 maps to index 3 and does nothing while the entry has fewer than four items.
        imageview4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(id).getCategoryInfo().size() >= 4) JumpInterfaceUtil.setData(mcontext, arrayList.get(id).getCategoryInfo().get(3).getUrl(), null, null);
            }
        });

    }

}
