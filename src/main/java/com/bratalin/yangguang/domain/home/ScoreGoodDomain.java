/*
 * Adds a score to the shared image item; the score stays a String, so any arithmetic needs parsing
 * first.
 */
package com.bratalin.yangguang.domain.home;

import com.lltx.lib.sdk.domain.BaseImageDomain;

/**
 * 积分商品: an image with its title, its score and the action its tap opens
 */
public class ScoreGoodDomain extends BaseImageDomain {
	private String score;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
