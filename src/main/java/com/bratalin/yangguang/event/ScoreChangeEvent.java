/*
 * Takes a primitive float, which is autoboxed to Float for the Event base.
 */
package com.bratalin.yangguang.event;

import com.lltx.lib.sdk.event.Event;

/**
 * 积分变动广播
 */
public class ScoreChangeEvent extends Event<Float> {

	public ScoreChangeEvent(float score) {
		super(score);
	}

}
