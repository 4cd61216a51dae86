/*
 * Carries the integer result as Event data, which subscribers read through getData().
 */
package com.bratalin.yangguang.wxapi;

import com.lltx.lib.sdk.event.Event;

/**
 * 指纹验证结果: 0 成功, 1 取消, 2 出错
 */
public class JieSuoEvent extends Event<Integer> {

    public JieSuoEvent(Integer data) {
        super(data);
    }
}
