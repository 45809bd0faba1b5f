/*
 * Two kinds of helpers share this file: a static formatter that turns an AMapLocation result into
 * a multi-line text report, and instance methods that make an Activity's status bar translucent
 * and tint it. The three int constants are distinct codes, 0 to 2, for location start, finish and
 * stop messages.
 */
package com.valmelia.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.amap.api.location.AMapLocation;
import com.baidu.aip.fp.R;
import com.valmelia.bycle.SystemBarTintManager;

public class Utils {
	/**
	 * 定位完成
	 */
	public static final int MSG_LOCATION_FINISH = 1;
	/**
	 * 开始定位
	 */
	public static final int MSG_LOCATION_START = 0;
	/**
	 * 停止定位
	 */
	public static final int MSG_LOCATION_STOP= 2;
	
	/**
	 * 将定位结果转化为字符串
	 */
	public static synchronized String getLocationStr(AMapLocation location){
		// A null location gives null. Otherwise the report has one "label: value" line per field,
		// each ending in "\n".
		String text = "";
		if(null == location)
		{
			return null;
		}
		StringBuffer sb = new StringBuffer();
		//errCode等于0代表定位成功，其他的为定位失败
		if(location.getErrorCode() == 0){
			sb.append("定位成功" + "\n");
			sb.append("定位类型: " + location.getLocationType() + "\n");
			sb.append("经    度    : " + location.getLongitude() + "\n");
			sb.append("纬    度    : " + location.getLatitude() + "\n");
			sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
			sb.append("提供者    : " + location.getProvider() + "\n");
			
			// A "gps" provider adds speed, bearing and satellite count; any other provider adds
			// the address fields instead, so one report never holds both groups.
			if (location.getProvider().equalsIgnoreCase("gps")) {
				// 以下信息只有提供者是GPS时才会有
				sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
				sb.append("角    度    : " + location.getBearing() + "\n");
				// 获取当前提供定位服务的卫星个数
				sb.append("星    数    : "
						+ location.getSatellites() + "\n");
			} else {
				// 提供者是GPS时是没有以下信息的
				sb.append("国    家    : " + location.getCountry() + "\n");
				sb.append("省            : " + location.getProvince() + "\n");
				sb.append("市            : " + location.getCity() + "\n");
				sb.append("城市编码 : " + location.getCityCode() + "\n");
				sb.append("区            : " + location.getDistrict() + "\n");
				sb.append("区域 码   : " + location.getAdCode() + "\n");
				sb.append("地    址    : " + location.getAddress() + "\n");
				sb.append("兴趣点    : " + location.getPoiName() + "\n");
			}
		}else {
			//定位失败
			sb.append("定位失败" + "\n");
			// On failure the report holds only the error code, error info and location detail.
			sb.append("错误码:" + location.getErrorCode() + "\n");
			sb.append("错误信息:" + location.getErrorInfo() + "\n");
			sb.append("错误描述:" + location.getLocationDetail() + "\n");
		}
		
		//解析定位结果，
		String result = sb.toString();
		text = result;
		return text;
	}
	
	/**
	 * 初始化沉浸式状态栏
	 * @param context
	 */
	public void initSystemBar(Activity context) {
		// The translucent flag is set only on SDK 19 and above, where FLAG_TRANSLUCENT_STATUS
		// exists; the tint manager is set up on every version.
		if (android.os.Build.VERSION.SDK_INT >= 19) {// 4.4以上才添加此方法
			setTranslucentStatus(context, true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(context); // 创建状态栏的管理实例
		tintManager.setStatusBarTintEnabled(true); // 激活状态栏设置
		tintManager.setStatusBarTintResource(R.color.text_red);// 设置状态栏颜色
	}
	@TargetApi(19)
	private void setTranslucentStatus(Activity context, boolean on) {
		Window win = context.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS; // 透明状态栏
													
		if (on) {
			// OR sets just this bit, and AND with its complement clears just this bit, so the
			// other window flags stay as they were.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		// Changes to the params take effect only once they are passed back to the window here.
		win.setAttributes(winParams);
	}
}
