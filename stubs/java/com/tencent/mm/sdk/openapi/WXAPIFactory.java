// Stands in for the old WeChat SDK's factory: the handle keeps the app id it is registered with.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    private static String registeredAppId;

    /**
     * context, appId and checkSignature are ignored; registerApp always returns true.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return true;
            }
        };
    }

    public static String getRegisteredAppId() {
        return registeredAppId;
    }
}
