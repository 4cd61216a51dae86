package com.bratalin.yangguang.domain.home;

import com.lltx.lib.sdk.domain.ActionDomain;

/**
 * 积分商品
 */
public class ScoreGoodDomain {
	private String title;
	private String src;
	private String score;
	private ActionDomain action;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public ActionDomain getAction() {
		return action;
	}

	public void setAction(ActionDomain action) {
		this.action = action;
	}
}
