/*
 * Wraps a city String, handed unchanged to the Event base constructor.
 */
package com.bratalin.yangguang.event;

import com.lltx.lib.sdk.event.Event;

/**
 * 城市改变
 */
public class CityChangeEvent extends Event<String> {

	public CityChangeEvent(String data) {
		super(data);
	}

}
