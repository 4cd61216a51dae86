/*
 * Gives each activity a TitleBar as its toolbar, whose back button finishes the activity, and runs
 * at most one location request at a time. getLocation starts a fresh LocationClient and records it
 * together with its wrapping listener. stopLocation unregisters and stops whatever is recorded,
 * and onDestroy calls it so no request outlives the activity.
 */
package com.bratalin.yangguang.ui.base;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.bratalin.yangguang.ui.widgets.TitleBar;
import com.lltx.lib.sdk.base.activity.MBaseActivity;

/**
 * App activity base: the app's title bar (back finishes by default) and one-shot location.
 */
public class BaseActivity extends MBaseActivity {

    private LocationClient locationClient;
    private BDLocationListener locationListener;

    @Override
    protected View onCreateToolBar() {
        TitleBar bar = new TitleBar(this);
        bar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return bar;
    }

    public TitleBar getToolBar() {
        // The cast assumes the toolbar is the TitleBar built in onCreateToolBar.
        return (TitleBar) mToolBar;
    }

    /**
     * Requests one location fix; the listener gets it once, on the main thread. A running request
     * is stopped first.
     */
    public void getLocation(final BDLocationListener listener) {
        stopLocation();
        final LocationClient client = new LocationClient(getApplicationContext());
        BDLocationListener once = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A callback from a client that has since been replaced or stopped is dropped, so
                // the caller never gets a stale fix.
                if (locationClient != client) {
                    return;
                }
                // Stopping before delivery clears both fields, so the listener may call
                // getLocation again from inside its callback.
                stopLocation();
                listener.onReceiveLocation(location);
            }
        };
        locationClient = client;
        locationListener = once;
        client.registerLocationListener(once);
        client.start();
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
            locationListener = null;
        }
    }

    @Override
    protected void onDestroy() {
        stopLocation();
        super.onDestroy();
    }
}
