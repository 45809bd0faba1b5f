/*
 * Lets the user change their nickname and avatar, starting from the values saved in the "user"
 * SharedPreferences. Picking an avatar, from the camera and then a crop, or from an album crop,
 * saves a bitmap under /sdcard/GuiMi/image/ and keeps that path in now_img_url. On submit, a
 * changed avatar is uploaded first, and the returned path goes into img. A token is then fetched,
 * and the profile update is posted; with no new avatar the stored avatar URL is sent instead. A
 * successful update writes the server's returned values back to the same preferences, and
 * confirming the dialog closes the screen.
 */
package com.valmelia.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.interfaces.PermissionListener;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.Base64Util;
import com.valmelia.util.BitmapUtil;
import com.valmelia.util.CustomDialog2;
import com.valmelia.util.CustomProgressDialog;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.MyLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class Change_Info_Activity extends BaseActivity implements View.OnClickListener {
	Context mcontext=this;//上下文
	ImageView back;//返回按钮
	TextView title;//标题
	CircularImage cover_user_photo;//头像
	EditText edit_name;//名字
	/**
	 * These four fields are read from preferences in onCreate, and each is "" when its key is
	 * missing.
	 */
	String password=null;//用户密码
	String native_name=null;//昵称
	String phone=null;//手机号
	String id=null;//用户ID号
	/**
	 * Image file name inside /sdcard/GuiMi/image/; it is reset to "" before each source choice and
	 * set either by takePhoto or when the album result arrives.
	 */
	private String picName="";
	private File picFile;
	public static final String IMAGE_UNSPECIFIED = "image/*";  
	public static final int NONE = 0; 
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	/**
	 * The camera result leads to a crop request sent with INTENT_SELECT, so both the camera and
	 * album sources end in the same result branch.
	 */
	private final int INTENT_TAKE =108;//拍照
	private final int INTENT_SELECT=109;//选择相册
	public static final int PHOTORESOULT = 3;// 结果
	private Bitmap bm;
	/**
	 * Stays null until a picture is picked; a non-null value tells the submit handler to upload
	 * this local file before updating the profile.
	 */
	protected String now_img_url=null;     //修改时头像的地址
	RelativeLayout ok;//提交按钮
	SharedPreferences preferences;//SharedPreferences
	CustomDialog2.Builder builder;//dialog弹窗
	int type=0;//账号类型
	protected UpdateInfo update;//修改用户信息JavaBean
	private String fanhui_img_url;
	/**
	 * Stored avatar path; init prefixes it with Myurl.ip unless it already contains "http", so
	 * later code holds a full URL.
	 */
	private String native_img_url;
	private CustomProgressDialog customProgressDialog;
	/**
	 * Avatar URL sent with the update: either native_img_url when the avatar is unchanged, or the
	 * path returned by the upload.
	 */
	private String img=null;
	BitmapUtils bitmapUtils;//网络图片加载类
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//界面
		setContentView(R.layout.activity_change_userinfo);
		bitmapUtils=new BitmapUtils(mcontext);
		// The same preferences file that ChangeUserInfo rewrites after a successful update.
		preferences=getSharedPreferences("user", MODE_PRIVATE);
		native_name=preferences.getString("name", "");  
		phone=preferences.getString("phone", ""); 
		id=preferences.getString("id", ""); 
		System.out.println("id:"+id);
		native_img_url=preferences.getString("imghead","");
		MyLog.i("获取头像地址："+native_img_url);
		password=preferences.getString("password", "");
		type=preferences.getInt("type", 0);
		// Must run after native_img_url is loaded, because init builds the avatar URL from it.
		init();
		
		// A single builder is shared by every network callback; each one sets its own message, and
		// some set their own button, before calling create.
		builder=new CustomDialog2.Builder(this);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Shown on submit and dismissed by the network callbacks.
		customProgressDialog=new CustomProgressDialog(this);
	};
	public void init(){
		cover_user_photo=(CircularImage) (findViewById(R.id.cover_user_photo));
		// A relative path such as "/upload/a.jpg" is shown from Myurl.ip + "/upload/a.jpg", and
		// the prefixed value is kept in the field.
		if(native_img_url.contains("http")){
			bitmapUtils.display(cover_user_photo, native_img_url);	
		}else{
			native_img_url=Myurl.ip+native_img_url;
			bitmapUtils.display(cover_user_photo, native_img_url);	
		}
		
		back=(ImageView)(findViewById(R.id.back));
		title=(TextView)(findViewById(com.daasuu.ei.R.id.title));
		edit_name=(EditText) (findViewById(R.id.edit_name));
		edit_name.setText(native_name);
		ok=(RelativeLayout) (findViewById(R.id.ok));
		ok.setOnClickListener(this);
		title.setText("修改信息");
		back.setOnClickListener(this);
		cover_user_photo.setOnClickListener(this);
		edit_name.addTextChangedListener(new TextWatcher() {
			
			// Calling setText here fires this watcher again, but on that pass the filtered text
			// equals the text, so the loop stops after one round; setSelection puts the cursor
			// back at the end.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String editable = edit_name.getText().toString();
				  
		        String str = StringFilter(editable.toString());  
		        if(!editable.equals(str)){  
		            edit_name.setText(str);  
		           
		            edit_name.setSelection(str.length());  
		        }  
				
				
				
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			public void afterTextChanged(Editable s) {
				
			}
		});
		
	}
	/**
	 * Removes / : * ? < > | " newline tab and @ and then trims, so "a@b:c " becomes "abc". The \\:
	 * in the pattern is an escaped colon, so a backslash is kept. Because of the trim, a space
	 * typed at the end is removed at once.
	 */
	public static String StringFilter(String str)throws PatternSyntaxException{  
       
		String   regEx   =  "[/\\:*?<>|\"\n\t@]";  //要过滤掉的字符
		
		Pattern   p   =   Pattern.compile(regEx);     
		Matcher   m   =   p.matcher(str);     
		return   m.replaceAll("").trim();  
	}  
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.cover_user_photo://更改头像
			// The source dialog appears only once both camera and storage permissions are granted;
			// a denial does nothing here.
			requestRunTimePermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {

				public void onGranted() {
					String[] items=new String[]{"拍照","相册"};
					AlertDialog ad=new AlertDialog.Builder(Change_Info_Activity.this).setTitle("请选择照片来源").setItems(items,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							//设置当前url路径为空
							picName="";
							if (which==0) {
								takePhoto();
							}else {
								selectFromAlbum();
							}
						}
					}).create();
					ad.show();
				}

				public void onGranted(List<String> grantedPermission) {

				}

				public void onDenied(List<String> deniedPermission) {

				}
			});
			
			break;
		case R.id.ok:
			
			// A blank name returns without any message.
			if(edit_name.getText().toString().trim().equals("")||edit_name.getText().length()==0){
				return;
			}
			//判断头像,或者昵称是否修改过
			if(native_name.equals(edit_name.getText().toString().trim())&&now_img_url==null){
				builder.setMessage("你还没有任何信息进行更改！");
				builder.create().show();
			}else{
				//判断是否更改了头像
				if(now_img_url==null){
					img=native_img_url;
					MyLog.i("img头像地址："+img);
					//第二次上传
					customProgressDialog.show();
					GetAppToken(1);
				}else{
					//第一次头像上传
					customProgressDialog.show();
					//最终的图片地址
					getHeandImgeUrl(now_img_url);
				}
			}
			break;

		default:
			break;
		}
		
	}
	/**
	 * Appends "\n" after each line, so the result ends in a newline even when the input does not.
	 * An IOException is printed and the text read so far is returned. The stream is closed in
	 * finally, and bytes are decoded with the platform default charset.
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
            System.out.println("Error="+e.toString());  
        } finally {  
            try {  
                is.close();  
            } catch (IOException e) {  
               System.out.println("Error="+e.toString());  
            }  
        }  
         
        return sb.toString();  
    }
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so any earlier selection stays in place.
		if (resultCode == RESULT_OK) {
			switch(requestCode){
			case INTENT_SELECT:
				// The crop with return-data puts the bitmap in the "data" extra; when it is
				// absent, the image is loaded from the returned content URI.
				bm=data.getParcelableExtra("data");
				if(bm==null&&data.getData()!=null){
					try{
						bm=MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
					}catch(IOException e){
						MyLog.i("读取相册图片失败");
					}
				}
				// Without a bitmap, nothing changes and the previous selection remains.
				if(bm==null){
					break;
				}
				if(TextUtils.isEmpty(picName)){
					// After a camera shot picName already holds the camera file's name, so the
					// cropped bitmap is saved over that file.
					picName=UuidName();
				}
				//切割的图片的地址
				now_img_url="/sdcard/GuiMi/image/"+picName;
				MyLog.i("相册路径："+now_img_url);
				BitmapUtil.saveBitmap2file(bm,"/sdcard/GuiMi/image/",picName);
				cover_user_photo.setImageURI(Uri.parse(now_img_url));
				//更换头像后，恢复头像返回地址为空
				fanhui_img_url=null;
				break;
				//拍照选择确定来到此处
			case INTENT_TAKE:
				
				// Crops the camera file to a 1:1, 200x200 image returned as data, and routes the
				// result into the INTENT_SELECT branch.
				Intent intent=new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(Uri.fromFile(new File("/sdcard/GuiMi/image/"+picName)), "image/*");
				intent.putExtra("crop", "true");
				// 宽高的明确比例 1:1
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				// 输出图片的宽高为200*200
				intent.putExtra("outputX", 200);
				intent.putExtra("outputY", 200);
				intent.putExtra("return-data", true);
				startActivityForResult(intent, INTENT_SELECT);

				break;
			}
		}
		
	}
	protected void onResume() {
		super.onResume();

	}
	/**
	 * 拍照
	 */
	private void takePhoto() {
		// Only ActivityNotFoundException is caught, which is the case where no camera app can
		// handle the intent.
		try{
			//判断是否有该文件目录,如果没有则新建
			File file=new File("/sdcard/GuiMi/image/");
			if(!file.exists()){
				file.mkdirs();
			}
			//存储图片名称
			picName=UuidName();
			//将图片存储到该文件目录
			picFile=new File("/sdcard/GuiMi/image/"+picName);
			// 隐式意图调用相机
			Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			//picFile  相片的目标地址
			intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(picFile));
			startActivityForResult(intent, INTENT_TAKE);
		}catch(ActivityNotFoundException e){
			Toast.makeText(mcontext, "拍照异常", 0).show();
		}
	}
	/**
	 * 获取相册
	 */
	private void selectFromAlbum() {
		try {
			Intent intentFromGallery = null;
			// Below API 19 a generic content picker is used; from 19 on, a pick from external
			// media images, with the same crop extras in both cases.
			if (Build.VERSION.SDK_INT < 19) {
				intentFromGallery= new Intent(Intent.ACTION_GET_CONTENT, null);  
			} else {
				intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			}
			intentFromGallery.setType("image/*");
			intentFromGallery.putExtra("crop", "true"); //设置可裁剪的intent 
			intentFromGallery.putExtra("aspectX", 1); //设置宽高比例
			intentFromGallery.putExtra("aspectY", 1);
			intentFromGallery.putExtra("outputX", 200);
			intentFromGallery.putExtra("outputY", 200);
			intentFromGallery.putExtra("return-data", true);
			startActivityForResult(intentFromGallery, INTENT_SELECT);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(mcontext, "拍照异常", 0).show();
		}
	}
	/**
	 * 自动生成图片名称
	 */
	private String UuidName(){
		// Builds a name-based (version 3) UUID from the current millisecond time, so two calls in
		// the same millisecond give the same name, which is then suffixed with ".jpg".
		String name="";
		String sd=String.valueOf(System.currentTimeMillis());
		UUID temp=UUID.nameUUIDFromBytes(sd.getBytes());
		name=temp.toString() +".jpg";
		return name;
	}
	/**
	 * Back closes the screen; false is returned for every key, so the default handling still runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}
	/**
	 * 获取token
	 */
	public void GetAppToken(final int typeNum) {
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpMethod.GET, Myurl.URL_GETTOKEN, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				MyLog.i("获取token失败");
				customProgressDialog.dismiss();
				builder.setMessage("操作失败");
				builder.create().show();
				
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String str=arg0.result;
				MyLog.i("获取token成功");
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(str);
					String returnCode="";
					if(!jsonObject.isNull("returnCode")){
						
						returnCode=jsonObject.getString("returnCode");
					}
					String returnMsg="";
					if(!jsonObject.isNull("returnMsg")){
						
						returnMsg=jsonObject.getString("returnMsg");
					}
					JSONObject data;
					if(jsonObject.isNull("data")){
						data=null;
					}else{
						data=jsonObject.getJSONObject("data");
					}
					if (data!=null ) {
						String tokenResult="";
						if (data.isNull("token")) {
							tokenResult="";
						}else{
							tokenResult=data.getString("token");
						}
						String userid="";
						if (data.isNull("userId")) {
							userid="";
						}else{
							userid=data.getString("userId");
						}
						//判断一个Token是否为空
						if (!TextUtils.isEmpty(tokenResult)) {
							
							//得到最终的Token
							String newTokenStr = Base64Util.Base64toGetToken(tokenResult, Myurl.Area_id);
							if (typeNum==1) {
								//第二次重新获取Token,请求修改信息接口
								if (!TextUtils.isEmpty(img)) {
									// A relative avatar path gets the Myurl.ip prefix here, while
									// a full URL is sent unchanged.
									if (!img.startsWith("http")) {
										img=Myurl.ip+img;
									}
									// Sends the user id, the trimmed name, and the stored phone
									// and password along with the avatar URL.
									ChangeUserInfo(newTokenStr, id, edit_name.getText().toString().trim(), phone, password, img);
								}else{
									MyLog.i("修改信息上传的头像为空");
								}
								
							}else if (typeNum==2) {
							}
							}
						}
					
					
				} catch (JSONException e) {
					// A malformed token response is only logged.
					MyLog.i("mainAcitivity中获取token失败");
				}
				
				
			}
		});
	}
	/**
	 * 获取头像的地址
	 * @param nowImaeUrl
	 */
	public void getHeandImgeUrl(String nowImaeUrl){
		MyLog.i("本地头像地址："+nowImaeUrl);
		HttpUtils heandHttpUtils=new HttpUtils();
		RequestParams heandparams = new RequestParams();
		heandparams.addBodyParameter("file",new File(nowImaeUrl));
		heandHttpUtils.send(HttpMethod.POST, Myurl.url_noface+"interface=upload", heandparams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				customProgressDialog.dismiss();
				builder.setMessage("头像上传失败");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				customProgressDialog.dismiss();
				String string = arg0.result;
				//上传头像
				MyLog.i("第一次上传都想返回数据："+string);
				//在主线程当中进行更新头像的校验
				MainActivity.my=true;
				try {
					update = MyParse.Parser_result_img(string);
					
					// img is taken from the message field before the code is checked; it is used
					// only when the code is "0", and otherwise the same message is shown as an
					// error.
					img=update.getVsResultmsg();
					String returnCode=update.getReturnCode();
					String msg=update.getVsResultmsg();
					if (returnCode.equals("0")) {
						GetAppToken(1);
					}else{
						builder.setMessage(msg);
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
					}
					
				} catch (JSONException e) {
					
					builder.setMessage("提示：头像上传失败");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
				}
			}
		});
	}
	/**
	 *	修改用户信息
	 */
	public void ChangeUserInfo(String newToken,String data0,String data1 ,String phone,String password,String img_url){
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", newToken);
		params.addBodyParameter("vsInData0", data0);
		params.addBodyParameter("vsInData1", data1);
		params.addBodyParameter("vsInData2", phone);
		params.addBodyParameter("vsInData3", password);
		params.addBodyParameter("vsInData15", img_url);
		params.addBodyParameter("vsInData18", GetAppInfoUtil.getAppVersionName(Change_Info_Activity.this));
		params.addBodyParameter("vsInData19", Myurl.Area_id);
		MyLog.i("修改用户信息POST接口："+Myurl.url+"&vsDtype=3");
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpMethod.POST, Myurl.url+"&vsDtype=3", params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				MyLog.i("第二次修改用户信息返回数据失败");
				customProgressDialog.dismiss();
				builder.setMessage("操作失败");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				customProgressDialog.dismiss();
				String str=info.result;
				MyLog.i("第二次修改用户信息返回数据："+str);
				try {
					update=MyParse.Parser_version(str);
					System.out.println("update.getVnResult():"+update.getVsResultmsg());
					// The server message is shown whether the update succeeds or fails.
					builder.setMessage(update.getVsResultmsg());
					// A VnResult of "0" means success; the stored fields are replaced with the
					// server's returned values rather than the ones entered here.
					if (update.getVnResult()!=null && update.getVnResult().equals("0")) {
							//获取SharedPreferences,存储更改信息
							SharedPreferences preferences=getSharedPreferences("user", MODE_PRIVATE);
							Editor editor=preferences.edit();
							editor.putString("id", update.getVsOutData0());
							editor.putString("phone", update.getVsOutData2());
							editor.putString("password", update.getVsOutData3());
							editor.putString("name", update.getVsOutData1());
							editor.putString("imghead", update.getVsOutData15());
							
							System.out.println("upd:"+update.getVsOutData15());
							
							// commit writes synchronously, so the new values are on disk before
							// the dialog's button can close the screen.
							editor.commit();
							// Confirming this dialog also finishes the activity, returning to the
							// caller with the updated preferences.
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								
								
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									finish();
								}
							});
							builder.create().show();
					}else {
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								
								
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							builder.create().show();
					}
					
				} catch (JSONException e) {
					// A parse error is only logged; the progress dialog is already dismissed and
					// no message is shown.
					MyLog.i("更改用户信息解析异常");
					
				}
			}
			
		});
		
	}
}
