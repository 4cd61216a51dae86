/*
 * Pairs a title with one ActionDomain and one BaseImageDomain. MinePageDomain holds one of these
 * as its recommand field. Getters and setters store and return references unchanged.
 */
package com.bratalin.yangguang.domain.mine;

import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.domain.BaseImageDomain;

/**
 * 推荐商品
 */
public class GoodsDomain {
	private String title;
	private ActionDomain action;
	private BaseImageDomain image;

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

	public BaseImageDomain getImage() {
		return image;
	}

	public void setImage(BaseImageDomain image) {
		this.image = image;
	}

	@Override
	public String toString() {
		// Uses the nested types' own toString for action and image; null fields print as "null".
		return "GoodsDomain [title=" + title + ", action=" + action + ", image=" + image + "]";
	}

}
