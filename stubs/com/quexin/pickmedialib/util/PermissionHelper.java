/*
 * Stand-in for the pick-media library's permission helper (the library is not served): runs the
 * callback when the permissions are held, or when Android no longer asks for them (storage writes
 * from SDK 29 on); otherwise asks for them, and a later call finds them granted.
 */
package com.quexin.pickmedialib.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    public interface OnGranted {
        void onGranted();
    }

    public static void requestPermissions(Activity activity, String purpose, OnGranted callback, String... permissions) {
        boolean granted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        if (!granted) {
            granted = true;
            for (String permission : permissions) {
                granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (granted) callback.onGranted();
        else ActivityCompat.requestPermissions(activity, permissions, 1);
    }
}
