/*
 * Carries the payment result code as Event data, read through getData().
 */
package com.bratalin.yangguang.wxapi;

import com.lltx.lib.sdk.event.Event;

/**
 * 微信支付结果: 0, -1, -2, 9000 或其他
 */
public class WxEvent extends Event<Integer> {

    public WxEvent(Integer data) {
        super(data);
    }
}
