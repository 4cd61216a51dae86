package com.bratalin.yangguang.event;

/**
 * 回到首页
 */
public class TurnShouYeEvent {
}
