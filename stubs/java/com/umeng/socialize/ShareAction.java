// Stands in for UMeng social sharing: a plain share board, and share() hands the content over and reports success.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import umeng.share.ShareUtils;

public class ShareAction {

    private static volatile ShareAction lastShared;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String title;
    private String text;
    private String targetUrl;
    private UMImage media;
    private UMShareListener callback;
    private SHARE_MEDIA[] displayList;
    private ShareBoardlistener boardListener;
    private UMShareListener[] listenerList;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listenerList = listeners;
        return this;
    }

    /** Shows the display list (all platforms when none was set); a choice goes to the board callback, else is shared. */
    public void open() {
        final SHARE_MEDIA[] list = displayList != null && displayList.length > 0 ? displayList : SHARE_MEDIA.values();
        final String[] names = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            names[i] = ShareUtils.getRelName(list[i]);
        }
        // A plain list of platform names, unlike UMeng's share board, which shows each platform
        // with its icon.
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SHARE_MEDIA chosen = list[which];
                if (boardListener != null) {
                    boardListener.onclick(new SnsPlatform(chosen.name().toLowerCase(Locale.ROOT), names[which]), chosen);
                } else {
                    setPlatform(chosen).share();
                }
            }
        }).show();
    }

    /** Hands the content to the platform (kept as getLastShared()) and reports onResult on the main thread. */
    public void share() {
        final SHARE_MEDIA target = platform;
        if (target != null) {
            lastShared = this;
        }
        final List<UMShareListener> listeners = new ArrayList<>();
        if (callback != null) {
            listeners.add(callback);
        }
        if (listenerList != null) {
            listeners.addAll(Arrays.asList(listenerList));
        }
        final Dialog shown = Config.showDialog();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Config.dismissDialog(shown);
                for (UMShareListener l : listeners) {
                    if (l == null) {
                        continue;
                    }
                    if (target == null) {
                        l.onError(null, new IllegalStateException("no platform to share to"));
                    } else {
                        // Success is reported without contacting any platform app; UMeng's
                        // ShareAction reports onResult only after the platform answers.
                        l.onResult(target);
                    }
                }
            }
        });
    }

    /** The last action whose share() handed content to a platform, or null. */
    public static ShareAction getLastShared() {
        return lastShared;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public UMImage getMedia() {
        return media;
    }
}
