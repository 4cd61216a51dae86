/*
 * Has no setters, so the list and each item are read-only once parsed. InfoListBean is a static
 * nested class so the parser can build it without an outer instance.
 */
package com.bratalin.yangguang.domain.home;

import com.lltx.lib.sdk.domain.ActionDomain;

import java.util.List;

/**
 * 快捷功能, parsed with Gson: field names are the JSON keys.
 */
public class HomeSelaction {
	private List<InfoListBean> infoList;

	public List<InfoListBean> getInfoList() {
		return infoList;
	}

	public static class InfoListBean {
		private String title;
		private String icon;
		private ActionDomain action;

		public String getTitle() {
			return title;
		}

		public String getIcon() {
			return icon;
		}

		public ActionDomain getAction() {
			return action;
		}
	}
}
