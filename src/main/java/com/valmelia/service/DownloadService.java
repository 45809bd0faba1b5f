/*
 * Downloads files resumably. onStartCommand keeps one task per URL: ACTION_START with no running
 * task starts a DownloadTask on a new thread, and ACTION_STOP sets that task's pause flag. The
 * task reads saved progress from ThreadDao, asks the server for the remaining byte range, writes
 * into the downloads directory, and broadcasts the percentage at most every 500 ms. When finished
 * it deletes the saved record and posts install to the main thread; on pause or error it saves the
 * offset instead.
 */
package com.valmelia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.valmelia.bean.FileIfo;
import com.valmelia.bean.ThreadIfo;
import com.valmelia.mysql.ThreadDao;
import com.valmelia.mysql.ThreadDaoImpl;
import com.valmelia.util.MyLog;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载服务：ACTION_START 开始(或从断点继续)下载 extra "fileifo" 的文件，ACTION_STOP 暂停；
 * 进度用广播 ACTION_UPDATE 发出(extra "finished" 为百分比)，下载完的apk交给系统安装
 */
public class DownloadService extends Service {
	/** 下载的文件存在这里 */
	public static File downloadDir() {
		return new File(Environment.getExternalStorageDirectory(), "downloads");
	}

	/**
	 * Only touched on the main thread, in onStartCommand and in the removal the task posts through
	 * handler.
	 */
	private final Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ThreadDao threadDao;

	@Override
	public void onCreate() {
		super.onCreate();
		threadDao = new ThreadDaoImpl(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		FileIfo fileIfo = intent == null ? null : (FileIfo) intent.getSerializableExtra("fileifo");
		if (fileIfo != null) {
			DownloadTask task = tasks.get(fileIfo.getUrl());
			// A second START while a task runs is ignored, and so is STOP when no task exists.
			if ("ACTION_START".equals(intent.getAction()) && task == null) {
				task = new DownloadTask(fileIfo);
				tasks.put(fileIfo.getUrl(), task);
				new Thread(task).start();
			} else if ("ACTION_STOP".equals(intent.getAction()) && task != null) {
				task.isPause = true;
			}
		}
		// Not restarted if killed; the saved offset lets the next START resume.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void sendProgress(long finished, long length) {
		Intent intent = new Intent("ACTION_UPDATE");
		intent.setPackage(getPackageName());
		// Example: 2,500,000 of 10,000,000 bytes gives 25.
		intent.putExtra("finished", (int) (finished * 100 / length));
		sendBroadcast(intent);
	}

	/** 下载完成：apk交给系统安装 */
	private void install(File file) {
		if (file.getName().endsWith(".apk")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The authority must match a FileProvider declared as the package name plus
			// ".fileprovider"; the read grant lets the installer open the content URI.
			intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),
					"application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(intent);
		} else {
			Toast.makeText(this, "已下载到" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
		}
	}

	/** 单线程下载，进度记在数据库里(ThreadDao)，暂停或出错后从断点续传 */
	class DownloadTask implements Runnable {
		private final FileIfo fileIfo;
		volatile boolean isPause = false;

		DownloadTask(FileIfo fileIfo) {
			this.fileIfo = fileIfo;
		}

		@Override
		public void run() {
			String url = fileIfo.getUrl();
			List<ThreadIfo> threads = threadDao.getThread(url);
			ThreadIfo thread = threads.isEmpty() ? null : threads.get(0);
			// The first saved record's finished count is the resume offset; with no record the
			// download starts at 0.
			int finished = thread == null ? 0 : thread.getFinished();
			boolean done = false;
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(5000);
				// Asks only for the bytes not yet received; with 1000 done this sends
				// "bytes=1000-".
				conn.setRequestProperty("Range", "bytes=" + finished + "-");
				int code = conn.getResponseCode();
				// 206 means the range was honoured; 200 means the whole file is coming, so the
				// offset resets to 0; any other code throws to the catch.
				if (code != HttpURLConnection.HTTP_PARTIAL) {
					if (code != HttpURLConnection.HTTP_OK)
						throw new Exception("HTTP " + code);
					finished = 0; // 服务器不支持断点，从头下载
				}
				// Total size is the offset plus the remaining length; 1000 done and 9000 remaining
				// gives 10000.
				int length = finished + conn.getContentLength();
				if (thread == null) {
					// A record is created only on the first attempt, covering bytes 0 to length-1.
					thread = new ThreadIfo(0, url, 0, length - 1, 0);
					threadDao.insertThread(thread);
				}
				File dir = downloadDir();
				dir.mkdirs();
				File file = new File(dir, fileIfo.getFileName());
				// "rwd" writes file content through to storage on each write; the file is sized to
				// the full length, then writing starts at the offset.
				RandomAccessFile raf = new RandomAccessFile(file, "rwd");
				raf.setLength(length);
				raf.seek(finished);
				InputStream in = conn.getInputStream();
				byte[] buffer = new byte[4096];
				long time = 0;
				int len;
				// The pause flag is checked before each read, so a stop takes effect within one 4
				// KB buffer.
				while (!isPause && (len = in.read(buffer)) != -1) {
					raf.write(buffer, 0, len);
					finished += len;
					if (System.currentTimeMillis() - time > 500) {
						time = System.currentTimeMillis();
						sendProgress(finished, length);
					}
				}
				in.close();
				raf.close();
				// Counts as done only if the loop ended at end of stream and not because of a
				// pause.
				done = !isPause;
				if (done) {
					threadDao.deleteThread(url, thread.getId());
					sendProgress(length, length);
					final File apk = file;
					handler.post(new Runnable() {
						@Override
						public void run() {
							install(apk);
						}
					});
				}
			} catch (Exception e) {
				MyLog.i("下载失败:" + url + " " + e);
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(DownloadService.this, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				});
			} finally {
				if (conn != null)
					conn.disconnect();
				// After a pause or error the offset is saved for resuming; if the failure came
				// before a record existed, nothing is saved.
				if (!done && thread != null)
					threadDao.updateThread(url, thread.getId(), finished);
				// Removal is posted to the main thread so the map stays single-threaded and a
				// later START can create a new task.
				handler.post(new Runnable() {
					@Override
					public void run() {
						tasks.remove(fileIfo.getUrl());
					}
				});
			}
		}
	}
}
