/*
 * Settings page data: a logo url string and a list of ActionDomain entries. setActions keeps the
 * list as passed rather than copying it.
 */
package com.bratalin.yangguang.domain.mine;

import com.lltx.lib.sdk.domain.ActionDomain;
import java.util.List;

/**
 * 设置页
 */
public class AboutPageDomain {
	private String logourl;
	private List<ActionDomain> actions;

	public String getLogourl() {
		return logourl;
	}

	public void setLogourl(String logourl) {
		this.logourl = logourl;
	}

	public List<ActionDomain> getActions() {
		return actions;
	}

	public void setActions(List<ActionDomain> actions) {
		this.actions = actions;
	}
}
