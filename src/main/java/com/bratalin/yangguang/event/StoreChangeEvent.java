/*
 * Wraps a store name String, passed unchanged to the Event constructor.
 */
package com.bratalin.yangguang.event;

import com.lltx.lib.sdk.event.Event;

/**
 * 门店改变事件
 */
public class StoreChangeEvent extends Event<String> {

	public StoreChangeEvent(String storeName) {
		super(storeName);
	}
}
