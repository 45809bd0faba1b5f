/*
 * Signs a user in, either with an account name and password or with a third-party platform account
 * obtained through ShareSDK, and stores the server's profile in the "user" SharedPreferences.
 * Every server call is preceded by GetAppToken, which fetches a raw token, encodes it with the
 * area id and dispatches on typeNum: 1 to PhoneToLogin, 2 to OtherToLogin, 3 to request_score. A
 * login reply either opens BindPhoneCheckNumActivity when it has no phone, or saves the profile
 * and runs GetAppToken(3), whose points request finishes the activity. isLoading spans this chain
 * and makes the back key wait, while the overlay `dialog` shows progress.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valmelia.bean.ShareInfo;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.Base64Util;
import com.valmelia.util.CustomDialog2;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.HomeWatcherUtil;
import com.valmelia.util.MD5util;
import com.valmelia.util.MyLog;
import com.valmelia.util.WebUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseCompatActivity implements View.OnClickListener{

	EditText name,password;
	ImageView back;
	TextView forget_pwd;
	TextView zhuce,denglu;
	LinearLayout QQ_login,WB_login,WX_login;
	/**
	 * Context used for toasts, network checks and intents; it is the activity itself.
	 */
	Context mcontext=this;
	/**
	 * Third-party profile fields filled in getinfo's onComplete and read when GetAppToken(2) calls
	 * OtherToLogin.
	 */
	String user_name=null;
	String user_img=null;
	String user_id=null;
	/**
	 * Set just before GetAppToken(1) and read only when the token reply arrives, so it must be
	 * assigned first.
	 */
	String md5_password=null;
	/**
	 * Defaults to "" and is also saved by PhoneToLogin, so a password login stores "" unless an
	 * earlier third-party attempt in this activity filled it.
	 */
	String user_openid = "";
	String user_unionid = "";
	/**
	 * 1 for the password button; the three platform buttons set 3, 5 and 4. It is sent as
	 * vsInData5 and saved under "type" by OtherToLogin.
	 */
	int leibie_type=0;
	WebUtils utils=new WebUtils();
    /**
     * One builder is shared by every message dialog; each use sets the message and then calls
     * create().show(), so the latest setMessage and button win.
     */
    CustomDialog2.Builder builder;
    private HashMap<String, Object> str;
	/**
	 * Read from the launch extra "js_jave"; in request_score, when the points reply is not "0",
	 * is_login stays true only if this is 1.
	 */
	public static int js_java=0;
	private static final int MSG_USERID_FOUND = 11;
	private static final int MSG_LOGIN = 12;
	private static final int MSG_AUTH_CANCEL = 13;
	private static final int MSG_AUTH_ERROR= 14;
	private static final int MSG_AUTH_COMPLETE = 15;
	/**
	 * Last parsed login reply; GetAppToken(3) reads its VsOutData0 as the user id, so it must be
	 * set before typeNum 3 runs.
	 */
	protected UpdateInfo update;
	/**
	 * When this is true at resume, onResume clears it and starts a third-party login through
	 * handler message 0.
	 */
	public static boolean isCanTologin = false;
	TextView title_tx;
	/**
	 * Full-screen progress overlay, shown when a login starts and hidden on every reply, error,
	 * cancel or home press.
	 */
	RelativeLayout dialog;
    /**
     * Result flag set by the login and points callbacks.
     */
    public static boolean is_login;
    ShareInfo shareInfo;
    /**
     * Started in onCreate and stopped in onDestroy so the home-key listener does not outlive the
     * activity.
     */
    private HomeWatcherUtil mHomeWatcher;
	/**
	 * Account name prefilled into the name field; normalised to "" when the extra is missing.
	 */
	private String oldName = "";
	/**
	 * Set when the bind-phone screen returns isToLogin "0"; lets the next OtherToLogin save the
	 * profile even with an empty phone, and is cleared in that save branch.
	 */
	boolean isCanGoLogin = false;

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo_activity);
        Intent it = getIntent();
        // The extra key is "js_jave", default 0 when absent.
        js_java = it.getIntExtra("js_jave", 0);
        MyLog.i("jave:" + js_java);
		// The try/catch and the isEmpty check together leave oldName as "" whenever the extra is
		// absent or empty.
		try {
			oldName = it.getStringExtra("oldName");
		} catch (Exception e) {
			oldName = "";
		}
		if (TextUtils.isEmpty(oldName)) {
			oldName = "";
		}
        // Status bar colouring exists only from API 21; setStatusBarColor needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	           Window window = getWindow();
	        
	           window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	           
	           window.setStatusBarColor(getResources().getColor(R.color.umeng_black));
	        
    	}
        // init runs after oldName is read because it copies oldName into the name field.
        init();
        builder = new CustomDialog2.Builder(this);
        // Default button only dismisses; the login callbacks set their own button again before
        // showing.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog = (RelativeLayout) findViewById(R.id.public_pro_relative);
        // Hidden at start; onClick and the login callbacks toggle it.
        dialog.setVisibility(View.GONE);
        mHomeWatcher = new HomeWatcherUtil(this);
        // Pressing or long-pressing home hides the overlay but leaves isLoading and any request in
        // flight untouched.
        mHomeWatcher.setOnHomePressedListener(new HomeWatcherUtil.OnHomePressedListener() {
			
			@Override
			public void onHomePressed() {
				Log.e("OTH", "onHomePressed");
				dialog.setVisibility(View.GONE);
			}
			
			@Override
			public void onHomeLongPressed() {
				Log.e("OTH", "onHomeLongPressed");
				dialog.setVisibility(View.GONE);
			}
		});
        mHomeWatcher.startWatch();
    }
	public void init(){
		QQ_login=(LinearLayout) findViewById(R.id.QQ_login);
		WB_login=(LinearLayout) findViewById(R.id.WB_login);
		WX_login=(LinearLayout) findViewById(R.id.WX_login);
		title_tx=(TextView) findViewById(R.id.title);
		title_tx.setText("登录");
		forget_pwd=(TextView) findViewById(R.id.forget_pwd);
		name=(EditText) findViewById(R.id.name);
		name.setText(oldName);
		back=(ImageView) findViewById(R.id.back);
		password=(EditText) findViewById(R.id.password);
		zhuce=(TextView) findViewById(R.id.zhuce);
		denglu=(TextView) findViewById(R.id.denglu);
		WB_login.setOnClickListener(this);
		WX_login.setOnClickListener(this);
		QQ_login.setOnClickListener(this);
		back.setOnClickListener(this);
		forget_pwd.setOnClickListener(this);
		zhuce.setOnClickListener(this);
		denglu.setOnClickListener(this);
		// Filters the account name on every edit. Writing the filtered text back fires
		// onTextChanged again, but the second pass finds nothing to strip, so it stops. Example:
		// typing "ab@c" becomes "abc" with the cursor moved to 3.
		name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String nick_name=name.getText().toString();
				String name_ceshi=name.getText().toString();
				String ceshi =StringFilter(name_ceshi.toString());
				if(!name_ceshi.equals(ceshi)){
					name.setText(ceshi);
					name.setSelection(ceshi.length());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	/**
	 * Strips / : * ? < > | " newline, tab and @ and then trims the ends. Inside the class, the
	 * escaped colon stands for a colon only, so a backslash is kept. Example: " a:b@c " gives
	 * "abc". The pattern is fixed, so compile does not throw here.
	 */
	public static String StringFilter(String str)throws PatternSyntaxException {
		String regEx="[/\\:*?<>|\"\n\t@]"; //要过滤掉的字符
		Pattern   p  =  Pattern.compile(regEx);
		Matcher m =p.matcher(str);
		return m.replaceAll("").trim();
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001 with isToLogin "0" restarts the third-party login through handler message 0,
        // and isCanGoLogin makes OtherToLogin save the profile this time instead of reopening the
        // bind screen.
        if (resultCode==1001) {
			String isToLogin = data.getStringExtra("isToLogin");
			if (isToLogin.equals("0")) {
				// 跳转成功，请求自动登录
				isCanGoLogin = true;
				handler.sendEmptyMessage(0);
			}
		}else if (resultCode==1002) {
			String isOldLogin = data.getStringExtra("isOldLogin");
			name.setText(isOldLogin);
			password.setText("");
		}
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each platform button checks the network, records the login type, shows the overlay
            // and starts authorization; without a network only a toast is shown.
            case R.id.QQ_login:
                if (utils.isNetworkConnected(mcontext)) {
                    leibie_type = 3;
                    dialog.setVisibility(View.VISIBLE);
                    getinfo(QQ.NAME);
                } else {
                    Toast.makeText(mcontext, R.string.no_net, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.WB_login:
                if (utils.isNetworkConnected(mcontext)) {
                    leibie_type = 5;
                    dialog.setVisibility(View.VISIBLE);
                    getinfo(SinaWeibo.NAME);
                } else {
                    Toast.makeText(mcontext, R.string.no_net, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.WX_login:
                if (utils.isNetworkConnected(mcontext)) {
                    leibie_type = 4;
                    dialog.setVisibility(View.VISIBLE);
                    getinfo(Wechat.NAME);
                } else {
                    Toast.makeText(mcontext, R.string.no_net, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.back:
                finish();
                break;
            // Password login: an account that trims to empty, or an empty password, shows a
            // message dialog and sends nothing. The password is not trimmed, so one made only of
            // spaces passes the check.
            case R.id.denglu:
                if (utils.isNetworkConnected(mcontext)) {
                    leibie_type = 1;
                    if (name.getText().toString().trim().equals("")
							|| name.getText().toString().trim().length() == 0) {
						builder.setMessage("登录帐号不能为空");
						builder.create().show();
					} else if (password.getText().toString().equals("")
							|| password.getText().toString().length() == 0) {
						builder.setMessage("登录密码不能为空");
						builder.create().show();
					} else {
						dialog.setVisibility(View.VISIBLE);
						// The hash is stored before the token request because PhoneToLogin
						// receives it only when the token reply arrives.
						md5_password = MD5util.md5(password.getText().toString());
						GetAppToken(1);
					}
                } else {
                    Toast.makeText(mcontext, R.string.no_net, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.forget_pwd:
                // Both forgot-password and register are started for a result with request code 0;
                // onActivityResult tells their replies apart only by resultCode.
                if (utils.isNetworkConnected(mcontext)) {
                    Intent its = new Intent(mcontext, Forgetpwd_Acitivy.class);
                    startActivityForResult(its, 0);
                } else {
                    Toast.makeText(mcontext, R.string.no_net, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.zhuce:
                if (utils.isNetworkConnected(mcontext)) {
                    Intent it = new Intent(mcontext, Rejest_Acitivy.class);
                    startActivityForResult(it, 0);
                } else {
                    Toast.makeText(mcontext, R.string.no_net, Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The static register flag is consumed here: it is cleared and this screen closes.
        if (Rejest_Acitivy.is_loging) {
            Rejest_Acitivy.is_loging=false;
            finish();
        }
        if (isCanTologin) {
			isCanTologin = false;
			handler.sendEmptyMessage(0);
		}
    }
    /**
     * Reads every line and appends "\n" after each, so "a\r\nb" becomes "a\nb\n". A read error is
     * printed and the text read so far is returned; the stream is closed in finally.
     */
    public static String ConvertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            System.out.println("Error=" + e.toString());
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                System.out.println("Error=" + e.toString());
            }
        }
        return sb.toString();
    }
    /**
     * Requests the user's points with vsDtype=100, the type, the user id, the area id (twice) and
     * the app version, all in the query string of a POST. Both success and failure finish the
     * activity, so this is the last step of a login.
     */
    public void request_score(String newToken, String id,String type){
		String newurl=Myurl.url+"&vsDtype=100"+"&vsInData0="+type+"&vsInData1="+id+"&vsInData2="+Myurl.Area_id+"&vsInData18="+GetAppInfoUtil.getAppVersionName(this)+"&vsInData19="+Myurl.Area_id+ "&token=" + newToken;
		MyLog.v("获取积分请求地址v："+newurl);
		HttpUtils http=new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, newurl, new RequestCallBack<String>() {
			private  UpdateInfo get_score;
            @Override
            public void onLoading(long total, long current,  
                    boolean isUploading) {  
                System.out.println(current+"/"+total); 
            }  
            @Override
            public void onStart() { 

            }
            @Override
            public void onFailure(HttpException exception, String string) {
                isLoading = false;
                finish();
            }
 
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            	SharedPreferences preferences=getSharedPreferences("user", Context.MODE_PRIVATE);
            	SharedPreferences.Editor editor=preferences.edit();
            	MyLog.i("获取积分成功："+responseInfo.result);
				try {
					get_score=MyParse.Parser_version(responseInfo.result);
					// Result "0" stores the points in "score" and "get_score" and the day of the
					// month in "time"; any other result stores "0" under "get_score".
					if (get_score.getVnResult().equals("0") || get_score.getVnResult() == "0") {
						editor.putString("score", get_score.getVsOutData0());
						editor.putString("get_score", get_score.getVsOutData1());
						// Calendar.DATE is the day of the month, so on the 17th "17" is stored.
						Calendar c=Calendar.getInstance();
    					String year=""+c.get(Calendar.DATE);
    					Log.v("ceshi", "time:"+year);
    					editor.putString("time", year);
						editor.commit();
						is_login=true;
					} else {
	            		editor.putString("get_score", "0");
						editor.commit();
						if (js_java==1) {
							is_login=true;
						} else {
							is_login=false;
						}
					}
					// When WebActivity.method_name is null, MainActivity is told to refresh its
					// avatar.
					if (WebActivity.method_name==null) {
						MainActivity.is_refresh_head_img=true;
					}
					// Hides the keyboard before finishing so it does not stay on screen over the
					// next activity.
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
					if (getCurrentFocus() != null) {
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
					isLoading = false;
					finish();
				} catch (JSONException e) {
					isLoading = false;
					finish();
				}
            }             
        });
	}
    /**
     * Starts third-party authorization for the named platform and sets isLoading for the whole
     * chain. Error and cancel are sent to the handler as messages 1 and 2; a profile with a user
     * id sends message 0, which continues with GetAppToken(2).
     */
    public void getinfo(String name){
    	isLoading = true;
		Platform weibo=ShareSDK.getPlatform(this,name);
		weibo.setPlatformActionListener(new PlatformActionListener() {
			public void onError(Platform platform, int action, Throwable t) {
	        	t.printStackTrace();  
	        	handler.sendEmptyMessage(1);
	        	isLoading = false;
			}
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				isLoading = false;
	        	// Only the user-info action is handled. The openid is the platform user id, and
	        	// the unionid is read from the "unionid" key or "" when it is absent.
	        	if (action==Platform.ACTION_USER_INFOR) {
	        		PlatformDb platDB=platform.getDb();
		        	platDB.getToken(); 
	        	 	platDB.getUserGender();
	        	 	user_img=platDB.getUserIcon();
	        	 	user_id=platDB.getUserId();
	            	user_name=platDB.getUserName();
					user_openid = platDB.getUserId();
					user_unionid = platDB.get("unionid") == null ? "" : platDB.get("unionid");
					Log.i("OTH", "第三方登录：id："+user_id+"\n "+"名字："+user_name+"\n openID:"+user_openid+"\n unionid："+user_unionid);
					// Without a user id no login request is sent; only a toast is shown.
					if (TextUtils.isEmpty(user_openid)) {
						Toast.makeText(LoginActivity.this, "第三方数据异常，请重新登录", Toast.LENGTH_SHORT).show();
					} else {
						handler.sendEmptyMessage(0);
					}
				} else {
					MyLog.i("微信没返回用户信息");
				}
			}
			
			public void onCancel(Platform platform, int action) {
				handler.sendEmptyMessage(2);
				isLoading = false;
			}
		});
		// Any stored authorization is removed first, so each tap goes through authorization again
		// instead of reusing a cached account.
		if(weibo.isValid())
		{
			weibo.removeAccount(true);
		}
		// Requests the current user's profile, which arrives in onComplete as ACTION_USER_INFOR.
		weibo.showUser(null);
    }
    /**
     * Messages run on the thread that created the activity. 0 continues the third-party login with
     * a fresh token, 1 hides the overlay with an error toast, 2 hides it after a cancel.
     */
    public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				GetAppToken(2);
				break;
			case 1:
				dialog.setVisibility(View.GONE);
				Toast.makeText(mcontext, "授权错误", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				dialog.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the watcher started in onCreate.
		mHomeWatcher.stopWatch();
	}
	/**
	 * Set true by getinfo and GetAppToken, and cleared on each failure path and before finish;
	 * onKeyDown reads it to block the back key.
	 */
	private boolean isLoading = false;
	/**
	 * Posts the account, the hashed password, the area id, the app version and the encoded token
	 * as form fields to vsDtype=2. Called only from GetAppToken(1).
	 */
	public void PhoneToLogin(String newToken, String nameOrPhone, String mD5passw, String areaID) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", newToken);
		params.addBodyParameter("vsInData1", nameOrPhone);
		params.addBodyParameter("vsInData3", mD5passw);
		params.addBodyParameter("vsInData4", areaID);
		params.addBodyParameter("vsInData18", GetAppInfoUtil.getAppVersionName(this));
		params.addBodyParameter("vsInData19", Myurl.Area_id);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, Myurl.url + "&vsDtype=2", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String msg) {
						dialog.setVisibility(View.GONE);
						builder.setMessage("登录失败");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.create().show();
						isLoading = false;
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// The overlay is hidden as soon as any reply arrives, before parsing.
						dialog.setVisibility(View.GONE);
						String str = arg0.result;

						MyLog.i("手机号登录返回数据：" + str);
						try {
							update = MyParse.Parser_version(str);
							// Result "0" with an empty phone (VsOutData2) opens the bind-phone
							// screen for request 1001 with the id, name, password field and
							// avatar. The "isMustPhone" preference is passed along and defaults to
							// "0".
							if (update.getVnResult() != null&& update.getVnResult().equals("0")) {

								if (TextUtils.isEmpty(update.getVsOutData2())) {
									String sHandImage = update
											.getVsOutData15();
									// A relative avatar path is prefixed with Myurl.ip:
									// "/img/a.png" becomes Myurl.ip + "/img/a.png", while any
									// value containing "http" is kept as it is.
									if (!sHandImage.contains("http")) {
										sHandImage = Myurl.ip + sHandImage;
									}

									SharedPreferences preferences1 = getSharedPreferences("user", Context.MODE_PRIVATE);
									String isMustPhone = preferences1.getString("isMustPhone", "0");
									Intent intent = new Intent(
											LoginActivity.this,
											BindPhoneCheckNumActivity.class);
									intent.putExtra("isMustPhone",
											isMustPhone);
									intent.putExtra("sID",
											update.getVsOutData0());
									intent.putExtra("sName",
											update.getVsOutData1());
									intent.putExtra("sPasword",
											update.getVsOutData3());
									intent.putExtra("sHandImage", sHandImage);
									startActivityForResult(intent, 1001);
								} else {
									// With a phone present, the reply fields are saved under their
									// preference keys and GetAppToken(3) fetches the points.
									// isLoading stays true until request_score finishes.
									SharedPreferences preferences = getSharedPreferences(
											"user", Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = preferences
											.edit();
									editor.putString("name",
											update.getVsOutData1());
									editor.putString("phone",
											update.getVsOutData2());
									editor.putString("password",
											update.getVsOutData3());
									String imghead = update.getVsOutData15();
									if (!imghead.contains("http")) {
										imghead = Myurl.ip + imghead;
									}
									editor.putString("imghead", imghead);
									Log.i("OTH", "用户头像地址："+imghead);
									editor.putString("id",
											update.getVsOutData0());
									editor.putString("mine_tuijianma",
											update.getVsOutData7());
									editor.putString("other_tuijianma",
											"" + update.getVsOutData8());
									editor.putString("vs9",
											update.getVsOutData9());
									editor.putString("vs10",
											update.getVsOutData10());
									editor.putString("score",
											update.getVsOutData12());
									editor.putString("Alipay",
											update.getVsOutData13());
									editor.putString("loginType",
											update.getVsOutData5());
									editor.putString("mainID",
											update.getVsOutData14());
									editor.putString("openid", user_openid);
									editor.putString("unionid", user_unionid);
									editor.commit();
									is_login = true;
									GetAppToken(3);
								}
							} else {
								// Any result other than "0" shows the server's message text and
								// ends the chain.
								System.out.println("update.getVsResultmsg():"
										+ update.getVsResultmsg());
								builder.setMessage(""
										+ update.getVsResultmsg());
								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});
								builder.create().show();
								isLoading = false;
							}
						} catch (JSONException e) {
							MyLog.i("手机号登录解析异常");
							isLoading = false;
						}
					}
				});
	}
	/*
	 * 功能：第三方登录 vsDtype=2001
	 */
	public void OtherToLogin(String newToken, String userName,
			String areaID, int leibie_type, String userID,
			String userImage, String tuijianma, String user_openid, String user_unionid) {
		// Sends the platform profile: type as vsInData5, user id as 6, avatar as 15, tuijianma as
		// 8 (always "" from GetAppToken), a fixed "0" as 9, openid as 10 and unionid as 11.
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", newToken);
		params.addBodyParameter("vsInData1", userName);
		params.addBodyParameter("vsInData4", areaID);
		params.addBodyParameter("vsInData5", "" + leibie_type);
		params.addBodyParameter("vsInData6", userID);
		params.addBodyParameter("vsInData15", userImage);
		params.addBodyParameter("vsInData8", tuijianma);
		params.addBodyParameter("vsInData9", "0");
		params.addBodyParameter("vsInData10", user_openid);
		params.addBodyParameter("vsInData11", user_unionid);
		params.addBodyParameter("vsInData18", GetAppInfoUtil.getAppVersionName(this));
		params.addBodyParameter("vsInData19", Myurl.Area_id);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, Myurl.url + "&vsDtype=2001", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String msg) {
						dialog.setVisibility(View.GONE);
						builder.setMessage("登录失败");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.create().show();
						isLoading = false;
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						dialog.setVisibility(View.GONE);
						String str = arg0.result;
						MyLog.i("第三方登录返回数据：" + str);
						try {
							update = MyParse.Parser_version(str);
							if (update.getVnResult() != null
									&& update.getVnResult().equals("0")) {
								// The bind-phone screen opens only when the phone is empty and
								// isCanGoLogin is false. After that screen returns "0", the
								// repeated call takes the save branch even with an empty phone.
								if (TextUtils.isEmpty(update.getVsOutData2()) && !isCanGoLogin) {
									String sHandImage = update
											.getVsOutData15();
									if (!sHandImage.contains("http")) {
										sHandImage = Myurl.ip + sHandImage;
									}
									SharedPreferences preferences1 = getSharedPreferences("user", Context.MODE_PRIVATE);
									String isMustPhone = preferences1.getString("isMustPhone", "0");
									Intent intent = new Intent(
											LoginActivity.this,
											BindPhoneCheckNumActivity.class);
									intent.putExtra("isMustPhone",
											isMustPhone);
									intent.putExtra("sID",
											update.getVsOutData0());
									intent.putExtra("sName",
											update.getVsOutData1());
									intent.putExtra("sPasword",
											update.getVsOutData3());
									intent.putExtra("sHandImage", sHandImage);
									startActivityForResult(intent, 1001);
								} else {
									// Cleared so the next third-party login checks the phone
									// again.
									isCanGoLogin = false;
									SharedPreferences preferences = getSharedPreferences(
											"user", Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = preferences
											.edit();
									editor.putString(
											"phone",
											update.getVsOutData2());
									editor.putString("sUserName",
											update.getVsOutData1());
									editor.putString("password",
											update.getVsOutData3());
									editor.putString("name",
											update.getVsOutData1());
									// Unlike PhoneToLogin, the avatar is saved without the
									// Myurl.ip prefix. The name is also stored under "sUserName",
									// and the login type under "type".
									editor.putString(
											"imghead",
											update.getVsOutData15());
									editor.putString("id",
											update.getVsOutData0());
									editor.putInt("type", leibie_type);
									editor.putString("mine_tuijianma",
											update.getVsOutData7());
									editor.putString(
											"other_tuijianma",
											""
													+ update.getVsOutData8());
									editor.putString("vs9",
											update.getVsOutData9());
									editor.putString("vs10",
											update.getVsOutData10());
									editor.putString("score",
											update.getVsOutData12());
									editor.putString("Alipay",
											update.getVsOutData13());
									editor.putString("loginType",
											update.getVsOutData5());
									editor.putString("mainID",
											update.getVsOutData14());
									editor.putString("openid", user_openid);
									editor.putString("unionid", user_unionid);
									editor.commit();
									is_login = true;
									GetAppToken(3);
								}

							} else {
								builder.setMessage(""
										+ update.getVsResultmsg());
								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});
								builder.create().show();
								isLoading = false;
							}
						} catch (JSONException e) {
							MyLog.i("第三方登录解析异常");
							isLoading = false;
						}
					}
				});
	}
	/**
	 * Fetches a token with a GET and expects JSON whose "data" object holds "token" and "userId".
	 * Only a non-empty token moves the chain on: it is encoded with the area id and passed to the
	 * step selected by typeNum.
	 */
	public void GetAppToken(final int typeNum) {
		isLoading = true;
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.GET, Myurl.URL_GETTOKEN,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String msg) {
						MyLog.i("获取token失败");
						if (dialog != null) {
							dialog.setVisibility(View.GONE);
							isLoading = false;
						}
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String s = arg0.result;
						MyLog.i("获取token成功");
						try {
							JSONObject jsonObject = new JSONObject(s);

							String returnCode = "";
							String returnMsg = "";
							String userID = "";
							String token = "";

							if (!jsonObject.isNull("returnCode")) {
								returnCode = jsonObject.getString("returnCode");
							}

							if (!jsonObject.isNull("returnMsg")) {
								returnMsg = jsonObject.getString("returnMsg");
							}

							JSONObject jsonData = null;
							if (!jsonObject.isNull("data")) {
								jsonData = jsonObject.getJSONObject("data");
							}

							if (jsonData != null) {
								if (!jsonData.isNull("token")) {
									token = jsonData.getString("token");
								}

								if (!jsonData.isNull("userId")) {
									userID = jsonData.getString("userId");
								}

								if (!TextUtils.isEmpty(token)) {

									String newToken = Base64Util
											.Base64toGetToken(token,
													Myurl.Area_id);
									if (typeNum == 1) {
										// The name field is read again when the token arrives, so
										// the trimmed value at that moment is what gets sent.
										PhoneToLogin(newToken, name
												.getText().toString().trim(),
												md5_password,
												Myurl.Area_id);
									} else if (typeNum == 2) {
										String tuijianma = "";
										OtherToLogin(newToken,
												user_name, Myurl.Area_id,
												leibie_type, user_id,
												user_img, tuijianma, user_openid, user_unionid);

									} else if (typeNum == 3) {
										// Uses the id from the saved login reply; the type is the
										// fixed value "2".
										request_score(newToken,
												update.getVsOutData0(),"2");
									}

								}
							}
							// A missing "data" object or an empty token stops the chain: the
							// overlay is hidden and isLoading cleared.
							if (TextUtils.isEmpty(token)) {
								if (dialog != null) {
									dialog.setVisibility(View.GONE);
								}
								isLoading = false;
							}
						} catch (JSONException e) {
							MyLog.i("获取token失败");
							if (dialog != null) {
								dialog.setVisibility(View.GONE);
							}
							isLoading = false;
						}
					}
				});
	}
    @Override
 	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always hides the keyboard. While a login is running it is consumed with a toast so
		// the activity stays open; otherwise, and for every other key, the default handling
		// applies.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			if (isLoading) {
				Toast.makeText(this, "正在登录，请稍候...", Toast.LENGTH_SHORT).show();
				return true;
			}
		}
 		return super.onKeyDown(keyCode, event);
 	}
}
