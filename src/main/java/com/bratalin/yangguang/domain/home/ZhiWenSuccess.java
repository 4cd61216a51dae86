/*
 * info is an untyped Object, so readers must check its runtime type before use.
 */
package com.bratalin.yangguang.domain.home;

/**
 * 指纹密码校验结果
 */
public class ZhiWenSuccess {
	private Object info;

	public Object getInfo() {
		return info;
	}

	public void setInfo(Object info) {
		this.info = info;
	}
}
