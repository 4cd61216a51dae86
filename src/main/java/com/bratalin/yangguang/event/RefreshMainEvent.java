/*
 * Wraps an Integer payload, passing it unchanged to the Event constructor.
 */
package com.bratalin.yangguang.event;

import com.lltx.lib.sdk.event.Event;

/** 更新数据 */
public class RefreshMainEvent extends Event<Integer> {

	public RefreshMainEvent(Integer data) {
		super(data);
	}

}
