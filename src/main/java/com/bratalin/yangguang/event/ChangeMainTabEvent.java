/*
 * Wraps an Integer for a main-tab change, passing it unchanged to Event.
 */
package com.bratalin.yangguang.event;

import com.lltx.lib.sdk.event.Event;

/**
 * 主tab改变广播
 */
public class ChangeMainTabEvent extends Event<Integer> {

	public ChangeMainTabEvent(Integer data) {
		super(data);
	}

}
