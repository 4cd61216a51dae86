// Stands in for GalleryFinal's copy of EasyPermissions (one-argument callbacks); hands on to pub.devrel.easypermissions.
package cn.finalteam.galleryfinal.permission;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.util.List;

public final class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(List<String> perms);

        void onPermissionsDenied(List<String> perms);
    }

    private EasyPermissions() {
    }

    public static boolean hasPermissions(Context context, String... perms) {
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(context, perms);
    }

    public static void requestPermissions(Object host, String rationale, int requestCode, String... perms) {
        pub.devrel.easypermissions.EasyPermissions.requestPermissions(host, rationale, requestCode, perms);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        pub.devrel.easypermissions.EasyPermissions.dispatch(requestCode, permissions, grantResults,
                AfterPermissionGranted.class, (receiver, granted, denied) -> {
                    if (receiver instanceof PermissionCallbacks) {
                        if (!granted.isEmpty()) {
                            ((PermissionCallbacks) receiver).onPermissionsGranted(granted);
                        }
                        if (!denied.isEmpty()) {
                            ((PermissionCallbacks) receiver).onPermissionsDenied(denied);
                        }
                    }
                }, receivers);
    }
}
