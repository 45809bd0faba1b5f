/*
 * Shows a short video's comments and their replies in a bottom sheet, and lets a logged-in user
 * post a comment, reply to one, or toggle a like. When the view is created it injects the widgets,
 * builds the two-level adapter and asks the server for page 1. If the user is logged in but not
 * yet linked as a video user, it also registers them. getCommentAll parses the JSON reply into
 * CommentInfo beans, then turns them into Level0Item rows with Level1Item children: the first load
 * replaces the list and later pages are appended. The send button posts a plain comment or a reply
 * depending on whether replyuserId is set, and both paths clear the reply state on success.
 */
package com.valmelia.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valmelia.adapter.ExpandableItemAdapter;
import com.valmelia.bean.CommentInfo;
import com.valmelia.bean.CommentItemChildInfo;
import com.valmelia.bean.CommentItemInfo;
import com.valmelia.bean.Level0Item;
import com.valmelia.bean.Level1Item;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.view.Dialog.MyAlertDialog;
import com.valmelia.view.EmotionView.EmotionMainFragment;
import com.valmelia.view.FixHeightBottomSheetDialog;
import com.valmelia.view.SoftKeyboardStateHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom-sheet comment panel for one video; videoId must be assigned before the view is created,
 * because onCreateView immediately requests page 1 with it. The lint suppression silences the
 * check on how this fragment is constructed.
 */
@SuppressLint("ValidFragment")
public class ShortVideoCommentFragment extends BottomSheetDialogFragment implements SoftKeyboardStateHelper.SoftKeyboardStateListener {

    /**
     * Close button; its click hides the keyboard and dismisses the sheet.
     */
    @ViewInject(R.id.iv_comment_delet)
    private ImageView ivDelet;
    @ViewInject(R.id.rlv_comment_recyclerview)
    private RecyclerView recyclerView;
    @ViewInject(R.id.et_comment_editText)
    public EditText textView;
    @ViewInject(R.id.img_biaoqing)
    private ImageView img_biaoqing;
    @ViewInject(R.id.tv_comment_allNumber)
    private TextView tvAllNumber;
    @ViewInject(R.id.tv_comment_send)
    private TextView tvSend;
    /**
     * Trimmed text of the input box, captured by getData and sent by both post methods.
     */
    private String context;
    /**
     * False until the first load-more request; after that it stays true, so every later response
     * is appended rather than replacing the list.
     */
    private boolean isRefresh = false;
    /**
     * Page number sent with the next load-more request; page 1 is requested from onCreateView.
     */
    private int page = 1;
    private int size;
    private ExpandableItemAdapter adapter;
    public View NoEmptView;
    /**
     * Result of the latest getCommentAll response; set to null when the server reports failure or
     * has no data object, which makes the finally block render nothing.
     */
    private CommentInfo commentInfo;
    private CommentInfo commentInfo_test;
    /**
     * Points at this same instance once onCreateView runs; it is handed to the adapter and used to
     * dismiss the sheet.
     */
    public ShortVideoCommentFragment commentFragment;
    private EmotionMainFragment emotionMainFragment;
    /**
     * Empty means the send button posts a new comment; non-empty means it posts a reply to that
     * user. In this class it is only cleared: after a successful send, and when the keyboard
     * closes with an empty input.
     */
    public String replyuserId = "";
    /**
     * Comment being replied to, sent with SetReplyComment; this class never assigns it.
     */
    public String commentId = "";
    /**
     * Video whose comments are listed and to which new comments are posted.
     */
    public String videoId;
    private SoftKeyboardStateHelper softKeyboardStateHelper;

    /**
     * Backing list given to the adapter at construction; later loads go through setNewData or
     * addData.
     */
    ArrayList<MultiItemEntity> list = new ArrayList<>();
    private List<String> mlist = new ArrayList<>();

    /**
     * Single click handler for the injected close, send and emoji views; the emoji view has no
     * case here, so its click does nothing.
     */
    @OnClick({R.id.iv_comment_delet, R.id.tv_comment_send, R.id.img_biaoqing})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_comment_delet:
                try {
                    // Hiding the keyboard is wrapped in a catch-all so that a missing context or
                    // window token cannot stop the dismiss below.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                } catch (Exception e) {

                }
                // commentFragment is this instance, so this closes the bottom sheet itself.
                commentFragment.dismiss();
                break;

            case R.id.tv_comment_send:
                // getData stores the trimmed input in context and shows a toast when it is empty,
                // so nothing is sent for blank text.
                if (getData()) {

                    // An empty stored user id means nobody is logged in; the user gets an alert
                    // and no request is made.
                    if (TextUtils.isEmpty(SharedUtils.getUserId(getActivity()))) {
                        new MyAlertDialog(getActivity()).setTitleText("您还未登录，请先登录").show();
                    } else {
                        // Example: replyuserId "" leads to SetComment(userId, videoId, text);
                        // replyuserId "u7" leads to SetReplyComment("u7", userId, commentId,
                        // text).
                        if (TextUtils.isEmpty(replyuserId)) {
                            SetComment(SharedUtils.getUserId(getActivity()), videoId, context);
                        } else {
                            SetReplyComment(replyuserId, SharedUtils.getUserId(getActivity()), commentId, context);
                        }
                    }
                }
                break;



        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard helper reports open and close events back to this fragment;
        // onSoftKeyboardClosed uses them to reset the reply target.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(this.getActivity());
        softKeyboardStateHelper.addSoftKeyboardStateListener(this);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Supplies the project's fixed-height bottom-sheet dialog with a transparent style, in
        // place of the default dialog.
        return new FixHeightBottomSheetDialog(getContext(), R.style.TransparentBottomSheetStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_comment, container, false);
        // Empty-state view; getCommentAll attaches it to the adapter when a response has no
        // comment list.
        NoEmptView = View.inflate(getContext(), R.layout.layout_nocomment, null);
        // Fills the @ViewInject fields from the inflated layout and wires @OnClick; it must run
        // before initView, which uses recyclerView.
        ViewUtils.inject(this, view);
        // Must be set before initView, because the adapter is built with this reference.
        commentFragment = this;
        initView();
        // First page of comments; isRefresh is still false, so the response replaces the list.
        getCommentAll(videoId, 1);
        if (TextUtils.isEmpty(SharedUtils.getUserId(getActivity()))) {
            Toast.makeText(getActivity(), "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
        } else {
            // Only a logged-in user who is not yet flagged as a video user is registered; on
            // success SetToVideoUser sets the flag, so later openings skip this call.
            if (!SharedUtils.isHaveVideoUser(getActivity())) {
                SetToVideoUser(SharedUtils.getUserId(getActivity()), SharedUtils.getUserName(getActivity()), SharedUtils.getUserHeadImg(getActivity()));
            }
        }
        return view;
    }


    private void initView() {
        // The adapter wraps the shared list and gets this fragment, so its rows can reach the
        // fragment's public fields and methods.
        adapter = new ExpandableItemAdapter(getActivity(), list, commentFragment);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.expandAll();

        // Like toggle: the count and icon change locally at once, then CommentLike tells the
        // server, and nothing is rolled back if that request fails.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_like:
                        if (TextUtils.isEmpty(SharedUtils.getUserId(getActivity()))) {
                            Toast.makeText(getActivity(), "您还没登录， 请先登录", Toast.LENGTH_SHORT).show();
                        } else {
                            // Like taps are treated as coming from a top-level comment row, so the
                            // item at this position is cast to Level0Item.
                            Level0Item entity = (Level0Item) adapter.getData().get(position);
                            TextView likeNumber = view.findViewById(R.id.tv_like);
                            Drawable drawableNoLike = getResources().getDrawable(R.drawable.pinglun_like_no_dark);
                            Drawable drawableYesLike = getResources().getDrawable(R.drawable.pinglun_like_yes);
                            likeNumber.setCompoundDrawablePadding(10);
                            // The stored like flag picks the branch: liked means unlike and
                            // decrement, not liked means like and increment.
                            boolean isLike = entity.isLike();
                            String setNumber = entity.getLikeNumber();
                            // Resets the label to the stored count before any change, so the text
                            // matches the entity even if the count is left unchanged below.
                            likeNumber.setText(setNumber);
                            if (isLike) {
                                // The count is only adjusted when the stored number is non-empty.
                                // Example: "5" becomes "4"; an unparseable value falls back to 1
                                // and becomes "0". The entity is updated only when the count is at
                                // least 1, which keeps it from going negative.
                                int getCount = 1;
                                if (!TextUtils.isEmpty(setNumber)) {
                                    try {
                                        getCount = Integer.parseInt(setNumber);
                                    } catch (NumberFormatException e) {
                                        getCount = 1;

                                    }

                                    if (getCount >= 1) {
                                        getCount = getCount - 1;
                                        likeNumber.setText("" + (getCount));
                                        entity.setLikeNumber("" + (getCount));
                                        entity.setLike(!isLike);
                                        adapter.getData().set(position, entity);
                                    }
                                }
                                drawableNoLike.setBounds(0, 0, drawableNoLike.getMinimumWidth(), drawableNoLike.getMinimumHeight());
                                likeNumber.setCompoundDrawables(drawableNoLike, null, null, null);
                            } else {
                                // A missing or unparseable count counts as 0. Example: "5" becomes
                                // "6", and "" becomes "1". The flag flips to liked and the filled
                                // icon is shown.
                                int getCount = 0;
                                try {
                                    getCount = Integer.parseInt(setNumber);
                                } catch (NumberFormatException e) {
                                    getCount = 0;
                                }
                                likeNumber.setText("" + (getCount + 1));
                                entity.setLikeNumber("" + (getCount + 1));
                                entity.setLike(!isLike);
                                adapter.getData().set(position, entity);
                                drawableYesLike.setBounds(0, 0, drawableYesLike.getMinimumWidth(), drawableNoLike.getMinimumHeight());
                                likeNumber.setCompoundDrawables(drawableYesLike, null, null, null);
                            }
                            // Sent after the local toggle whichever branch ran; the same endpoint
                            // is used for like and unlike.
                            CommentLike(SharedUtils.getUserId(getActivity()), entity.commentId);
                        }
                        break;
                }
            }

        });

        // Load-more waits 1000 ms, then either ends paging or asks for the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Fewer than 20 items in the adapter means the first page was already
                        // short, so paging stops. Otherwise the page number grows and later
                        // responses are appended.
                        if (adapter.getData().size() < 20) {
                            adapter.loadMoreEnd();
                        } else {
                            // From here on getCommentAll appends results and signals
                            // loadMoreComplete or loadMoreEnd.
                            isRefresh = true;
                            page = page + 1;
                            getCommentAll(videoId, page);
                        }
                    }
                }, 1000);
            }
        }, recyclerView);
        // Keeps load-more from firing when the first screen is not filled.
        adapter.disableLoadMoreIfNotFullPage();
    }

    public void initEmotionMainFragment() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bind_to_edittext", true);
        bundle.putBoolean("hide bar's editText and btn", false);
        emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        emotionMainFragment.bindToContentView(recyclerView);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Returns true only for non-blank input, and caches the trimmed text in context as a side
     * effect, so it must run before either post method.
     */
    public boolean getData() {
        boolean isSuccess = false;
        context = textView.getText().toString().trim();
        if (TextUtils.isEmpty(context)) {
            Toast.makeText(getContext(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            isSuccess = true;
        }

        return isSuccess;
    }


    private void initData_test() {
        commentInfo_test = new CommentInfo();

        ArrayList<CommentItemInfo> arrayList = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            CommentItemInfo commentItemInfo = new CommentItemInfo();
            commentItemInfo.setVideoId("videoid");
            commentItemInfo.setUserName("羊咩咩");
            commentItemInfo.setUserId("userid");
            commentItemInfo.setTime("2019-8-9 12:00");
            commentItemInfo.setLikeNumber("88");
            commentItemInfo.setHeadPortrait("http://cdn.duitang.com/uploads/item/201508/30/20150830105732_nZCLV.jpeg");
            commentItemInfo.setContent("展现每一座城市的精彩");
            commentItemInfo.setCommentId("commentid");

            ArrayList<CommentItemChildInfo> itemChildInfos = new ArrayList<>();
            for (int j = 0; j < 2; j++) {
                CommentItemChildInfo commentItemChildInfo = new CommentItemChildInfo();
                commentItemChildInfo.setCommentId("commentid");
                commentItemChildInfo.setTime("2019-8-9 12:00");
                commentItemChildInfo.setHeadPortrait("http://cdn.duitang.com/uploads/item/201508/30/20150830105732_nZCLV.jpeg");
                commentItemChildInfo.setContent("说的好，支持");
                commentItemChildInfo.setReplyUserName("喜洋洋");
                commentItemChildInfo.setReplyId("");
                commentItemChildInfo.setReplyUserId("reID");
                itemChildInfos.add(commentItemChildInfo);
            }

            commentItemInfo.setCommentItemChildInfos(itemChildInfos);
            arrayList.add(commentItemInfo);
        }

        commentInfo_test.setCommentItemInfos(arrayList);
    }

    /**
     * Posts a new top-level comment as form fields. On a success flag it resets the reply state
     * and the input; the new comment is not added to the list here.
     */
    public void SetComment(String userId, String videoId, String content) {
        String url = SharedUtils.getDomain_shortVideo(getActivity()) + Myurl.shortVideosendComment;
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("videoId", videoId);
        params.addBodyParameter("content", content);
        HttpUtils httpUtils = new HttpUtils();
        // Callbacks may arrive after the sheet is closed, so both paths check getActivity before
        // touching UI.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                MyLog.i("评论发送成功：" + result);
                boolean success = false;
                try {
                    JSONObject sendObj = new JSONObject(result);
                    // A missing or null success field, or a body that is not JSON, counts as
                    // failure.
                    success = sendObj.isNull("success") ? false : sendObj.getBoolean("success");
                } catch (JSONException e) {
                    MyLog.i("评论发送解析异常");
                }
                // A detached fragment has no activity for toasts, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                if (!success) {
                    Toast.makeText(getActivity(), "评论服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Clearing replyuserId, the hint and the text returns the box to plain-comment
                // mode for the next send.
                replyuserId = "";
                textView.setHint("有爱评论，说点好听的");
                textView.setText("");
                Toast.makeText(getActivity(), "发送成功 , 等待审核", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                MyLog.i("评论接口连接失败：s:" + s);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "评论服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts a reply to a comment, with the same success handling and input reset as SetComment.
     */
    public void SetReplyComment(String replayUserId, String userId, String commentId, String content) {
        String url = SharedUtils.getDomain_shortVideo(getActivity()) + Myurl.shortVideoreplyComment;
        RequestParams params = new RequestParams();
        // The server field is replyUserId; the parameter spelling replayUserId is only local.
        params.addBodyParameter("replyUserId", replayUserId);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("commentId", commentId);
        params.addBodyParameter("content", content);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                MyLog.i("回复评论发送成功：" + result);
                boolean success = false;
                try {
                    JSONObject sendObj = new JSONObject(result);
                    success = sendObj.isNull("success") ? false : sendObj.getBoolean("success");
                } catch (JSONException e) {
                    MyLog.i("回复评论发送解析异常");
                }
                if (getActivity() == null) {
                    return;
                }
                if (!success) {
                    Toast.makeText(getActivity(), "评论服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                replyuserId = "";
                textView.setHint("有爱评论，说点好听的");
                textView.setText("");
                Toast.makeText(getActivity(), "发送成功 , 等待审核", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                MyLog.i("回复评论接口连接失败：s:" + s);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "评论服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Records a like toggle on the server with PUT. The response is only logged, and the local UI
     * is not changed by it.
     */
    public void CommentLike(String userId, String commentId) {
        String url = SharedUtils.getDomain_shortVideo(getActivity()) + Myurl.shortVideoCommentZan;
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("commentId", commentId);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                MyLog.i("评论点赞发送成功：" + result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                MyLog.i("评论点赞接口连接失败：s:" + s);
            }
        });
    }

    /**
     * Fetches one page of 20 comments for a video with a GET query string that includes the
     * current user id, then parses the reply and updates the adapter. Whether the list is replaced
     * or appended depends on isRefresh.
     */
    public void getCommentAll(String videoId, int getPage) {
        String size = "20";
        // Example: videoId "v1" and page 2 produce the endpoint followed by
        // videoId=v1&userId=<id>&page=2&size=20. The local size string shadows the unused field of
        // the same name.
        String url = SharedUtils.getDomain_shortVideo(getActivity()) + Myurl.shortVideoGetComment + "videoId=" + videoId + "&userId=" + SharedUtils.getUserId(getActivity()) + "&page=" + getPage + "&size=" + size;
        MyLog.i("请求获取评论接口：" + url);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                MyLog.i("获取评论成功数据：" + result);
                try {
                    // A body that is not JSON throws here. The finally block still runs, but with
                    // commentInfo left from the previous call.
                    JSONObject commentAll = new JSONObject(result);
                    String msg = "";
                    boolean success = false;
                    JSONArray contentArray = null;
                    {
                        // A fresh bean for each response; the early exits below either null it out
                        // or leave its item list null, and that choice decides what the finally
                        // block shows.
                        commentInfo = new CommentInfo();
                        msg = commentAll.isNull("msg") ? "" : commentAll.getString("msg");
                        success = commentAll.isNull("success") ? false : commentAll.getBoolean("success");
                        // Failure or a missing data object sets commentInfo to null, so the
                        // finally block changes nothing on screen.
                        if (!success) {
                            MyLog.i("评论数据获取失败:" + msg);
                            commentInfo = null;
                            return;
                        }
                        JSONObject dataObj = commentAll.isNull("data") ? null : commentAll.getJSONObject("data");
                        if (dataObj == null) {
                            MyLog.i("评论数据为空");
                            commentInfo = null;
                            return;
                        }
                        contentArray = dataObj.isNull("content") ? null : dataObj.getJSONArray("content");
                        // An empty or missing content array keeps commentInfo but with a null
                        // list, which makes the finally block show the empty view and, when
                        // paging, end load-more.
                        if (contentArray == null || contentArray.length() <= 0) {
                            MyLog.i("评论数据长度为空");
                            commentInfo.setCommentItemInfos(null);
                            return;
                        }

                    }
                    // Each entry of data.content becomes a CommentItemInfo. Missing or null string
                    // fields become "", and a missing like becomes false.
                    ArrayList<CommentItemInfo> commentItemInfos = new ArrayList<>();
                    for (int i = 0; i < contentArray.length(); i++) {
                        CommentItemInfo commentItemInfo;
                        {
                            JSONObject jsonObjectDetail = contentArray.getJSONObject(i);
                            commentItemInfo = new CommentItemInfo();
                            String commentId = jsonObjectDetail.isNull("commentId") ? "" : jsonObjectDetail.getString("commentId");
                            commentItemInfo.setCommentId(commentId);
                            String content = jsonObjectDetail.isNull("content") ? "" : jsonObjectDetail.getString("content");
                            commentItemInfo.setContent(content);
                            String headPortrait = jsonObjectDetail.isNull("headPortrait") ? "" : jsonObjectDetail.getString("headPortrait");
                            commentItemInfo.setHeadPortrait(headPortrait);
                            boolean like = jsonObjectDetail.isNull("like") ? false : jsonObjectDetail.getBoolean("like");
                            commentItemInfo.setLike(like);
                            String likeNumber = jsonObjectDetail.isNull("likeNumber") ? "" : jsonObjectDetail.getString("likeNumber");
                            commentItemInfo.setLikeNumber(likeNumber);
                            String time = jsonObjectDetail.isNull("time") ? "" : jsonObjectDetail.getString("time");
                            commentItemInfo.setTime(time);
                            String userId = jsonObjectDetail.isNull("userId") ? "" : jsonObjectDetail.getString("userId");
                            commentItemInfo.setUserId(userId);
                            String userName = jsonObjectDetail.isNull("userName") ? "" : jsonObjectDetail.getString("userName");
                            commentItemInfo.setUserName(userName);
                            String videoId = jsonObjectDetail.isNull("videoId") ? "" : jsonObjectDetail.getString("videoId");
                            commentItemInfo.setVideoId(videoId);
                            // Replies come from each comment's list array. An empty or missing
                            // array gives a null child list, which the finally block treats as
                            // having no replies.
                            JSONArray replyContentArray = jsonObjectDetail.isNull("list") ? null : jsonObjectDetail.getJSONArray("list");
                            if (replyContentArray == null || replyContentArray.length() <= 0) {
                                commentItemInfo.setCommentItemChildInfos(null);
                            } else {
                                ArrayList<CommentItemChildInfo> commentItemChildInfos = new ArrayList<>();
                                for (int j = 0; j < replyContentArray.length(); j++) {
                                    CommentItemChildInfo commentItemChildInfo;
                                    {
                                        JSONObject jsonObjectReplyDetail = replyContentArray.getJSONObject(j);
                                        commentItemChildInfo = new CommentItemChildInfo();
                                        String replyContent = jsonObjectReplyDetail.isNull("content") ? "" : jsonObjectReplyDetail.getString("content");
                                        commentItemChildInfo.setContent(replyContent);
                                        String replyHeadPortrait = jsonObjectReplyDetail.isNull("headPortrait") ? "" : jsonObjectReplyDetail.getString("headPortrait");
                                        commentItemChildInfo.setHeadPortrait(replyHeadPortrait);
                                        String replyId = jsonObjectReplyDetail.isNull("replyId") ? "" : jsonObjectReplyDetail.getString("replyId");
                                        commentItemChildInfo.setReplyId(replyId);
                                        // Reply author id is read from the key replayUserId, while
                                        // the reply name is read from replyUserName.
                                        String replayUserId = jsonObjectReplyDetail.isNull("replayUserId") ? "" : jsonObjectReplyDetail.getString("replayUserId");
                                        commentItemChildInfo.setReplyUserId(replayUserId);
                                        String replayUserName = jsonObjectReplyDetail.isNull("replyUserName") ? "" : jsonObjectReplyDetail.getString("replyUserName");
                                        commentItemChildInfo.setReplyUserName(replayUserName);
                                        String replyUserName2 = jsonObjectReplyDetail.isNull("userName") ? "" : jsonObjectReplyDetail.getString("userName");
                                        commentItemChildInfo.setUserName(replyUserName2);
                                        String replyTime = jsonObjectReplyDetail.isNull("time") ? "" : jsonObjectReplyDetail.getString("time");
                                        commentItemChildInfo.setTime(replyTime);
                                        String replayCommentId = jsonObjectReplyDetail.isNull("commentId") ? "" : jsonObjectReplyDetail.getString("commentId");
                                        commentItemChildInfo.setCommentId(replayCommentId);
                                    }
                                    commentItemChildInfos.add(commentItemChildInfo);
                                }
                                commentItemInfo.setCommentItemChildInfos(commentItemChildInfos);
                            }
                        }
                        commentItemInfos.add(commentItemInfo);
                    }
                    commentInfo.setCommentItemInfos(commentItemInfos);
                } catch (JSONException e) {
                    MyLog.i("获取评论解析异常");
                } finally {
                    // Show whatever was parsed, also on early return or parse error
                    if (commentInfo != null) {
                        // The header count is the number of top-level comments in this response
                        // only, not a running total. Example: a second page of 7 shows 7.
                        if (commentInfo.getCommentItemInfos() != null && commentInfo.getCommentItemInfos().size() > 0) {
                            tvAllNumber.setText("评论 " + commentInfo.getCommentItemInfos().size());
                        }
                        if (commentInfo.getCommentItemInfos() != null) {
                            ArrayList<CommentItemInfo> commentInfos = commentInfo.getCommentItemInfos();
                            ArrayList<MultiItemEntity> res = new ArrayList<>();
                            // Both branches build the same rows, one Level0Item per comment with
                            // its replies as Level1Item children. They differ only in how the rows
                            // reach the adapter.
                            if (!isRefresh) {
                                for (int i = 0; i < commentInfos.size(); i++) {
                                    Level0Item lv0 = new Level0Item(commentInfos.get(i).getUserName(), commentInfos.get(i).getContent(),
                                            commentInfos.get(i).getHeadPortrait(), commentInfos.get(i).getTime(),
                                            commentInfos.get(i).getCommentId(), commentInfos.get(i).getUserId(),
                                            commentInfos.get(i).isLike(), commentInfos.get(i).getLikeNumber());
                                    ArrayList<CommentItemChildInfo> list = commentInfos.get(i).getCommentItemChildInfos();
                                    if (list != null) {
                                        for (int j = 0; j < list.size(); j++) {
                                            Level1Item lv1 = new Level1Item(list.get(j).getReplyUserName(), list.get(j).getUserName(), list.get(j).getContent(),
                                                    list.get(j).getHeadPortrait(), list.get(j).getTime(), list.get(j).getCommentId(), list.get(j).getReplyUserId());
                                            lv0.addSubItem(lv1);
                                        }
                                    }
                                    res.add(lv0);
                                }
                                // The first load replaces the adapter data, and expandAll opens
                                // every comment so that its replies are visible.
                                adapter.setNewData(res);
                                adapter.expandAll();
                            } else {
                                for (int i = 0; i < commentInfos.size(); i++) {
                                    Level0Item lv0 = new Level0Item(commentInfos.get(i).getUserName(), commentInfos.get(i).getContent(),
                                            commentInfos.get(i).getHeadPortrait(), commentInfos.get(i).getTime(),
                                            commentInfos.get(i).getCommentId(), commentInfos.get(i).getUserId(),
                                            commentInfos.get(i).isLike(), commentInfos.get(i).getLikeNumber());
                                    ArrayList<CommentItemChildInfo> list = commentInfos.get(i).getCommentItemChildInfos();
                                    if (list != null) {
                                        for (int j = 0; j < list.size(); j++) {
                                            Level1Item lv1 = new Level1Item(list.get(j).getReplyUserName(), list.get(j).getUserName(), list.get(j).getContent(),
                                                    list.get(j).getHeadPortrait(), list.get(j).getTime(), list.get(j).getCommentId(), list.get(j).getReplyUserId());
                                            lv0.addSubItem(lv1);
                                        }
                                    }
                                    res.add(lv0);
                                }
                                // Later pages are appended, loadMoreComplete re-arms the load-more
                                // footer, and the new rows are expanded.
                                adapter.addData(res);
                                adapter.loadMoreComplete();
                                adapter.expandAll();
                            }
                        } else {
                            // No comment list for this response: show the empty view and, if this
                            // was a load-more request, tell the adapter there are no more pages.
                            adapter.setEmptyView(NoEmptView);
                            if (isRefresh) {
                                adapter.loadMoreEnd();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                MyLog.i("获取评论接口获取失败 s:" + s);
            }
        });
    }

    /**
     * Required by the keyboard listener interface; opening the keyboard needs no action here.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
    }

    @Override
    public void onSoftKeyboardClosed() {
        // If the user closes the keyboard without typing, the pending reply is abandoned:
        // replyuserId is cleared and the hint reset, so the next send posts a top-level comment.
        if (TextUtils.isEmpty(textView.getText())) {
            replyuserId = "";
            textView.setHint("有爱评论，说点好听的");
        }
    }

    /**
     * Links the logged-in user to the short-video service with id, name and avatar. On a true
     * success flag it stores a local marker, which onCreateView checks to avoid repeating the
     * call.
     */
    public void SetToVideoUser(String userId, String name, String headPortrait) {
        String url = SharedUtils.getDomain_shortVideo(getActivity()) + Myurl.shortVideoSetUser;
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("name", name);
        params.addBodyParameter("headPortrait", headPortrait);
        MyLog.i("关联短视频用户post接口：" + url + ",参数userId：" + userId + ",name:" + name + ",headPortrait" + headPortrait);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                MyLog.i("关联小视频用户成功：" + result);
                try {
                    JSONObject videoUser = new JSONObject(result);
                    // A missing, null or false success field leaves the marker unset, so
                    // registration is attempted again the next time the sheet opens.
                    boolean isVideoUser = videoUser.isNull("success") ? false : videoUser.getBoolean("success");
                    if (isVideoUser) {
                        SharedUtils.setVideoUser(getActivity());
                    }
                } catch (JSONException e) {
                    MyLog.i("关联小视频用户解析失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                MyLog.i("关联小视频用户成功：s:" + s);
            }
        });
    }
}
