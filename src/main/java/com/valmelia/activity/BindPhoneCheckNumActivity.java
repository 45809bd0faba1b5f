/*
 * Asks for a phone number to bind and asks the server whether that number already belongs to an
 * account. The confirm button validates the number, then calls GetAppToken(1); its callback
 * decodes the token and calls CheckIsPhoneBind. If the server names no account, the activity
 * starts Bind_phone_Activity with the intent extras and the number. If it names one, a panel shows
 * that account's name and avatar, and the user picks login (result 1002) or continues binding or
 * registering. Back first closes the panel, then finishes; it sets result 1001 with isToLogin "0"
 * unless isMustPhone is "1".
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.Base64Util;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.MyLog;
import com.valmelia.util.MyPhoneUtil;
import com.valmelia.view.MyRoundImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick handles all six clickable views by switching on the view id.
 */
public class BindPhoneCheckNumActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The first animation plays when the account panel appears and the second when it is
     * dismissed; both are loaded once in onCreate and reused.
     */
    private Animation BoomBntAnimation,BoomBntAnimation_out;//启动弹出框动画及退出
    private TextView public_pro_txt;
    private RelativeLayout public_pro_relative;
    private EditText phoneNum;
    private LinearLayout layout_bind;
    private MyRoundImageView bind_image;
    private TextView bind_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphonechecknum);
        
        Intent intent = getIntent();  
        // isSan and isMustPhone fall back to "0" when the extra is missing or empty, so the later
        // equals("1") checks never run on null; the other four extras are stored as given and may
        // be null.
        isSan = intent.getStringExtra("isSan");
        if(TextUtils.isEmpty(isSan)){
        	isSan="0";
        }
        
        isMustPhone = intent.getStringExtra("isMustPhone");
        if(TextUtils.isEmpty(isMustPhone)){
        	isMustPhone="0";
        }
        sID = intent.getStringExtra("sID");
        sName = intent.getStringExtra("sName");
        sPasword = intent.getStringExtra("sPasword");
        sHandImage = intent.getStringExtra("sHandImage");
        
        TextView public_title_tv = (TextView) findViewById(com.daasuu.ei.R.id.title);
        public_title_tv.setText("绑定手机号");
        ImageView back=(ImageView) findViewById(R.id.back);
        
        phoneNum=(EditText) findViewById(R.id.phone_num_edit);
        
        TextView nobind=(TextView) findViewById(R.id.nobind);
        TextView yesbind=(TextView) findViewById(R.id.yesbind);

        // With isMustPhone "1" the skip button is hidden, so the user cannot leave through the
        // path that returns result 1001.
        if(isMustPhone.equals("1")){
        	nobind.setVisibility(View.GONE);
        }
        
        layout_bind=(LinearLayout) findViewById(R.id.layout_isbindphone);
        // The account panel starts hidden and is shown only after the server reports an account
        // for the number.
        layout_bind.setVisibility(View.GONE);
        
        bind_image=(MyRoundImageView) findViewById(R.id.bind_image);
        bind_name=(TextView) findViewById(R.id.bind_name);
        
        TextView to_loginin=(TextView) findViewById(R.id.to_loginin);
        TextView to_regist=(TextView) findViewById(R.id.to_regist);
        // Label choice: isSan "1" gives "continue binding"; otherwise isMustPhone "1" gives
        // "continue registering" and "0" gives "continue binding". Every branch opens the same
        // Bind_phone_Activity.
        if(isSan.equals("1")){
        	to_regist.setText("不是我的，继续绑定");
        }else{
        	if(isMustPhone.equals("1")){
        		to_regist.setText("不是我的，继续注册");
        	}else{
        		to_regist.setText("不是我的，继续绑定");
        	}
        }
        

        //联系客服
        TextView lianxikefu=(TextView) findViewById(R.id.lianxikefu);
        // Sets the paint's flags to the underline flag so the contact-support text is drawn
        // underlined.
        lianxikefu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        
       
        back.setOnClickListener(this);
        nobind.setOnClickListener(this);
        yesbind.setOnClickListener(this);
        
        to_loginin.setOnClickListener(this);
        to_regist.setOnClickListener(this);
        
        lianxikefu.setOnClickListener(this);
        BoomBntAnimation=AnimationUtils.loadAnimation(this,R.anim.bindphone_dialog_view);
        BoomBntAnimation_out=AnimationUtils.loadAnimation(this,R.anim.bindphone_dialog_view_out);
    }

    private String isMustPhone="0";
    
    //接收返回的用户名作为判断  判断有些手机号是没有这个用户
    private String vsOutData1 = "";

    private String sID = "";//用户id
    private String sName = "";//用户名
    private String sPasword = "";//密码
    private String sHandImage="";
    private String isSan = "0";//是1  否0
    
    /**
     * Message codes 0, 2 and 4 each hide the progress layout; 2 and 0 also show a toast, and any
     * other code is ignored.
     */
    Handler handler = new Handler() {
         @Override
        @SuppressLint("ShowToast")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    public_pro_relative.setVisibility(View.GONE);
                    break;
                case 2:
                    public_pro_relative.setVisibility(View.GONE);
                    Toast.makeText(BindPhoneCheckNumActivity.this, "清除完成", Toast.LENGTH_SHORT).show();
                    break;
                case 0: // 当前为最新版本
                    public_pro_relative.setVisibility(View.GONE);
                    Toast.makeText(BindPhoneCheckNumActivity.this, "当前为最新版本！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
        	 // Back works in two steps: an open panel is only dismissed, and the activity finishes
        	 // on the next press.
        	 if(layout_bind.getVisibility()==View.VISIBLE){
        		 layout_bind.startAnimation(BoomBntAnimation_out);
                 layout_bind.setVisibility(View.GONE);
        	 }else{
        		if(isMustPhone.equals("1")){
	        		finish();
	        	}else{
	                Intent backIntent=new Intent();
	                backIntent.putExtra("isToLogin", "0");
	                // Result 1001 with isToLogin "0" is what the caller receives when the user
	                // leaves without binding.
	                setResult(1001, backIntent);
	                finish();
	        	}
        	 }
            break;
        case R.id.nobind://不是我的
            Intent backIntent=new Intent();
            backIntent.putExtra("isToLogin", "0");
            setResult(1001, backIntent);
            finish();
            break;
        case R.id.yesbind://确定绑定
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
            //关闭软键盘
            if(getCurrentFocus()!=null){
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
    		// Only a number that MyPhoneUtil accepts starts the network calls. The field is read
    		// again when the token arrives, so the number checked is whatever the field holds
    		// then.
    		if(MyPhoneUtil.isPhoneNumberValid(phoneNum.getText().toString().trim())){
    			GetAppToken(1);
    		}else{
    			Toast.makeText(BindPhoneCheckNumActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
    		}
            break;
        case R.id.to_loginin://直接跳转登录页面
        	Intent loginIntent=new Intent();
		    // Returns result 1002, carrying the account name from the last check so the caller can
		    // offer a login for that account.
		    loginIntent.putExtra("isOldLogin",vsOutData1);
		    setResult(1002, loginIntent);
		    finish();
            break;
        case R.id.to_regist://到注册页面
        	 // Forwards every extra received in onCreate plus the trimmed number, then finishes so
        	 // this screen is not left on the stack.
        	 Intent intent=new Intent(BindPhoneCheckNumActivity.this,Bind_phone_Activity.class);
 		     intent.putExtra("isSan",isSan);
 		     intent.putExtra("sID",sID);
 		     intent.putExtra("sName",sName);
 		     intent.putExtra("sPhoneNum",phoneNum.getText().toString().trim());
 		     intent.putExtra("sPasword",sPasword);
 		     intent.putExtra("sHandImage",sHandImage);
 		     
 		     startActivity(intent);
 		     finish();
        	break;
        }
    }

    
    /**
     * Sends a GET to the token URL and, in the callback, reads data.token. A non-empty token is
     * decoded by Base64Util with the area id. With typeNum 1 the decoded token is passed to
     * CheckIsPhoneBind; with 2 nothing happens. Request failures and JSON errors are only logged.
     */
    public void GetAppToken(final int typeNum){
		HttpUtils http = new HttpUtils();// get请求的客户端
		http.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
			
						MyLog.i("获取token失败");
					}
			
					@Override
					public void onSuccess(ResponseInfo<String> response) {
						// 字符串，json数据
						String result = response.result;
						MyLog.i("获取token成功");
						try {
							JSONObject fatherObject;
			
							fatherObject = new JSONObject(result);
			
				            // A missing or null key leaves an empty string. returnCode is not
				            // checked here, so only the presence of a non-empty token decides
				            // whether the check runs.
				            String returnCode = "";//	返回代码		0：成功
				            if (!fatherObject.isNull("returnCode")) {
				                returnCode = fatherObject.getString("returnCode");
				            }
				            String returnMsg = "";//返回结果说明	成功或错误代码
				            if (!fatherObject.isNull("returnMsg")) {
				            	returnMsg = fatherObject.getString("returnMsg");
				            }
				            
							JSONObject dataObject = null;
					        if (!fatherObject.isNull("data")) {
					        	dataObject = fatherObject.getJSONObject("data");
					        }
					        
					        if(dataObject!=null){
					            String token = "";//	token的凭证
					            if (!dataObject.isNull("token")) {
					            	token = dataObject.getString("token");
					            }
					            
					            String userId = "";//	当前用户的id
					            if (!dataObject.isNull("userId")) {
					            	userId = dataObject.getString("userId");
					            }
					            if(!TextUtils.isEmpty(token)){
									  //解码token 获取token 解析uid
									  final String newToken = Base64Util.Base64toGetToken(token,Myurl.Area_id);
			
									  if(typeNum==1){//验证手机号是否被使用
										  CheckIsPhoneBind(newToken,phoneNum.getText().toString().trim());
									  }else if(typeNum==2){//
									  }
					            }
							}//data
						}catch (JSONException e) {
							MyLog.i("mainAcitivity中获取token失败");
						}
					}

		});
	}
    //2、验证手机号是否被使用
    public void CheckIsPhoneBind(String newToken,final String mphoneNum){
		//输入的手机号  mphoneNum
        String url = Myurl.url + "&vsDtype=3005&vsInData2="+mphoneNum+"&vsInData18="+GetAppInfoUtil.getAppVersionName(this)+"&vsInData19="+Myurl.Area_id+"&token=" + newToken;
        // The request uses vsDtype 3005, with the phone number in vsInData2, the app version name
        // in vsInData18, the area id in vsInData19 and the decoded token.
        MyLog.i("检测手机是否被注册过:" + url);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
            	 // A failed request only shows a toast; the panel and the result stay unchanged.
            	 Toast.makeText(BindPhoneCheckNumActivity.this, "手机号码验证失败，请检查手机号是否正确", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
			   String result = response.result;
        	   MyLog.i("验证手机号获取成功数据："+result);
				try {
	                JSONObject fatherObject = new JSONObject(result);
	                String returnCode = "";//	返回代码		0：成功
		            if (!fatherObject.isNull("returnCode")) {
		            	returnCode = fatherObject.getString("returnCode");
		            }
		            String returnMsg = "";//返回结果说明	成功或错误代码
		            if (!fatherObject.isNull("returnMsg")) {
		            	returnMsg = fatherObject.getString("returnMsg");
		            }
		            // Only returnCode "0" goes on to parse data; any other code shows returnMsg as
		            // the toast text.
		            if(returnCode.equals("0")){
		            	//在返回成功的情况下，解析数据
						JSONObject dataObject = fatherObject.getJSONObject("data");
						if (dataObject == null){
							Toast.makeText(BindPhoneCheckNumActivity.this, "验证接口数据异常", Toast.LENGTH_SHORT).show();
						}else{
			                String vnResult = "";
		                	if (!dataObject.isNull("vnResult")) {
		                         vnResult = dataObject.getString("vnResult");
		                    }
		                	 String vsOutData0 = "";
		                	 if (!dataObject.isNull("vsOutData0")) {
		                		 vsOutData0 = dataObject.getString("vsOutData0");
		                    }
		                	 // Reset before parsing so a name from an earlier check cannot survive
		                	 // a reply without vsOutData1.
		                	 vsOutData1 = "";
		                    if (!dataObject.isNull("vsOutData1")) {
		                    	vsOutData1 = dataObject.getString("vsOutData1");
		                    }
		                    
		                    //账号对应的头像
		                    String vsOutData3 = "";
		                    if (!dataObject.isNull("vsOutData3")) {
		                    	vsOutData3 = dataObject.getString("vsOutData3");
		                    }
		                    // An empty name means the number is free. The same extras as the
		                    // to_regist path go to Bind_phone_Activity, and this activity finishes
		                    // at once.
		                    if(TextUtils.isEmpty(vsOutData1)){
		                    	Intent intent=new Intent(BindPhoneCheckNumActivity.this,Bind_phone_Activity.class);
		                    	intent.putExtra("isSan",isSan);
		          		        intent.putExtra("sID",sID);
		          		        intent.putExtra("sName",sName);
		          		        intent.putExtra("sPhoneNum",phoneNum.getText().toString().trim());
		          		        intent.putExtra("sPasword",sPasword);
		          		        intent.putExtra("sHandImage",sHandImage);
		          		        
		          		        startActivityForResult(intent, 1001);
		          		        finish();
		                    }else{
		                    	bind_name.setText(vsOutData1);
			                    if(!TextUtils.isEmpty(vsOutData3)){
					                //实例化xutils图片加载并显示
					                BitmapUtils bitmapUtils = new BitmapUtils(BindPhoneCheckNumActivity.this);
					                try {
						                // An avatar path containing "http" is used as is; any
						                // other path is joined to Myurl.ip, so "/img/a.png"
						                // becomes Myurl.ip + "/img/a.png".
						                if(vsOutData3.contains("http")){
						                	 bitmapUtils.display(bind_image, vsOutData3);
						                }else{
						                	 bitmapUtils.display(bind_image, Myurl.ip + vsOutData3);
						                }
					                }catch (Exception e){
					                    MyLog.i("加载头像图片异常");
					                }
				                }
			                    // The panel is made visible before its entry animation starts.
			                    layout_bind.setVisibility(View.VISIBLE);
		                		layout_bind.startAnimation(BoomBntAnimation);
		                    }
						}
	                }else{
	                	Toast.makeText(BindPhoneCheckNumActivity.this, returnMsg, Toast.LENGTH_SHORT).show();
	                }
	                
	            } catch (JSONException e) {
	            	// A reply that is not valid JSON, or that lacks a data object with returnCode
	            	// "0", is only logged and the screen stays as it was.
	            	MyLog.i("验证收号接口解析异常");
				   }

            	}
        });
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same two steps as the back button: an open panel is dismissed
        // first, then the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	if(layout_bind.getVisibility()==View.VISIBLE){
        		 layout_bind.startAnimation(BoomBntAnimation_out);
                 layout_bind.setVisibility(View.GONE);
        	}else{
        		if(isMustPhone.equals("1")){
	        		finish();
	        	}else{
	                Intent backIntent=new Intent();
	                backIntent.putExtra("isToLogin", "0");
	                setResult(1001, backIntent);
	                finish();
	        	}
        	}
        }
        // Returns true for every key code, so this activity reports every key as handled, not only
        // back.
        return true;
    }
}
