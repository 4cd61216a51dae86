/*
 * Holds one static NotifyUtil for a share in progress. creatShareNotify posts a single-line
 * notification naming the target platform with the share title, and success, error and cancel each
 * clear it. creatShareNotify must have run first, because the clear methods use the stored util
 * without a null check. Any exception while posting is printed and swallowed.
 */
package com.bratalin.yangguang.business.share;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bratalin.yangguang.R;
import com.bratalin.yangguang.domain.share.ShareDomain;
import com.lltx.lib.sdk.tool.NotifyUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import umeng.share.ShareUtils;

public class ShareNotiyTool {

    private static NotifyUtil util;

    public static void success() {
        util.clear();
    }

    public static void error() {
        util.clear();
    }

    public static void cancel() {
        util.clear();
    }

    public static void creatShareNotify(Activity activity, ShareDomain data, SHARE_MEDIA share_media) {
        try {
            String relName = ShareUtils.getRelName(share_media);
            Context context = activity.getApplicationContext();
            util = new NotifyUtil(activity, 963);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
            util.notify_normal_singline(pendingIntent, R.mipmap.ic_launcher, "正在分享到" + relName, "正在分享到" + relName, data.title, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
