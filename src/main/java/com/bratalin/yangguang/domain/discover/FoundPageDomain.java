/*
 * Wraps one list of FoundItemDomain entries; it stays null until set.
 */
package com.bratalin.yangguang.domain.discover;

import java.util.List;

public class FoundPageDomain {
	private List<FoundItemDomain> list;

	public List<FoundItemDomain> getList() {
		return list;
	}

	public void setList(List<FoundItemDomain> list) {
		this.list = list;
	}

}
