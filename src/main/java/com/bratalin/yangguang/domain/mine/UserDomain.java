/*
 * Member data as plain fields with getters and setters and no checks. It holds the mobile and name
 * strings, the photo and card image strings, the card number and type, a float score, an int exp,
 * a canUpgrade flag and a hint text.
 */
package com.bratalin.yangguang.domain.mine;

/**
 * 会员信息
 */
public class UserDomain {
	private String mobile;
	private String userName;
	private String userPhoto;
	private String cardNum;
	private String cardType;
	private String cardImage1;
	private String cardImage2;
	/**
	 * A float, unlike the int exp: fractional scores survive, but values beyond about seven
	 * significant digits lose precision.
	 */
	private float score;
	/**
	 * The getter is isCanUpgrade, so bean readers name the property canUpgrade.
	 */
	private boolean canUpgrade;
	private int exp;
	private String hint;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardImage1() {
		return cardImage1;
	}

	public void setCardImage1(String cardImage1) {
		this.cardImage1 = cardImage1;
	}

	public String getCardImage2() {
		return cardImage2;
	}

	public void setCardImage2(String cardImage2) {
		this.cardImage2 = cardImage2;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public boolean isCanUpgrade() {
		return canUpgrade;
	}

	public void setCanUpgrade(boolean canUpgrade) {
		this.canUpgrade = canUpgrade;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}
}
