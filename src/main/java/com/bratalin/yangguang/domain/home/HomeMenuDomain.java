/*
 * One home-screen menu entry: an icon string, title and subtitle, a title colour, an image and the
 * ActionDomain to follow when the entry is chosen.
 */
package com.bratalin.yangguang.domain.home;

import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.domain.BaseImageDomain;

public class HomeMenuDomain {
	private String icon;
	/**
	 * Stored as a raw int; nothing here checks its range or format.
	 */
	private int title_color;
	private BaseImageDomain image;
	private ActionDomain action;
	private String title;
	private String subTitle;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getTitle_color() {
		return title_color;
	}

	public void setTitle_color(int title_color) {
		this.title_color = title_color;
	}

	public BaseImageDomain getImage() {
		return image;
	}

	public void setImage(BaseImageDomain image) {
		this.image = image;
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

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	@Override
	public String toString() {
		// Leaves out icon and title_color.
		return "HomeMenuDomain [image=" + image + ", action=" + action
				+ ", title=" + title + ", subTitle=" + subTitle + "]";
	}

}
