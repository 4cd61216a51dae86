// Stands in for the old WeChat SDK's API handle (libammsdk).
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);
}
