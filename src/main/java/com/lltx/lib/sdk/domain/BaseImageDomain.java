/*
 * A Serializable holder for an image's src, title and subtitle plus the ActionDomain a tap opens;
 * all fields start null and change only through the setters.
 */
package com.lltx.lib.sdk.domain;

import java.io.Serializable;

/**
 * An image with the action its tap opens
 */
public class BaseImageDomain implements Serializable {
	private String src;
	private ActionDomain action;
	private String title;
	private String subtitle;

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
}
