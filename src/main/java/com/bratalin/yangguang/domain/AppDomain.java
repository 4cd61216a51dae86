/*
 * Holds the device and app facts that MHttp sends with every request. The token fills the Token
 * header, the whole object is serialized by fastjson into the DeviceInfo header, and host becomes
 * the base for relative hrefs. fastjson reads the object through its getters, so each getter's
 * property name is a JSON key. Renaming getChannel_value or isLogin changes the keys the server
 * receives.
 */
package com.bratalin.yangguang.domain;

/**
 * 设备与应用信息, sent to the server as DeviceInfo JSON
 */
public class AppDomain {
	private String h5version;
	/**
	 * The base address for relative hrefs in MHttp.url, which strips any trailing slashes. When it
	 * is empty or null, MHttp falls back to its default host.
	 */
	private String host;
	private String channel;
	private int height;
	private int width;
	private String appVersion;
	/**
	 * Also sent on its own as the Token header, where null goes out as an empty value.
	 */
	private String token;
	private boolean login;
	private String deviceModel;
	private String mobileOs;
	private String mobileOsVersion;
	/**
	 * Kept as a separate string beside the numeric width and height.
	 */
	private String resolution;
	private String account;
	private String carrier;
	private String uuid;
	private String channel_value;

	public String getH5version() {
		return h5version;
	}

	public void setH5version(String h5version) {
		this.h5version = h5version;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getMobileOs() {
		return mobileOs;
	}

	public void setMobileOs(String mobileOs) {
		this.mobileOs = mobileOs;
	}

	public String getMobileOsVersion() {
		return mobileOsVersion;
	}

	public void setMobileOsVersion(String mobileOsVersion) {
		this.mobileOsVersion = mobileOsVersion;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getChannel_value() {
		return channel_value;
	}

	public void setChannel_value(String channel_value) {
		this.channel_value = channel_value;
	}
}
