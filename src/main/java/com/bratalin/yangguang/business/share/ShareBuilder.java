/*
 * A fluent builder that collects share settings in a Params object and turns them into a
 * ShareDialog showing a platform board. When the user picks a platform, it builds and fires a
 * ShareAction for that platform from the ShareDomain content. With withNotification, a status-bar
 * notification is posted before sharing and cleared through ShareNotiyTool on success, error,
 * cancel or dismissal of the progress dialog. A caller's listener, if set, gets the same result
 * callbacks after the notification is handled.
 */
package com.bratalin.yangguang.business.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.bratalin.yangguang.domain.share.ShareDomain;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareBuilder {

    /**
     * The board click callback and buildAction read this at click time, so setter calls made after
     * build still affect later shares.
     */
    private final Params params;

    public ShareBuilder(Activity activity) {
        params = new Params();
        params.activity = activity;
    }

    /**
     * 显示share列表
     */
    public ShareBuilder list(SHARE_MEDIA... list) {
        params.shareList = list;
        return this;
    }

    /**
     * 点击分享出现动作
     */
    public ShareBuilder action(ShareDomain action) {
        params.shareDomain = action;
        return this;
    }

    /**
     * 分享的回调
     */
    public ShareBuilder listener(UMShareListener umShareListener) {
        params.umShareListener = umShareListener;
        return this;
    }

    /**
     * 是否开启通知栏
     */
    public ShareBuilder withNotification() {
        params.isNotify = true;
        return this;
    }

    /**
     * 是否开启进度显示 在开启分享通知栏的状况下使用
     */
    public ShareBuilder progressDialog(Dialog dialog) {
        params.dialog = dialog;
        return this;
    }

    /**
     * Returns null and shows nothing when no ShareDomain was set through action.
     */
    public ShareDialog show() {
        ShareDialog shareDialog = build();
        if (shareDialog != null) {
            shareDialog.show();
        }
        return shareDialog;
    }

    public ShareDialog build() {
        ShareDialog shareDialog = null;
        // shareDomain is required because buildAction reads its fields without a null check.
        if (params.shareDomain != null) {
            shareDialog = new ShareDialog(params.activity);
            shareDialog.setList(params.shareList).itemClickCallBack(new ShareBoardlistener() {
                @Override
                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                    // The notification is posted before the share starts, so the ShareNotiyTool
                    // clear calls below have one to clear.
                    if (params.isNotify) {
                        ShareNotiyTool.creatShareNotify(params.activity, params.shareDomain, share_media);
                    }
                    buildAction(share_media).share();
                }
            });
        }
        return shareDialog;
    }

    /**
     * Only a non-empty title, url, desc and picUrl are attached; blank ones are left off the
     * share.
     */
    private ShareAction buildAction(SHARE_MEDIA share_media) {
        ShareAction shareAction = new ShareAction(params.activity);
        shareAction.setPlatform(share_media);
        if (!TextUtils.isEmpty(params.shareDomain.title)) {
            shareAction.withTitle(params.shareDomain.title);
        }
        String action = params.shareDomain.url;
        if (!TextUtils.isEmpty(action)) {
            shareAction.withTargetUrl(action);
        }
        // A supplied dialog becomes Umeng's static Config.dialog, so it stays in effect for later
        // shares too; otherwise the current Config.dialog is used. Either way, dismissing it
        // clears the share notification when notifications are on.
        if (params.dialog != null) {
            Config.dialog = params.dialog;
            params.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (params.isNotify) {
                        ShareNotiyTool.cancel();
                    }
                }
            });
        } else {
            Config.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (params.isNotify) {
                        ShareNotiyTool.cancel();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(params.shareDomain.desc)) {
            shareAction.withText(params.shareDomain.desc);
        }
        if (!TextUtils.isEmpty(params.shareDomain.picUrl)) {
            shareAction.withMedia(new UMImage(params.activity, params.shareDomain.picUrl));
        }
        // Every outcome clears the notification first, then forwards to the caller's listener if
        // one was set.
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (params.isNotify) {
                    ShareNotiyTool.success();
                }
                if (params.umShareListener != null) {
                    params.umShareListener.onResult(share_media);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (params.isNotify) {
                    ShareNotiyTool.error();
                }
                if (params.umShareListener != null) {
                    params.umShareListener.onError(share_media, throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if (params.isNotify) {
                    ShareNotiyTool.cancel();
                }
                if (params.umShareListener != null) {
                    params.umShareListener.onCancel(share_media);
                }
            }
        });
        return shareAction;
    }

    /**
     * A plain holder for builder state; activity comes from the constructor and the rest from the
     * setters.
     */
    public static class Params {
        public Activity activity;
        public SHARE_MEDIA[] shareList;
        public ShareDomain shareDomain;
        public UMShareListener umShareListener;
        public boolean isNotify;
        public Dialog dialog;
    }
}
