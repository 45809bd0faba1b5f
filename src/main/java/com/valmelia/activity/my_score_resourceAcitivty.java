/*
 * Shows the stored customer's score records as a list and, separately, refreshes a score value
 * kept in preferences. onCreate reads the customer id from the "user" preferences and starts two
 * independent requests. request() fetches the bill list and fills the ListView. GetAppToken(1)
 * fetches a token, and its callback passes a derived form of it to request_score(), which saves a
 * score value. The two callbacks may finish in either order and share only the id field. A failed
 * list request shows a fault panel, and tapping that panel calls request() again.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.adapter.scoreAdapter;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.bean.scoreInfo;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.Base64Util;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.MyLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class my_score_resourceAcitivty extends BaseActivity
{

    /**
     * Initialised with the activity itself; every Context use here happens after creation.
     */
    Context context = my_score_resourceAcitivty.this;
    /** ImageView对象 */
    private ImageView back;
    ListView list;
    private TextView tx_title;

    ArrayList<scoreInfo> array = new ArrayList<scoreInfo>();
    scoreAdapter adapter;
    /**
     * Filled from preferences in onCreate. It defaults to "" when no id is stored, and both
     * requests then send an empty customer id.
     */
    String id = null;
    RelativeLayout Rel_fault, Rel_pro;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_score_resource);

        SharedPreferences pref = getSharedPreferences("user", MODE_PRIVATE);
        String name = pref.getString("name", "");
        String phone = pref.getString("phone", "");
        String headimg = pref.getString("imghead", "");
        String password = pref.getString("password", "");
        // Must be set before GetAppToken runs, because that method's callback passes this field to
        // request_score.
        id = pref.getString("id", "");
        init();
        // Started before the list request, but nothing fixes which of the two completes first.
        GetAppToken(1);
        request(id);

    }

    private void init()
    {
        tx_title = (TextView) findViewById(R.id.title);
        tx_title.setText("我的积分");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        list = (ListView) findViewById(R.id.list);
        Rel_fault = (RelativeLayout) findViewById(R.id.Rel_fault);
        Rel_fault.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                request(id);
            }
        });
        Rel_pro = (RelativeLayout) findViewById(R.id.public_pro_relative);

    }

    public void request(String customerid)
    {
        HttpUtils http = new HttpUtils();
        // The customer id travels in the query string of the POST; no request body is sent.
        http.send(HttpRequest.HttpMethod.POST, Myurl.url_noface + "interface=getbilllist" + "&customerid="
                + customerid, new RequestCallBack<String>()
        {
            @Override
            public void onStart()
            {
                // The progress panel shows while the request runs; both onSuccess and onFailure
                // hide it.
                Rel_pro.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading)
            {
                System.out.println(current + "/" + total);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                Log.v("ceshi", "arg0.result:" + responseInfo.result);
                // Hiding the fault panel here clears an earlier failure once a retry succeeds.
                Rel_fault.setVisibility(View.GONE);
                Rel_pro.setVisibility(View.GONE);
                try
                {
                    // Replaces the field with the freshly parsed list. If parsing throws, the
                    // previous adapter and list stay on screen.
                    array = MyParse.parse_score(responseInfo.result);
                    Log.v("ceshi", "size:" + array.size());
                    for (int i = 0; i < array.size(); i++) {
                        Log.v("ceshi", "arg0:" + array.get(i).getAddnum());
                    }

                    // A new adapter is set on each success, so the ListView shows exactly the
                    // latest parsed list.
                    adapter = new scoreAdapter(context, array);
                    list.setAdapter(adapter);

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {
                // The fault panel is the retry control wired up in init().
                Rel_fault.setVisibility(View.VISIBLE);
                Rel_pro.setVisibility(View.GONE);
            }
        });
    }

    public void request_score(String newToken,String id)
    {
        HttpUtils http = new HttpUtils();
        // Sends the customer id, app version name, area id and derived token as the query
        // parameters vsInData1, vsInData18, vsInData19 and token.
        http.send(HttpRequest.HttpMethod.POST,
                Myurl.url + "&vsDtype=102&vsInData1=" + id + "&vsInData18=" + GetAppInfoUtil.getAppVersionName(this)
                        + "&vsInData19=" + Myurl.Area_id + "&token=" + newToken, new RequestCallBack<String>()
                {
                    // Holds the parsed response; only its getVsOutData12 value is used.
                    private UpdateInfo update;

                    @Override
                    public void onStart()
                    {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading)
                    {
                        System.out.println(current + "/" + total);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo)
                    {
                        Log.v("ceshi", "arg0.resultddd:" + responseInfo.result);
                        try
                        {
                            SharedPreferences use_set = getSharedPreferences("user", MODE_PRIVATE);
                            SharedPreferences.Editor editor = use_set.edit();
                            update = MyParse.Parser_version(responseInfo.result);
                            // The value is stored under "score" in the same "user" preferences
                            // that hold the id.
                            editor.putString("score", update.getVsOutData12());
                            editor.commit();
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    // A failure leaves any previously stored score untouched.
                    @Override
                    public void onFailure(HttpException error, String msg)
                    {
                    }
                });
    }


    /**
     * typeNum chooses what runs once a token arrives; only 1 triggers a follow-up call,
     * request_score.
     */
    public void GetAppToken(final int typeNum)
    {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN, new RequestCallBack<String>()
        {
            @Override
            public void onFailure(HttpException e, String s)
            {
                MyLog.i("获取token失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                String resultstr = responseInfo.result;
                MyLog.i("获取token成功");
                try
                {
                    JSONObject jo0 = new JSONObject(resultstr);
                    String returnCode = "";
                    String returnMsg = "";
                    // isNull is true both for a missing key and for a JSON null, so either case
                    // leaves the value as "".
                    if (!jo0.isNull("returnCode"))
                        returnCode = jo0.getString("returnCode");//返回的错误码
                    if (!jo0.isNull("returnMsg"))
                        returnMsg = jo0.getString("returnMsg");//返回的错误信息

                    JSONObject jo1 = null;
                    if (!jo0.isNull("data"))
                        jo1 = jo0.getJSONObject("data");

                    // Without a "data" object nothing further happens, whatever returnCode holds.
                    if (jo1 != null)
                    {
                        String token = "";
                        String userId = "";
                        if (!jo1.isNull("token"))
                            token = jo1.getString("token");
                        if (!jo1.isNull("userId"))
                            userId = jo1.getString("userId");

                        // An empty or missing token skips the follow-up request, so the stored
                        // score is not refreshed.
                        if (!TextUtils.isEmpty(token))
                        {
                            // Base64toGetToken combines the raw token with the area id, and
                            // request_score sends only this derived value.
                            String newToken = Base64Util.Base64toGetToken(token, Myurl.Area_id);
                            if (typeNum == 1)
                            {
                                // Passes the id field set in onCreate, not a value from this
                                // response.
                                request_score(newToken,id);

                            }
                            else if (typeNum == 2)
                            {


                            }
                        }
                    }
                }
                catch (JSONException e)
                {
                    //解析出错
                    MyLog.i("获取token失败");
                }
            }

        });
    }

}
