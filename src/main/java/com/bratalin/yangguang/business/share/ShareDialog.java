/*
 * A thin wrapper over a Umeng ShareAction used as a share board. setList picks the platforms
 * shown, itemClickCallBack receives the chosen platform, setListenerList registers result
 * listeners, and show opens the board. The setters return this so calls can be chained before
 * show.
 */
package com.bratalin.yangguang.business.share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareDialog {

    private ShareAction shareDialog;

    public ShareDialog(Activity activity) {
        shareDialog = new ShareAction(activity);
    }

    public void show() {
        shareDialog.open();
    }

    public ShareDialog setList(SHARE_MEDIA[] shareMediaList) {
        shareDialog.setDisplayList(shareMediaList);
        return this;
    }

    public ShareDialog itemClickCallBack(ShareBoardlistener shareBoardlistener) {
        shareDialog.setShareboardclickCallback(shareBoardlistener);
        return this;
    }

    public ShareDialog setListenerList(UMShareListener... umShareListeners) {
        shareDialog.setListenerList(umShareListeners);
        return this;
    }
}
