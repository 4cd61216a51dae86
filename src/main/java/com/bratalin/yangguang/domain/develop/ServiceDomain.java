/*
 * A named server, with name and host stored as plain strings and no checks on either.
 */
package com.bratalin.yangguang.domain.develop;

/**
 * 服务器
 */
public class ServiceDomain {
	private String name;
	private String host;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}
}
