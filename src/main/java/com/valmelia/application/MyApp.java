/*
 * An Application subclass that stores itself in a static field when it is created, so
 * getMyApplication can return it. It also sets up the Universal Image Loader with its default
 * configuration and holds a flag that marks whether a new version is downloading.
 */
package com.valmelia.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApp extends Application {

	private static MyApp myApplication;

	/** 是否在下载新版本 */
	private boolean isDownload;

	/**
	 * Returns null until onCreate has run.
	 */
	public static MyApp getMyApplication() {
		return myApplication;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		myApplication = this;
		// 图片加载库使用前需要初始化
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}
}
