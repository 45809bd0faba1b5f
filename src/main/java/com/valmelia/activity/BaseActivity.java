/*
 * Gives subclasses a shared CustomDialog2.Builder and a way to ask for runtime permissions.
 * requestRunTimePermission drops permissions that are already granted and then either calls
 * onGranted() at once or asks the system. The system's answer arrives in
 * onRequestPermissionsResult, which reports to the listener saved in mListener. Only one listener
 * is kept, so a second request made before the first is answered replaces it.
 */
package com.valmelia.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.valmelia.interfaces.PermissionListener;
import com.valmelia.util.CustomDialog2;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity {

	/**
	 * Marks requests made by this class; results that carry any other code are ignored.
	 */
	private static final int PERMISSION_REQUEST_CODE = 1;

	/** 子类共用的提示框 */
	protected CustomDialog2.Builder builder;

	/**
	 * Listener of the latest request, replaced on every call to requestRunTimePermission.
	 */
	private PermissionListener mListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		builder = new CustomDialog2.Builder(this);
	}

	/**
	 * 申请运行时权限: 都已授权时直接 onGranted(), 否则向用户申请
	 */
	public void requestRunTimePermission(String[] permissions, PermissionListener listener) {
		mListener = listener;
		List<String> permissionList = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				permissionList.add(permission);
			}
		}
		// Only permissions not yet granted are requested. For example, asking for CAMERA and
		// STORAGE when CAMERA is already granted requests STORAGE alone.
		if (permissionList.isEmpty()) {
			listener.onGranted();
		} else {
			ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), PERMISSION_REQUEST_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results for another request code, or when no listener was ever set, are passed over.
		if (requestCode != PERMISSION_REQUEST_CODE || mListener == null)
			return;
		List<String> grantedPermissions = new ArrayList<String>();
		List<String> deniedPermissions = new ArrayList<String>();
		// permissions[i] pairs with grantResults[i]. If the request is interrupted and
		// grantResults comes back empty, nothing counts as denied and onGranted() is called.
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				grantedPermissions.add(permissions[i]);
			} else {
				deniedPermissions.add(permissions[i]);
			}
		}
		// On a partial result, onDenied receives the denied names first, then onGranted(List)
		// receives the names granted in this answer only, which may be an empty list.
		if (deniedPermissions.isEmpty()) {
			mListener.onGranted();
		} else {
			mListener.onDenied(deniedPermissions);
			mListener.onGranted(grantedPermissions);
		}
	}
}
