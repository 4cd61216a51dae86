/*
 * The welcome page's show flag and the ActionDomain tied to it; show is a primitive, so an unset
 * flag reads as false.
 */
package com.bratalin.yangguang.domain.logo;

import com.lltx.lib.sdk.domain.ActionDomain;

/**
 * 欢迎页
 */
public class WelcomeDomain {
	private boolean show;
	private ActionDomain action;

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public ActionDomain getAction() {
		return action;
	}

	public void setAction(ActionDomain action) {
		this.action = action;
	}
}
