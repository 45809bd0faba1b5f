/*
 * Reports permission results: granted, or denied with the refused permissions.
 */
package com.valmelia.interfaces;

import java.util.List;

public interface PermissionListener {

 //通过授权
 void onGranted();
 void onGranted(List<String> grantedPermission);

 //拒绝授权
 void onDenied(List<String> deniedPermission);

}
