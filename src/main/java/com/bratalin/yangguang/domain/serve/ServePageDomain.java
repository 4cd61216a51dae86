/*
 * Holds a serve page: one BaseImageDomain banner and a list of ServeItemDomain entries. Both are
 * plain references that stay null when unset.
 */
package com.bratalin.yangguang.domain.serve;

import com.lltx.lib.sdk.domain.BaseImageDomain;

import java.util.List;

public class ServePageDomain {

	// banner设置
	private BaseImageDomain banner;
	private List<ServeItemDomain> list;

	public BaseImageDomain getBanner() {
		return banner;
	}

	public void setBanner(BaseImageDomain banner) {
		this.banner = banner;
	}

	public List<ServeItemDomain> getList() {
		return list;
	}

	public void setList(List<ServeItemDomain> list) {
		this.list = list;
	}

}
