/*
 * Wraps one private SharedPreferences file, looked up fresh on each call through getPreferences,
 * behind typed get and save helpers keyed by the constants below. Reads fall back to the caller's
 * default (or null, or true) when the key is null or any step throws. Writes skip null keys,
 * commit synchronously and swallow exceptions.
 */
package com.valmelia.bycle;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceHandle {
	public static final int DEFAULT_VALUE = 0;	
	/**
	 * Returned by getValue for a null key, a missing entry or a failure, so callers must
	 * null-check the result.
	 */
	private static final String VALUE_NULL = null;	
	/**
	 * Name of the preferences file every accessor reads and writes; changing it leaves previously
	 * saved data behind.
	 */
	private static final String START_ICON_DPREFERENCE_KEY = "rodcell";	
	
	public static final String FACEBOOK_LOGIN = "facebooklogin";	
	public static final String FACEBOOK_UID = "facebookuid";	
	public static final String FACEBOOK_ID = "facebookid";	
	
	public static final String AUTO_CONNTECT = "auto_conntect";
	public static final String CLOSE_GPRS = "close_gprs";
	public static final String CLOSE_AUTO_WIFI_CONNECT = "close_auto_wifi_connect";
	public static final String SMART_CONNTECT = "smart_conntect";
	


	/**
	 * 获取字符串
	 */
	public String getValue(String key){
		try {
			SharedPreferences settings = getPreferences();
			if(key != null)
				return settings.getString(key, VALUE_NULL);
		} catch(Exception e) {

		}
		return VALUE_NULL;
	}

	/**
	 * 获取整型
	 */
	public int getIntValue(final String key, final int nullvalue){
		try {
			SharedPreferences settings = getPreferences();
			if(key != null)
				return settings.getInt(key, nullvalue);
		} catch(Exception e){

		}
		return nullvalue;
	}

	/**
	 * 获取长整型
	 */
	public  Long getLongValue(final String key, Long nullvalue) {
		try {
			SharedPreferences settings = getPreferences();
			if(key != null)
				return settings.getLong(key, nullvalue);
		} catch(Exception e) {

		}

		return nullvalue;
		
	}
	
	
	/**
	 * An absent key, a null key or a failure reads as true, not false.
	 */
	public Boolean getBooleanValue(final String key){
		try {
			SharedPreferences settings = getPreferences();
			if(key != null) {
				Boolean flag = settings.getBoolean(key,true);
				return flag;
			}

		} catch(Exception e){

		}
		
		return true;
    }
	
	public Boolean getBooleanValue(final String key,boolean defaultValue){
		try {
			SharedPreferences settings = getPreferences();
			if(key != null) {
				Boolean flag = settings.getBoolean(key,defaultValue);
				return flag;
			}

		} catch(Exception e){

		}

		return defaultValue;
}
	
	/**
	 * A null value throws when unboxed for putBoolean; the catch swallows it and nothing is
	 * written.
	 */
	public void saveBooleanValue(final String key, Boolean value){
		if(key == null){
			return;
		}

		try {
			SharedPreferences settings = getPreferences();
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean(key,value);
			editor.commit();
		} catch(Exception e) {

		}
	}
	
	/**
	 * 删除
	 */
	public void removeValue(final String key){
		if(key == null){
			return;
		}

		try {
			SharedPreferences settings = getPreferences();
			SharedPreferences.Editor editor = settings.edit();
			editor.remove(key);
			editor.commit();
		} catch(Exception e) {

		}
	}
	
	/**
	 * 保存整型数据
	 */
	public void saveIntValue(final String key, final int value){
		if(key == null){
			return;
		}

		try {
			SharedPreferences settings = getPreferences();
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(key, value);
			editor.commit();
		} catch (Exception e){

		}
	}

	/**
	 * 保存长整型
	 */
	public void saveLongValue(final String key, final Long value) {
		if(key == null)
			return;

		try {
			SharedPreferences settings = getPreferences();
			SharedPreferences.Editor editor = settings.edit();
			editor.putLong(key, value);
			editor.commit();
		} catch(Exception e) {
			// Unlike the other writers, failures here are printed; a null value fails on unboxing
			// and stores nothing.
			e.printStackTrace();
		}

	}

	/**
	 * 保存字符串数据
	 */
	public void saveValue(final String key, final String value){
		// A null value is ignored rather than clearing the entry; use removeValue to delete a key.
		if(value == null || key == null){
			return;
		}

		try {
			SharedPreferences settings = getPreferences();
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(key, value);
			editor.commit();
		} catch(Exception e) {

		}
	}
	
	/**
	 * Returns null if getting the context or the file throws, which the callers' catch blocks turn
	 * into their defaults.
	 */
	private SharedPreferences getPreferences(){
		SharedPreferences pref = null;
		try {
			pref =QCZLHandle.getContext().getSharedPreferences(START_ICON_DPREFERENCE_KEY, Context.MODE_PRIVATE);
		} catch(Exception e) {
			
		}
		return pref;
	}

}
