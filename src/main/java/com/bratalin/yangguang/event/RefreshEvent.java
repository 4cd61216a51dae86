package com.bratalin.yangguang.event;

/**
 * 刷新界面
 */
public class RefreshEvent {
}
