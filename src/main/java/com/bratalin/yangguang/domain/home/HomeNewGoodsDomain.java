/*
 * A block of goods on the home page, made of a list of SrcGoodsDomain items plus one ActionDomain
 * tied to the whole block.
 */
package com.bratalin.yangguang.domain.home;

import com.lltx.lib.sdk.domain.ActionDomain;

import java.util.List;

public class HomeNewGoodsDomain {
	private ActionDomain action;
	private List<SrcGoodsDomain> goods;

	public ActionDomain getAction() {
		return action;
	}

	public void setAction(ActionDomain action) {
		this.action = action;
	}

	public List<SrcGoodsDomain> getGoods() {
		return goods;
	}

	public void setGoods(List<SrcGoodsDomain> goods) {
		this.goods = goods;
	}

	@Override
	public String toString() {
		return "HomeNewGoodsDomain [action=" + action + ", goods=" + goods
				+ "]";
	}

}
