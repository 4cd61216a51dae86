/*
 * Maps a sign-in platform to the relation-type string sent to the backend, falling back to the
 * platform's lower-cased name.
 */
package com.lltx.lib.sdk.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Locale;

/**
 * Platform names the backend uses for third-party sign-in.
 */
public class ShareUtils {

    /** "sina", "weixin", "qq", else the platform's name in lower case. */
    public static String getRelType(SHARE_MEDIA media) {
        if (media == SHARE_MEDIA.SINA) {
            return "sina";
        } else if (media == SHARE_MEDIA.WEIXIN) {
            return "weixin";
        } else if (media == SHARE_MEDIA.QQ) {
            return "qq";
        }
        // Locale.US keeps lower-casing the same on every device locale, such as Turkish. A null
        // platform gives the empty string instead of throwing.
        return media == null ? "" : media.toString().toLowerCase(Locale.US);
    }
}
