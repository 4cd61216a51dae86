/*
 * A level as a name and an int exp value; exp reads 0 when it was never set.
 */
package com.bratalin.yangguang.domain.mine;

/**
 * 会员等级
 */
public class LevelsDomain {
	private String name;
	private int exp;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}
}
