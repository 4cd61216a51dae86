/*
 * Carries a live page's two LiveInfoDomain lists, recommend and list. The setters store the passed
 * list reference as is, so later changes to that list show through the getters.
 */
package com.bratalin.yangguang.domain.live;

import java.util.List;

public class LivePageDomain {

	private List<LiveInfoDomain> recommend;
	private List<LiveInfoDomain> list;

	public List<LiveInfoDomain> getRecommend() {
		return recommend;
	}

	public void setRecommend(List<LiveInfoDomain> recommend) {
		this.recommend = recommend;
	}

	public List<LiveInfoDomain> getList() {
		return list;
	}

	public void setList(List<LiveInfoDomain> list) {
		this.list = list;
	}

}
