/*
 * Holds a start-up response: an advertisement image, three separate UpdateDomain slots (update,
 * update_app, apkUpdate), a WelcomeDomain and a list of ActionDomain entries. Each field has its
 * own getter and setter pair with no checks, so any field that is never set stays null.
 */
package com.bratalin.yangguang.domain.logo;

import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.domain.BaseImageDomain;

import java.util.List;

/**
 * 广告、更新
 */
public class HttpResultStartPageDomain {

	// 启动页广告
	private BaseImageDomain advertisement;

	// 升级信息
	private UpdateDomain update;

	// 升级信息
	private UpdateDomain update_app;
	// 升级信息
	private UpdateDomain apkUpdate;

	// 引导页
	private WelcomeDomain welcome;

	/**
	 * The getter returns the same list object the setter stored, so edits through either reference
	 * are shared.
	 */
	private List<ActionDomain> actions;

	public UpdateDomain getApkUpdate() {
		return apkUpdate;
	}

	public void setApkUpdate(UpdateDomain apkUpdate) {
		this.apkUpdate = apkUpdate;
	}

	public BaseImageDomain getAdvertisement() {
		return advertisement;
	}

	public UpdateDomain getUpdate_app() {
		return update_app;
	}

	public void setUpdate_app(UpdateDomain update_app) {
		this.update_app = update_app;
	}

	public void setAdvertisement(BaseImageDomain advertisement) {
		this.advertisement = advertisement;
	}

	public UpdateDomain getUpdate() {
		return update;
	}

	public void setUpdate(UpdateDomain update) {
		this.update = update;
	}

	public List<ActionDomain> getActions() {
		return actions;
	}

	public void setActions(List<ActionDomain> actions) {
		this.actions = actions;
	}

	public WelcomeDomain getWelcome() {
		return welcome;
	}

	public void setWelcome(WelcomeDomain welcome) {
		this.welcome = welcome;
	}

	@Override
	public String toString() {
		// Builds the text from every field, using each nested type's own toString; null fields
		// print as "null".
		return "HttpResultStartPageDomain{" +
				"advertisement=" + advertisement +
				", update=" + update +
				", update_app=" + update_app +
				", apkUpdate=" + apkUpdate +
				", welcome=" + welcome +
				", actions=" + actions +
				'}';
	}
}
