// Stands in for UMeng social's settings: the progress dialog shown while a platform works.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {

    public static Dialog dialog;

    static Dialog showDialog() {
        Dialog d = dialog;
        try {
            if (d != null && !d.isShowing()) {
                d.show();
                return d;
            }
        } catch (RuntimeException ignored) {
            // the window that owned the dialog is gone
        }
        return null;
    }

    static void dismissDialog(Dialog d) {
        try {
            if (d != null && d.isShowing()) {
                d.dismiss();
            }
        } catch (RuntimeException ignored) {
            // the window that owned the dialog is gone
        }
    }
}
