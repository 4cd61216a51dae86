/*
 * A province with its stores, where selected is plain mutable state kept beside the data.
 * StoreDomain is Serializable too, so a whole province serializes whenever the list implementation
 * does.
 */
package com.bratalin.yangguang.domain.store;

import java.io.Serializable;
import java.util.List;

/**
 * 省份及门店
 */
public class ProvinceStoreDomain implements Serializable {
	private String provinceName;
	private boolean selected;
	private List<StoreDomain> stores;

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public List<StoreDomain> getStores() {
		return stores;
	}

	public void setStores(List<StoreDomain> stores) {
		this.stores = stores;
	}
}
