package com.norlavik.skinsforgirls.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class RequestPermission {

    private static final int REQUEST_WRITE_EXTERNAL = 1;
    private static final int REQUEST_POST_NOTIFICATIONS = 2;

    /**
     * Asks for the storage write permission when it is not granted. The result is not handled:
     * the user repeats the action once it is granted.
     */
    public static void setWriteExternalPermission(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL);
        }
    }

    /**
     * Asks for the notification permission, which exists from Android 13 on, when it is not granted.
     */
    public static void setPostNotificationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_POST_NOTIFICATIONS);
        }
    }
}
