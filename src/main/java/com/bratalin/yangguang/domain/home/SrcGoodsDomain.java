package com.bratalin.yangguang.domain.home;

import com.lltx.lib.sdk.domain.ActionDomain;

/**
 * 商品
 */
public class SrcGoodsDomain {
	private String src;
	private String title;
	private ActionDomain action;

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ActionDomain getAction() {
		return action;
	}

	public void setAction(ActionDomain action) {
		this.action = action;
	}
}
