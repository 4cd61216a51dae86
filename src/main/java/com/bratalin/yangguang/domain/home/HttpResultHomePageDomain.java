/*
 * Mirrors the full home-page response, with one field for each page section: scan links, scroll
 * bar, store info, two slider lists, navigation actions, two new-goods blocks, menus, hot goods
 * and social entries. It only holds values. Every field is null until its setter runs, so readers
 * must expect a missing section.
 */
package com.bratalin.yangguang.domain.home;

import com.bratalin.yangguang.domain.store.StorePageDomain;
import com.lltx.lib.sdk.domain.ActionDomain;

import java.util.List;

public class HttpResultHomePageDomain {

    /**
     * Entries of HomeScanUrls for the page.
     */
    private List<HomeScanUrls> scanUrls;
	private ScrollBar scrollBar;
	private StorePageDomain storeInfo;
	/**
	 * sliders and sliders2 share one element type and are filled on their own.
	 */
	private List<HomeLoopAdDomain> sliders;
	/**
	 * Navigation items are plain ActionDomain objects, with no extra display fields.
	 */
	private List<ActionDomain> navigations;
	private List<HomeLoopAdDomain> sliders2;
	private HomeNewGoodsDomain newGoods;
	/**
	 * Second block of the same type as newGoods; the two are held apart.
	 */
	private HomeNewGoodsDomain newGoods2;
	/**
	 * Each menu entry carries its own action and image.
	 */
	private List<HomeMenuDomain> menus;
	/**
	 * A single object, not a list, unlike the other goods sections.
	 */
	private HomeHotGoodDomain hotGoods;
	/**
	 * Social section entries, kept in received order.
	 */
	private List<HomeSocialDomain> social;

    public List<HomeScanUrls> getScanUrls() {
        return scanUrls;
    }

    public void setScanUrls(List<HomeScanUrls> scanUrls) {
        this.scanUrls = scanUrls;
    }

    public ScrollBar getScrollBar() {
		return scrollBar;
	}

	public void setScrollBar(ScrollBar scrollBar) {
		this.scrollBar = scrollBar;
	}

	public StorePageDomain getStoreInfo() {
		return storeInfo;
	}

	public void setStoreInfo(StorePageDomain storeInfo) {
		this.storeInfo = storeInfo;
	}

	public List<HomeLoopAdDomain> getSliders() {
		return sliders;
	}

	public void setSliders(List<HomeLoopAdDomain> sliders) {
		this.sliders = sliders;
	}

	public List<ActionDomain> getNavigations() {
		return navigations;
	}

	public void setNavigations(List<ActionDomain> navigations) {
		this.navigations = navigations;
	}

	public List<HomeLoopAdDomain> getSliders2() {
		return sliders2;
	}

	public void setSliders2(List<HomeLoopAdDomain> sliders2) {
		this.sliders2 = sliders2;
	}

	public HomeNewGoodsDomain getNewGoods() {
		return newGoods;
	}

	public void setNewGoods(HomeNewGoodsDomain newGoods) {
		this.newGoods = newGoods;
	}

	public HomeNewGoodsDomain getNewGoods2() {
		return newGoods2;
	}

	public void setNewGoods2(HomeNewGoodsDomain newGoods2) {
		this.newGoods2 = newGoods2;
	}

	public List<HomeMenuDomain> getMenus() {
		return menus;
	}

	public void setMenus(List<HomeMenuDomain> menus) {
		this.menus = menus;
	}

	public HomeHotGoodDomain getHotGoods() {
		return hotGoods;
	}

	public void setHotGoods(HomeHotGoodDomain hotGoods) {
		this.hotGoods = hotGoods;
	}

	public List<HomeSocialDomain> getSocial() {
		return social;
	}

	public void setSocial(List<HomeSocialDomain> social) {
		this.social = social;
	}

}
