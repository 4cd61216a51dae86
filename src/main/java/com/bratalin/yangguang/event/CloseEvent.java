/*
 * Wraps an Integer for closing a page, passed straight to Event.
 */
package com.bratalin.yangguang.event;

import com.lltx.lib.sdk.event.Event;

/**
 * 关闭页面
 */
public class CloseEvent extends Event<Integer> {

	public CloseEvent(Integer data) {
		super(data);
	}

}
