/*
 * Store page data: an ActionDomain, a list of ProvinceStoreDomain entries, and the currently
 * chosen StoreDomain in choosedStore.
 */
package com.bratalin.yangguang.domain.store;

import com.lltx.lib.sdk.domain.ActionDomain;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so Java derives one from the class structure, and changing fields
 * changes that value.
 */
public class StorePageDomain implements Serializable {
	private ActionDomain action;
	private List<ProvinceStoreDomain> storeInfoList;
	/**
	 * Plain reference to the store picked from storeInfoList; nothing here ties it to an entry in
	 * that list.
	 */
	private StoreDomain choosedStore;

	public ActionDomain getAction() {
		return action;
	}

	public void setAction(ActionDomain action) {
		this.action = action;
	}

	public List<ProvinceStoreDomain> getStoreInfoList() {
		return storeInfoList;
	}

	public void setStoreInfoList(List<ProvinceStoreDomain> storeInfoList) {
		this.storeInfoList = storeInfoList;
	}

	public StoreDomain getChoosedStore() {
		return choosedStore;
	}

	public void setChoosedStore(StoreDomain choosedStore) {
		this.choosedStore = choosedStore;
	}

}
