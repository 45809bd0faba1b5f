/*
 * Scans codes from the camera preview. Once the surface exists, camera permission is requested
 * through BaseActivity; when it is granted, the camera opens and a one-shot callback hands a
 * single frame to onPreviewFrame. onPreviewFrame decodes the frame on a new thread and returns the
 * text to handleResult on the UI thread. An empty result re-arms the one-shot callback, so frames
 * are checked one at a time. A found text goes either to the static fapiao or to
 * JumpInterfaceUtil, and the screen closes; destroying the surface releases the camera.
 */
package com.valmelia.activity;

import android.Manifest;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.valmelia.interfaces.PermissionListener;
import com.valmelia.shaxian.R;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.MyLog;

import java.util.List;

/**
 * 扫一扫：相机预览的画面交给ZXing识别；扫到的链接交给JumpInterfaceUtil打开，
 * 扫发票(is_fapiao)时把内容交回发起扫描的网页(WebActivity回到前台时交给网页)
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	/** 扫到的发票内容，还没交给网页 */
	public static String fapiao = "";

	private Camera camera;
	private boolean is_fapiao;
	/**
	 * Shared by the worker threads, but only one uses it at a time: the next frame is requested
	 * only after the previous result has been handled.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		is_fapiao = getIntent().getBooleanExtra("is_fapiao", false);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		// The camera opens only after permission is confirmed, either immediately or once the user
		// answers.
		requestRunTimePermission(new String[]{Manifest.permission.CAMERA}, new PermissionListener() {
			@Override
			public void onGranted() {
				openCamera(holder);
			}

			// Left empty: only CAMERA is requested, so a partial grant can only mean denial, which
			// onDenied handles.
			@Override
			public void onGranted(List<String> grantedPermission) {
			}

			@Override
			public void onDenied(List<String> deniedPermission) {
				Toast.makeText(CaptureActivity.this, "没有相机权限，无法扫描", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}

	private void openCamera(SurfaceHolder holder) {
		// Any failure here, including Camera.open returning null when there is no back camera,
		// shows a message and closes the screen.
		try {
			camera = Camera.open();
			// Rotates only the on-screen preview by 90 degrees for portrait; the bytes passed to
			// onPreviewFrame keep the camera's own orientation.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			// Delivers exactly one frame; handleResult asks for the next one.
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			MyLog.i("打开相机失败:" + e);
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		closeCamera();
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is cleared before the preview stops so that no frame arrives after
			// release.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** 一帧画面在后台线程里识别，识别完回到主线程 */
	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		// The preview size is read here, before the worker starts, because the raw bytes carry no
		// dimensions of their own.
		Camera.Size size = camera.getParameters().getPreviewSize();
		final int width = size.width;
		final int height = size.height;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String text = null;
				try {
					// Reads the whole frame as luminance from the leading Y plane, binarizes it
					// and tries every format the reader supports; the final false means no
					// horizontal flip.
					text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
							new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)))).getText();
				} catch (ReaderException e) {
					// 这一帧里没有二维码
				} finally {
					// Clears the reader's state after every frame, whether or not a code was
					// found.
					reader.reset();
				}
				// A null here means nothing was found in this frame.
				final String result = text;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						handleResult(result);
					}
				});
			}
		}).start();
	}

	private void handleResult(String result) {
		// The surface may have been destroyed while the frame was being decoded; the camera is
		// then gone and the result is dropped.
		if (camera == null) {
			return;
		}
		if (TextUtils.isEmpty(result)) {
			camera.setOneShotPreviewCallback(this); // 没扫到，接着扫下一帧
			return;
		}
		MyLog.i("扫描结果:" + result);
		// In invoice mode the text is left in the static fapiao for the page that started the
		// scan.
		if (is_fapiao) {
			fapiao = result;
		} else {
			JumpInterfaceUtil.setData(this, result, null, null);
		}
		finish();
	}
}
