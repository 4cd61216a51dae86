// Stands in for EasyPermissions' (0.2/0.3) AppSettingsDialog: a dialog whose positive button opens this app's settings page.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {
    private final Builder builder;

    private AppSettingsDialog(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        final Activity activity = builder.host instanceof Fragment ? ((Fragment) builder.host).getActivity() : (Activity) builder.host;
        // An unset title leaves this dialog without a title, while EasyPermissions falls back to
        // its own default title string.
        new AlertDialog.Builder(activity)
                .setTitle(builder.title)
                .setMessage(builder.rationale)
                .setPositiveButton(builder.positive != null ? builder.positive : activity.getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null));
                                if (builder.host instanceof Fragment) {
                                    ((Fragment) builder.host).startActivityForResult(intent, builder.requestCode);
                                } else {
                                    activity.startActivityForResult(intent, builder.requestCode);
                                }
                            }
                        })
                .setNegativeButton(builder.negative != null ? builder.negative : activity.getString(android.R.string.cancel),
                        builder.negativeListener)
                .show();
    }

    public static class Builder {
        private final Object host;
        private final String rationale;
        private String title;
        private String positive;
        private String negative;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Left at -1 when unset, so the settings screen reports no result; EasyPermissions
         * substitutes its own default request code instead.
         */
        private int requestCode = -1;

        /** host: an Activity or a support Fragment. */
        public Builder(Object host, String rationale) {
            this.host = host;
            this.rationale = rationale;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positive = text;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negative = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
