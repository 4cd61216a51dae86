/*
 * Describes the market page. It holds a myExchange action, HomeLoopAdDomain slider entries, a nav
 * list of actions, and three ListImageDomain sections: recommand, promotion and gift. All fields
 * are plain references with unchecked getters and setters, so unset ones read as null.
 */
package com.bratalin.yangguang.domain.market;

import com.bratalin.yangguang.domain.home.HomeLoopAdDomain;
import com.lltx.lib.sdk.domain.ActionDomain;

import java.util.List;

public class MarketPageDomain {

	/**
	 * The fully qualified ActionDomain names here and below refer to the same class as the import.
	 */
	private com.lltx.lib.sdk.domain.ActionDomain myExchange;
	private List<HomeLoopAdDomain> sliders;
	/**
	 * Ordered list of navigation actions; the setter keeps the caller's list reference rather than
	 * a copy.
	 */
	private List<com.lltx.lib.sdk.domain.ActionDomain> nav;
	private ListImageDomain recommand;
	private ListImageDomain promotion;
	private ListImageDomain gift;

	public com.lltx.lib.sdk.domain.ActionDomain getMyExchange() {
		return myExchange;
	}

	public void setMyExchange(com.lltx.lib.sdk.domain.ActionDomain myExchange) {
		this.myExchange = myExchange;
	}

	public List<HomeLoopAdDomain> getSliders() {
		return sliders;
	}

	public void setSliders(List<HomeLoopAdDomain> sliders) {
		this.sliders = sliders;
	}

	public List<com.lltx.lib.sdk.domain.ActionDomain> getNav() {
		return nav;
	}

	public void setNav(List<com.lltx.lib.sdk.domain.ActionDomain> nav) {
		this.nav = nav;
	}

	public ListImageDomain getRecommand() {
		return recommand;
	}

	public void setRecommand(ListImageDomain recommand) {
		this.recommand = recommand;
	}

	public ListImageDomain getPromotion() {
		return promotion;
	}

	public void setPromotion(ListImageDomain promotion) {
		this.promotion = promotion;
	}

	public ListImageDomain getGift() {
		return gift;
	}

	public void setGift(ListImageDomain gift) {
		this.gift = gift;
	}
}
