/*
 * A store as an id and a name, both strings; it is Serializable so it can be written out inside
 * ProvinceStoreDomain.
 */
package com.bratalin.yangguang.domain.store;

import java.io.Serializable;

/**
 * 门店
 */
public class StoreDomain implements Serializable {
	private String storeId;
	private String storeName;

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
}
