package com.bratalin.yangguang.event;

/**
 * 关闭登录界面
 */
public class CloseLoginActivityEvent {
}
