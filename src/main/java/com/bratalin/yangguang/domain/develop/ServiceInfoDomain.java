/*
 * Holds the list of ServiceDomain entries; it stays null until setServerList is called.
 */
package com.bratalin.yangguang.domain.develop;

import java.util.List;

public class ServiceInfoDomain {
	private List<ServiceDomain> serverList;

	public List<ServiceDomain> getServerList() {
		return serverList;
	}

	public void setServerList(List<ServiceDomain> serverList) {
		this.serverList = serverList;
	}
}
