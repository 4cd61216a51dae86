/*
 * Marquee data: src and icon strings plus a list of GoodsDomain. setList stores the caller's list
 * itself, so later changes to that list show through here.
 */
package com.bratalin.yangguang.domain.home;

import com.bratalin.yangguang.domain.mine.GoodsDomain;
import java.util.List;

/**
 * 跑马灯
 */
public class ScrollBar {
	private String src;
	private String icon;
	private List<GoodsDomain> list;

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public List<GoodsDomain> getList() {
		return list;
	}

	public void setList(List<GoodsDomain> list) {
		this.list = list;
	}
}
