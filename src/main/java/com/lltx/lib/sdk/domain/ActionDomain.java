/*
 * A Serializable value object describing a server-side action, passed between screens as the
 * EXTRA_ACTION intent extra. rel, href and text are public fields with matching accessors, so
 * either form reads the same value. It can carry an image, which in turn holds its own action;
 * both types are Serializable, so such nested objects travel together.
 */
package com.lltx.lib.sdk.domain;

import java.io.Serializable;

/**
 * An action the server hands out: rel names what it is, href where it goes, method how to ask.
 */
public class ActionDomain implements Serializable {
	public String rel;
	public String href;
	public String text;
	private String method;
	private String icon;
	private BaseImageDomain image;
	private boolean needTitle;
	private boolean needBottom;

	public ActionDomain() {
	}

	public ActionDomain(String rel, String href, String text, String method) {
		this.rel = rel;
		this.href = href;
		this.text = text;
		this.method = method;
	}

	/**
	 * Delegates the four shared fields to the shorter constructor; with the other constructors,
	 * needTitle and needBottom default to false.
	 */
	public ActionDomain(String rel, String href, String text, String method, boolean needTitle, boolean needBottom) {
		this(rel, href, text, method);
		this.needTitle = needTitle;
		this.needBottom = needBottom;
	}

	public String getRel() {
		return rel;
	}

	public void setRel(String rel) {
		this.rel = rel;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public BaseImageDomain getImage() {
		return image;
	}

	public void setImage(BaseImageDomain image) {
		this.image = image;
	}

	public boolean isNeedTitle() {
		return needTitle;
	}

	public void setNeedTitle(boolean needTitle) {
		this.needTitle = needTitle;
	}

	public boolean isNeedBottom() {
		return needBottom;
	}

	public void setNeedBottom(boolean needBottom) {
		this.needBottom = needBottom;
	}

	@Override
	public String toString() {
		// Lists only rel, href, text and method; icon, image and the two flags are left out.
		return "ActionDomain [rel=" + rel + ", href=" + href + ", text=" + text + ", method=" + method + "]";
	}
}
