/*
 * Wraps the hot goods list; each entry is a ScoreGoodDomain, and setGoods stores the caller's list
 * itself rather than a copy.
 */
package com.bratalin.yangguang.domain.home;

import java.util.List;

/**
 * 热门商品
 */
public class HomeHotGoodDomain {
	private List<ScoreGoodDomain> goods;

	public List<ScoreGoodDomain> getGoods() {
		return goods;
	}

	public void setGoods(List<ScoreGoodDomain> goods) {
		this.goods = goods;
	}
}
