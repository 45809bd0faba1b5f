/*
 * Bound service that downloads a new app version. A client calls DownloadBinder.start(), which
 * reads the URL from SharedUtils and downloads on a background thread into the app's external
 * downloads directory, or the internal files directory if that is unavailable. The result goes to
 * finishDownload on the main thread, which clears the flags, opens the installer or shows a
 * failure message; isCanceled reports whether the last attempt failed.
 */
package com.valmelia.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.valmelia.application.MyApp;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本（地址为服务器下发的appDownloadUrl），下完交给系统安装
 */
public class UPDATADownloadService extends Service {

	private DownloadBinder binder = new DownloadBinder();
	/**
	 * Created while the service is constructed on the main thread, so posted work, including
	 * finishDownload, runs there.
	 */
	private Handler handler = new Handler();
	private boolean downloading;
	private boolean canceled;

	public class DownloadBinder extends Binder {

		public void start() {
			// A start while a download is running is ignored.
			if (downloading) {
				return;
			}
			downloading = true;
			canceled = false;
			final String url = SharedUtils.getAppDownloadUrl(UPDATADownloadService.this);
			Toast.makeText(UPDATADownloadService.this, "开始下载新版本", Toast.LENGTH_SHORT).show();
			new Thread() {
				public void run() {
					final File apk = download(url);
					handler.post(new Runnable() {
						public void run() {
							finishDownload(apk);
						}
					});
				}
			}.start();
		}

		/** 下载是否已中止（失败） */
		public boolean isCanceled() {
			return canceled;
		}
	}

	private File download(String url) {
		try {
			File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			// The file name is the last URL segment, so ".../app-v2.apk" saves as "app-v2.apk".
			File apk = new File(dir == null ? getFilesDir() : dir, url.substring(url.lastIndexOf('/') + 1));
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200 returns null and takes the failure path.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0; ) {
				out.write(b, 0, n);
			}
			out.close();
			in.close();
			return apk;
		} catch (Exception e) {
			MyLog.i("下载新版本异常：" + e);
			// Every error is reported as a null file, which finishDownload treats as failure.
			return null;
		}
	}

	private void finishDownload(File apk) {
		downloading = false;
		MyApp.getMyApplication().setDownload(false);
		if (apk == null) {
			canceled = true;
			Toast.makeText(this, "新版本下载失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(install);
		// The service stops only after a successful download; on failure it stays so isCanceled
		// can be read.
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
