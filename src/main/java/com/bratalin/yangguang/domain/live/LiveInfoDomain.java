package com.bratalin.yangguang.domain.live;

import com.lltx.lib.sdk.domain.ActionDomain;

/**
 * 直播
 */
public class LiveInfoDomain {
	private String title;
	private String src;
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

	public ActionDomain getAction() {
		return action;
	}

	public void setAction(ActionDomain action) {
		this.action = action;
	}
}
