/*
 * Stays subscribed to EventBus for its whole life, from onCreate to onDestroy. It answers each
 * JpushIdEvent by sending this install's push registration id to the server. The request goes to
 * the action stored under rel app.pt.bundling_jpush. If none is stored, doNewHttp reports an error
 * instead of sending, and that error ends up in the log.
 */
package com.bratalin.yangguang.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

import com.bratalin.yangguang.database.dao.DBAction;
import com.bratalin.yangguang.event.JpushIdEvent;
import com.bratalin.yangguang.net.MHttp;
import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.net.Params;
import com.lltx.lib.sdk.net.callback.StringCallback;
import com.lltx.lib.sdk.tool.MLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * While running, binds this install's push registration id to the user on every JpushIdEvent
 * (posted once a user is known).
 */
public class JpushIdService extends Service {

    private static final String TAG = "JpushIdService";

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and the new
        // instance registers with EventBus again in onCreate.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind to the service.
        return null;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJpushIdEvent(JpushIdEvent event) {
        // Runs on the main thread (ThreadMode.MAIN), so the database read happens there; the
        // action is read afresh on each event.
        DBAction dbAction = DBAction.getInstance(this);
        dbAction.open();
        ActionDomain actionDomain = dbAction.getActionByRel("app.pt.bundling_jpush");
        dbAction.close();
        Params params = new Params();
        params.put("registrationId", JPushInterface.getRegistrationID(this));
        MHttp.doNewHttp(TAG, params, actionDomain, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                MLog.d(TAG, "push id bound");
            }

            @Override
            public void onError(Exception e) {
                MLog.d(TAG, "push id not bound: " + e.getMessage());
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
