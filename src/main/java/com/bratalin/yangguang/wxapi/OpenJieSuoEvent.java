/*
 * Carries the open or close result integer as Event data, read back with getData().
 */
package com.bratalin.yangguang.wxapi;

import com.lltx.lib.sdk.event.Event;

/**
 * 开通/关闭指纹验证的结果: 0 已开通, 1 开通失败, 2 已关闭, 3 关闭失败
 */
public class OpenJieSuoEvent extends Event<Integer> {

    public OpenJieSuoEvent(Integer data) {
        super(data);
    }
}
