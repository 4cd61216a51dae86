/*
 * Serializable set of details that describe the device and app build. The single constructor needs
 * all eight values, because there is no no-argument constructor.
 */
package com.bratalin.yangguang.domain.base;

import java.io.Serializable;

/**
 * 设备信息
 */
public class DeviceInfoDomain implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Plain int with no range checked here.
	 */
	public int appType;
	public String appVersion;
	public String deviceModel;
	public String mobileOs;
	public String mobileOsVersion;
	public String uuid;
	public String carrier;
	public String resolution;

	public DeviceInfoDomain(int appType, String appVersion, String deviceModel,
			String mobileOs, String mobileOsVersion, String uuid,
			String carrier, String resolution) {
		super();
		this.appType = appType;
		this.appVersion = appVersion;
		this.deviceModel = deviceModel;
		this.mobileOs = mobileOs;
		this.mobileOsVersion = mobileOsVersion;
		this.uuid = uuid;
		this.carrier = carrier;
		this.resolution = resolution;
	}

}
