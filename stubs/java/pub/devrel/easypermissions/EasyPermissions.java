// Stands in for EasyPermissions 0.2/0.3 (pub.devrel.easypermissions): runtime permission checks, requests and result dispatch.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /** Hands one receiver the granted and the denied permissions (each list may be empty). */
    public interface ResultReceiver {
        void deliver(Object receiver, List<String> granted, List<String> denied);
    }

    /**
     * Checks on every API level, while EasyPermissions returns true below Android M without
     * checking.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks the system directly; the rationale is not shown. host: an Activity or a support Fragment. */
    public static void requestPermissions(Object host, String rationale, int requestCode, String... perms) {
        if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else {
            throw new IllegalArgumentException("host must be an Activity or a Fragment: " + host);
        }
    }

    public static void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        dispatch(requestCode, permissions, grantResults, AfterPermissionGranted.class, new ResultReceiver() {
            @Override
            public void deliver(Object receiver, List<String> granted, List<String> denied) {
                if (receiver instanceof PermissionCallbacks) {
                    PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
                    if (!granted.isEmpty()) {
                        callbacks.onPermissionsGranted(requestCode, granted);
                    }
                    if (!denied.isEmpty()) {
                        callbacks.onPermissionsDenied(requestCode, denied);
                    }
                }
            }
        }, receivers);
    }

    /**
     * Splits the result, hands it to each receiver and, when every permission was granted, invokes the
     * receiver's no-argument methods annotated with {@code after} whose value() is requestCode.
     */
    public static void dispatch(int requestCode, String[] permissions, int[] grantResults,
                                Class<? extends Annotation> after, ResultReceiver results, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            results.deliver(receiver, granted, denied);
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode, after);
            }
        }
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode, Class<? extends Annotation> after) {
        Set<String> done = new HashSet<>();
        // Walks up through the superclasses, while EasyPermissions looks only at the receiver's
        // own class (or its superclass for AndroidAnnotations-generated classes).
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(after);
                // An annotated method that takes parameters is skipped silently here, while
                // EasyPermissions throws a RuntimeException for it.
                if (annotation == null || method.getParameterTypes().length != 0 || !done.add(method.getName())) {
                    continue;
                }
                try {
                    if (((Integer) after.getMethod("value").invoke(annotation)) == requestCode) {
                        method.setAccessible(true);
                        method.invoke(receiver);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("cannot run " + method, e);
                }
            }
        }
    }

    /** True when any of perms was denied with "don't ask again" (no rationale would be shown). */
    public static boolean somePermissionPermanentlyDenied(Object host, List<String> perms) {
        for (String perm : perms) {
            boolean rationale;
            if (host instanceof Activity) {
                rationale = ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
            } else if (host instanceof Fragment) {
                rationale = ((Fragment) host).shouldShowRequestPermissionRationale(perm);
            } else {
                throw new IllegalArgumentException("host must be an Activity or a Fragment: " + host);
            }
            if (!rationale) {
                return true;
            }
        }
        return false;
    }
}
