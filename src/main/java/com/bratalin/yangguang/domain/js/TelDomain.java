/*
 * Holds one mobile number string, stored unchecked and unformatted.
 */
package com.bratalin.yangguang.domain.js;

/**
 * 拨打电话
 */
public class TelDomain {
	private String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
