/*
 * Latitude and longitude are kept as strings, so they travel exactly as written and must be parsed
 * before any math.
 */
package com.bratalin.yangguang.domain.js;

/**
 * 定位结果
 */
public class LocationDomain {
	private String latitude;
	private String longitude;

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
