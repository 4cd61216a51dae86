/*
 * Update notice: the href to fetch, the text, a version string and a forceUpdate flag. It is
 * Serializable, so it can travel in an Intent extra or a Bundle.
 */
package com.bratalin.yangguang.domain.logo;

import java.io.Serializable;

/**
 * 更新信息 (H5 package or APK)
 */
public class UpdateDomain implements Serializable {
	private String href;
	private String text;
	private String version;
	/**
	 * false unless set; because the getter is isForceUpdate, bean tools see the property as
	 * forceUpdate.
	 */
	private boolean forceUpdate;

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
}
