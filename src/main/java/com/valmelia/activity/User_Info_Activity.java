/*
 * Profile screen that shows the signed-in user's phone, code and avatar, and manages linked
 * third-party accounts. onResume reads the stored profile from the "user" SharedPreferences and
 * loads the avatar. GetOtherUser posts to the server for the linked-account list and keeps it in
 * thirdUserInfos, which onClick reuses later. Its flag decides whether the response only refreshes
 * the account icons ("0") or goes on to open Bind_San_Activity ("1"). A separate result flow takes
 * a camera or album image, crops it to 200x200, saves it under /sdcard/GuiMi/image/ and shows it
 * in the avatar view.
 */
package com.valmelia.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.doublefi123.diary.widget.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.bean.ThirdUserInfo;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.BitmapUtil;
import com.valmelia.util.MyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User_Info_Activity extends BaseActivity implements View.OnClickListener{

	 RelativeLayout changephone;// 更改电话
	 RelativeLayout changepwd;// 修改密码
	 RelativeLayout userinfo;// 修改个人信息
	 
	 
	
	 TextView tx_mine_tuijianma;
	 TextView user_phone;
	 
	 /**
	  * Set in onResume; onClick reads it to choose between the change-phone screen and the
	  * bind-phone flow.
	  */
	 String phone;
	 CircularImage cover_user_photo;
	 /* 头像文件 */
	 private String picName="";
	 private File picFile;
	 private Bitmap bm;
	 private String img_url;
	 public static final int PHOTOHRAPH = 1;// 拍照
		public static final int PHOTOZOOM = 2; // 缩放
		public static final int PHOTORESOULT = 3;// 结果
		public static final int NONE = 0;
		
		private final int INTENT_TAKE = 108;
		/**
		 * Both the camera crop step and selectFromAlbum use this code, so onActivityResult handles
		 * both cropped results the same way.
		 */
		private final int INTENT_SELECT = 109;
		
	public static final String IMAGE_UNSPECIFIED = "image/*"; 
	private ImageView back;
	private ImageView san_sina;
	private ImageView san_qq;
	private ImageView san_wechat;
	TextView title_tx;
	Context mContext=this;
	private RelativeLayout login_san;//三方
	/**
	 * Read from the "type" preference in onResume and passed to Change_pwd_Activity under the key
	 * "leibie_type".
	 */
	int lerbie_type=0; //原始登录方式
	/**
	 * These three flags are reset and filled only by checkToNextPager, then sent as extras.
	 */
	boolean isQQ=false;//是否绑定
	boolean isWechat=false;
	boolean isSine=false;
	
	 
	 public static Boolean is_loging=false;
	 public static String geturl=null;
	 private TextView nosanText;
	 /**
	  * Stays null until a response with returnCode "0" arrives; each such response replaces it
	  * with a new list. Other codes keep the previous list.
	  */
	 private ArrayList<ThirdUserInfo> thirdUserInfos; 
	 
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {   
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.userinfo_activity); 
	        
	        init();
	        // onResume repeats this query each time the screen comes to the front, so the icons
	        // follow binding changes made on other screens.
	        GetOtherUser("0");
	    }
	    
	    private void init(){
	    	changephone=(RelativeLayout) findViewById(R.id.changephone);
	    	changepwd=(RelativeLayout) findViewById(R.id.changepwd);
	    	tx_mine_tuijianma=(TextView) findViewById(R.id.mine_tuijianma);
	    	
	    	changepwd.setOnClickListener(this);
	    	changephone.setOnClickListener(this);
	    	
	    	userinfo=(RelativeLayout) findViewById(R.id.change_userinfo);
	    	userinfo.setOnClickListener(this);
	    	
	    	back=(ImageView)findViewById(R.id.back);
	    	back.setOnClickListener(this);
	    	title_tx=(TextView)findViewById(com.daasuu.ei.R.id.title);
	    	title_tx.setText("个人中心");
	        //头像
	    	cover_user_photo= (CircularImage)findViewById(R.id.cover_user_photo);
	    	user_phone=(TextView)findViewById(R.id.user_phone);
	    	cover_user_photo.setOnClickListener(this);
	    	
	    	login_san=(RelativeLayout) findViewById(R.id.login_san);
	    	login_san.setOnClickListener(this);
	    	
	    	san_wechat=(ImageView)findViewById(R.id.login_san_wechat);
	    	san_qq=(ImageView)findViewById(R.id.login_san_qq);
	    	san_sina=(ImageView)findViewById(R.id.login_san_sina);
	    	nosanText=(TextView) findViewById(R.id.text_nosan);
	    
	    }
	    
		@Override
		protected void onResume() {	
			super.onResume(); 

			// Missing keys fall back to "" (and 0 for "type"), so a signed-out user sees "未绑定" and
			// an empty code.
			SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
			String name = sharedPreferences.getString("name", "");
			phone = sharedPreferences.getString("phone", "");
			String img = sharedPreferences.getString("imghead", "");
			String pwd = sharedPreferences.getString("password", "");
			String mine_tuijianma = sharedPreferences.getString("mine_tuijianma", "");
			System.out.println("推荐码："+mine_tuijianma);
			tx_mine_tuijianma.setText(mine_tuijianma);
			lerbie_type=sharedPreferences.getInt("type", 0);
			
			
			if(TextUtils.isEmpty(phone)){//未绑定
				user_phone.setText("未绑定");
			}else{
				user_phone.setText(phone);
			}
			
			MyLog.i("头像地址：" +img);
				BitmapUtils bitmapUtils = new BitmapUtils(mContext);
				// A value containing "http" is used as a full URL. Any other value is treated as a
				// server path, so "/upload/a.jpg" becomes Myurl.ip + "/upload/a.jpg".
				if(img.contains("http")){
					bitmapUtils.display(cover_user_photo, img);
				}else{
					bitmapUtils.display(cover_user_photo, Myurl.ip+img);
				}
					
				
				//三方
			GetOtherUser("0");
		}

	@Override
		public void onClick(View v) {
		 switch (v.getId()) {
		 case R.id.back:
			 finish();
			 break;
		 
         case R.id.change_userinfo:// 更改用户信息
			Intent its=new Intent(mContext,Change_Info_Activity.class);
			
			startActivity(its);
			break;
         
		case R.id.changephone:// 更改电话
			// With no phone stored, the bind flow starts with isSan "1". Its result is handled by
			// the resultCode 1002 check, which ignores the request code.
			if(!TextUtils.isEmpty(phone)){
				Intent itc = new Intent(mContext,
	            		Change_phone_Activity.class);
				startActivity(itc);
			}else{
				Intent intent3 = new Intent(mContext, BindPhoneCheckNumActivity.class);
				intent3.putExtra("isSan", "1");
				startActivityForResult(intent3, 1001);
			}
            	
			break;
		case R.id.changepwd:// 修改密码
			Intent it=new Intent(mContext,Change_pwd_Activity.class);
			it.putExtra("leibie_type", lerbie_type);
			startActivity(it);
			break;
			//三方登录
         case R.id.login_san:
        	// A cached non-empty list opens the binding page at once. Otherwise the list is
        	// fetched first, and the "1" flag makes the callback open the page.
        	if(thirdUserInfos!=null && thirdUserInfos.size()>=1){ // 已绑定三方
        		checkToNextPager(thirdUserInfos);
        	}else{
        		GetOtherUser("1");
        	}
			
			break;
		default:
			break;
		}
		}
		
		/* 上传获取返回值*/
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        	// Checked before and apart from RESULT_OK. A 1002 result forwards the "isOldLogin"
        	// extra to LoginActivity as "oldName".
        	if(resultCode==1002){  //重新登录
        		String isOldLogin = data.getStringExtra("isOldLogin");
        		Intent intent=new Intent(this, LoginActivity.class);
        		intent.putExtra("oldName", isOldLogin);
				startActivity(intent);
			}
        	if (resultCode == RESULT_OK) {
    			switch (requestCode) {
    			case INTENT_TAKE:// 拍摄照片后缩放
    				
    				// Crops the full-size file the camera wrote to picName. The 1:1 aspect and
    				// 200x200 output with return-data make the crop come back as a bitmap in the
    				// "data" extra, with the result routed to INTENT_SELECT.
    				Intent i = new Intent("com.android.camera.action.CROP");
    				i.setDataAndType(Uri.fromFile(new File("/sdcard/GuiMi/image/"+picName)),
    						IMAGE_UNSPECIFIED);
    				i.putExtra("crop", "true");
    				// aspectX aspectY 是宽高的比例
    				i.putExtra("aspectX", 1);
    				i.putExtra("aspectY", 1);
    				// outputX outputY 是裁剪图片宽高
    				i.putExtra("outputX", 200);
    				i.putExtra("outputY", 200);
    				i.putExtra("return-data", true);
    				startActivityForResult(i, INTENT_SELECT);

    				break;
    			case INTENT_SELECT:// 显示截取到的照片
    				bm = data.getParcelableExtra("data"); 
    				//系统或者拍照后返回的uri为content://media/external/images/media/91+file。使用sd卡上的图片保存的uri为file://mnt/sdcard/test+png
    				if(TextUtils.isEmpty(picName)){
    					picName = UuidName();
    				}
    				img_url = "/sdcard/GuiMi/image/"+picName;
    				// The bitmap is written to disk first because the view then loads it from that
    				// file path.
    				BitmapUtil.saveBitmap2file(bm, "/sdcard/GuiMi/image/", picName);
    				cover_user_photo.setImageURI(Uri.parse(img_url));
    				break;
    			default:
    				break;
    			}
    		}
		}
		    
		private void takePhoto(){
			try {
				// The directory must exist before the camera is told to write into it.
				File file = new File("/sdcard/GuiMi/image/");
				if(!file.exists()){
					file.mkdirs();
				}
				// Each capture gets a new name, and the INTENT_TAKE handler rebuilds the same path
				// from it.
				picName = UuidName();
				picFile = new File("/sdcard/GuiMi/image/"+picName);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the camera write the full image to picFile instead of
				// returning a thumbnail.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
				startActivityForResult(intent, INTENT_TAKE);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext, "拍照异常", Toast.LENGTH_SHORT).show();
			}
		}
		
	
		private void selectFromAlbum(){
			try {
				//os大于4.4
				Intent intent;
				// Below KITKAT a generic GET_CONTENT picker is used; from KITKAT on, PICK on
				// external images. Either way the crop extras ask the picker to crop, so the
				// result skips the separate crop step.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					intent = new Intent(Intent.ACTION_GET_CONTENT, null);

				} else {
					intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				}
				
				intent.setType("image/*");
				intent.putExtra("crop", "true");
				// aspectX aspectY 是宽高的比例
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				// outputX outputY 是裁剪图片宽高
				intent.putExtra("outputX", 200);
				intent.putExtra("outputY", 200);
				intent.putExtra("return-data", true);
				startActivityForResult(intent, INTENT_SELECT);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(mContext, "拍照异常", Toast.LENGTH_SHORT).show();
			}
		}
		
		/**
		 * nameUUIDFromBytes builds a name-based (MD5, type 3) UUID from the current milliseconds
		 * as text plus ".jpg". The same millisecond always yields the same name.
		 */
		private String UuidName(){
			String time = String.valueOf(System.currentTimeMillis());
			return UUID.nameUUIDFromBytes(time.getBytes()).toString()+".jpg";
		}
		
		
		
	
		
		//三方账户信息
		public void GetOtherUser(String isToNextPager){
			
			// loginType defaults to "1" when absent and is sent as adtype.
			SharedPreferences pre = getSharedPreferences("user",Context.MODE_PRIVATE);
			String userid = pre.getString("id", "");
			String mainID = pre.getString("mainID", "");
			String loginType = pre.getString("loginType", "1");
			// Without a stored id no request is sent, so the icons and the cached list stay as
			// they were.
			if(TextUtils.isEmpty(userid)){
				Toast.makeText(mContext, "您还未登录", Toast.LENGTH_SHORT).show();
				return;
			}

			// The log line shows the parameters as a query string, but they are sent as a POST
			// body.
			String url =  Myurl.url_noface+"interface=getAppcustomerList";
			MyLog.i("获取第三方绑定信息："+url+"&customerid="+userid+"&belongtype="+ Myurl.Area_id+"&maincustomerid="+mainID+"&adtype="+loginType);
			
			RequestParams params = new RequestParams();
			params.addBodyParameter("customerid", userid);
			params.addBodyParameter("belongtype", Myurl.Area_id);
			params.addBodyParameter("maincustomerid", mainID);
			params.addBodyParameter("adtype", loginType);
			final HttpUtils httpUtils = new HttpUtils();
			// 10*1000 gives a 10000 ms cache expiry for this HttpUtils instance.
			httpUtils.configCurrentHttpCacheExpiry(10*1000);
			httpUtils.send(HttpRequest.HttpMethod.POST,url, params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String s = responseInfo.result;
					MyLog.i("获取绑定的账户数据："+s);
					String returnCode = "";
					String returnMsg = "";
					JSONObject json=null;
					try {
						json = new JSONObject(s);
						if(!json.isNull("returnCode"))
						{
							returnCode=json.getString("returnCode");
						}
						if(!json.isNull("returnMsg"))
						{
							returnMsg=json.getString("returnMsg");
						}
						// Only code "0" rebuilds the list. Entry fields that are missing or null
						// become "".
						if(returnCode.equals("0")){
							
							// The list is created before "data" is read. If getJSONArray throws,
							// the catch leaves an empty list instead of the old one.
							thirdUserInfos=new ArrayList<ThirdUserInfo>();
							JSONArray imgJsList = json.getJSONArray("data");
							if(imgJsList!=null&&imgJsList.length()>=1){
								for(int i=0;i<imgJsList.length();i++){
									ThirdUserInfo itemThirdUserInfo=new ThirdUserInfo();
									JSONObject listjs=imgJsList.getJSONObject(i);
									
									String adtype = "";
									String thirdid = "";
									String userpic = "";
									
									if(!listjs.isNull("adtype"))
									{
										adtype=listjs.getString("adtype");
									}
									if(!listjs.isNull("thirdid"))
									{
										thirdid=listjs.getString("thirdid");
									}
									if(!listjs.isNull("userpic"))
									{
										userpic=listjs.getString("userpic");
									}
									
									itemThirdUserInfo.setAdtype(adtype);
									itemThirdUserInfo.setThirdid(thirdid);
									itemThirdUserInfo.setUserpic(userpic);
									
									thirdUserInfos.add(itemThirdUserInfo);
								}
							}
						}
					} catch (JSONException e) {
						MyLog.i("获取第三方用户信息接口解析异常");
					}finally{
						// finally also runs after a parse error, so the refresh or navigation
						// still happens with whatever list exists.
						if(isToNextPager.equals("0")){ //不跳转下个页面
							// Every icon is hidden first, so only adtypes in the current list end
							// up shown.
							san_qq.setVisibility(View.GONE);
							san_wechat.setVisibility(View.GONE);
							san_sina.setVisibility(View.GONE);
							nosanText.setVisibility(View.VISIBLE);
							if(thirdUserInfos!=null && thirdUserInfos.size()>=1){
								//设置已绑定的图标
								for(int i=0;i<thirdUserInfos.size();i++){
									// "3", "4" and "5" reveal san_qq, san_wechat and san_sina;
									// other values show nothing.
									if(thirdUserInfos.get(i).getAdtype().equals("3")){
										san_qq.setVisibility(View.VISIBLE);
									}else if(thirdUserInfos.get(i).getAdtype().equals("4")){
										san_wechat.setVisibility(View.VISIBLE);
									}else if(thirdUserInfos.get(i).getAdtype().equals("5")){
										san_sina.setVisibility(View.VISIBLE);
									}
									// Re-evaluated after each entry, so the final state follows
									// all entries. A list with only adtype "4" leaves the wechat
									// icon shown and nosanText hidden.
									if(san_qq.getVisibility()==View.GONE &&san_wechat.getVisibility()==View.GONE &&san_sina.getVisibility()==View.GONE){
										nosanText.setVisibility(View.VISIBLE);
									}else{
										nosanText.setVisibility(View.GONE);
									}
								}
							}
						}else if(isToNextPager.equals("1")){ //跳转下个页面
							checkToNextPager(thirdUserInfos);
						}
					}
				}	
				@Override
				public void onFailure(HttpException error, String msg) {
					MyLog.i("获取第三方用户信息接口失败");
					if(isToNextPager.equals("1")){
						Toast.makeText(User_Info_Activity.this, "提示：验证失败，请重试", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		
		
		/**
		 * The flags are reset first so a previous call cannot leave a stale true. A null or empty
		 * list opens the binding page with all three extras false.
		 */
		private void checkToNextPager(ArrayList<ThirdUserInfo> ThirdUserInfos){
			isQQ=false;
			isWechat=false;
			isSine=false;
			if(ThirdUserInfos!=null && ThirdUserInfos.size()>=1){
				for(int i=0;i<ThirdUserInfos.size();i++){
					if(thirdUserInfos.get(i).getAdtype().equals("3")){
						isQQ=true;
					}else if(thirdUserInfos.get(i).getAdtype().equals("4")){
						isWechat=true;
					}else if(thirdUserInfos.get(i).getAdtype().equals("5")){
						isSine=true;
					}
				}
				
				Intent itc = new Intent(this,Bind_San_Activity.class);
				itc.putExtra("isQQ", isQQ);
				itc.putExtra("isWechat", isWechat);
				itc.putExtra("isSine", isSine);
				startActivity(itc);
			}else{
				
				Intent itc = new Intent(this,Bind_San_Activity.class);
				itc.putExtra("isQQ", false);
				itc.putExtra("isWechat", false);
				itc.putExtra("isSine", false);
				startActivity(itc);
			}
		}
		
   

}
