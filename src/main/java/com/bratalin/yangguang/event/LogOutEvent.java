package com.bratalin.yangguang.event;

/**
 * 退出登录
 */
public class LogOutEvent {
}
