/*
 * Only permissions that are not already granted are requested, and the activity is remembered per
 * request code through a weak reference, so a pending request does not keep a closed screen alive.
 * onResult looks up and removes that entry, then shows a single toast if any result was a refusal.
 * It does nothing for an unknown code, a collected activity or one that is finishing.
 */
package com.lltx.lib.sdk.runtimePermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests: {@link #request} asks for the permissions not granted yet, the activity forwards
 * its onRequestPermissionsResult to {@link #onResult}, which tells the user when a permission was refused.
 * The caller repeats its action once granted (its own permission check then passes).
 */
public class PermissonManager {

    /**
     * Keyed by request code; a second request with the same code replaces the first entry.
     */
    private static final SparseArray<WeakReference<Activity>> pending = new SparseArray<>();

    public static void request(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With everything already granted, no dialog is shown and no entry is kept.
        if (missing.isEmpty()) {
            return;
        }
        pending.put(requestCode, new WeakReference<>(activity));
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    public static void onResult(int requestCode, String[] permissions, int[] grantResults) {
        WeakReference<Activity> ref = pending.get(requestCode);
        pending.remove(requestCode);
        Activity activity = ref == null ? null : ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // One toast covers any number of refused permissions, and the loop stops at the
                // first refusal.
                Toast.makeText(activity, "未获得所需权限，请在设置中开启", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
