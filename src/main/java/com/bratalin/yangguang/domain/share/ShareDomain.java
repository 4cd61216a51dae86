/*
 * Has no accessors; readers and writers use the four public String fields directly.
 */
package com.bratalin.yangguang.domain.share;

/**
 * 分享内容, read by its public fields.
 */
public class ShareDomain {
	public String title;
	public String url;
	public String desc;
	public String picUrl;
}
