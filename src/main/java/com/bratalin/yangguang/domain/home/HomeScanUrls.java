/*
 * Holds a single url string for scanning, with no check on its form.
 */
package com.bratalin.yangguang.domain.home;

/**
 * 扫码地址
 */
public class HomeScanUrls {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
