/*
 * A titled section that pairs one ActionDomain with a list of BaseImageDomain images.
 * MarketPageDomain uses it for its recommand, promotion and gift sections. The fully qualified
 * ActionDomain name refers to the imported class.
 */
package com.bratalin.yangguang.domain.market;

import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.domain.BaseImageDomain;

import java.util.List;

public class ListImageDomain {
	private String title;
	private com.lltx.lib.sdk.domain.ActionDomain action;
	private List<BaseImageDomain> imageList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public com.lltx.lib.sdk.domain.ActionDomain getAction() {
		return action;
	}

	public void setAction(com.lltx.lib.sdk.domain.ActionDomain action) {
		this.action = action;
	}

	public List<BaseImageDomain> getImageList() {
		return imageList;
	}

	public void setImageList(List<BaseImageDomain> imageList) {
		this.imageList = imageList;
	}

}
