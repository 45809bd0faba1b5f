package com.valmelia.push;

/**
 * Integer codes for local notification actions (update, create, add, clear, delete), each numbered
 * distinctly from 1 to 5.
 */
public class Constants {
    
	//更新本地通知
	public static final int UPDATE_LOCAL_NOTIFICATION = 1;
	
	//创建本地通知
	public static final int CREATE_LOCAL_NOTIFICATION = 2;
	
	//添加本地通知
	public static final int ADD_LOCAL_NOTIFICATION = 3;
	
	//清除本地通知
	public static final int CLEAR_LOCAL_NOTIFICATION = 4;
	
	//删除本地通知
	public static final int DELETE_LOCAL_NOTIFICATION = 5;
}
