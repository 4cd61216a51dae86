/*
 * Data for the personal-center page. It holds qrCode, editPersonalInfo and messageCenter actions,
 * a token string, a UserDomain, LevelsDomain and navigation lists, a GoodsDomain recommand entry
 * and an unread message count. LoginSuccessEvent carries an instance of this class.
 */
package com.bratalin.yangguang.domain.mine;

import com.lltx.lib.sdk.domain.ActionDomain;

import java.util.List;

/**
 * 个人中心
 */
public class MinePageDomain {
	private ActionDomain qrCode;
	private ActionDomain editPersonalInfo;
	/**
	 * Kept as a plain String with no validation; null until a value is set.
	 */
	private String token;
	private UserDomain user;
	/**
	 * The list reference is stored as given by the setter, with no copy.
	 */
	private List<LevelsDomain> levels;
	private List<ActionDomain> navigations;
	private GoodsDomain recommand;
	/**
	 * A primitive int, so it reads 0 when never set rather than null.
	 */
	private int unreadMessageNumber;
	private ActionDomain messageCenter;


	public ActionDomain getQrCode() {
		return qrCode;
	}

	public void setQrCode(ActionDomain qrCode) {
		this.qrCode = qrCode;
	}

	public ActionDomain getEditPersonalInfo() {
		return editPersonalInfo;
	}

	public void setEditPersonalInfo(ActionDomain editPersonalInfo) {
		this.editPersonalInfo = editPersonalInfo;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public UserDomain getUser() {
		return user;
	}

	public void setUser(UserDomain user) {
		this.user = user;
	}

	public List<LevelsDomain> getLevels() {
		return levels;
	}

	public void setLevels(List<LevelsDomain> levels) {
		this.levels = levels;
	}

	public List<ActionDomain> getNavigations() {
		return navigations;
	}

	public void setNavigations(List<ActionDomain> navigations) {
		this.navigations = navigations;
	}

	public GoodsDomain getRecommand() {
		return recommand;
	}

	public void setRecommand(GoodsDomain recommand) {
		this.recommand = recommand;
	}

	public int getUnreadMessageNumber() {
		return unreadMessageNumber;
	}

	public void setUnreadMessageNumber(int unreadMessageNumber) {
		this.unreadMessageNumber = unreadMessageNumber;
	}

	public ActionDomain getMessageCenter() {
		return messageCenter;
	}

	public void setMessageCenter(ActionDomain messageCenter) {
		this.messageCenter = messageCenter;
	}
}
