/*
 * Holds a serializable JavaScript bridge message as public fields: rel for the action, a callback
 * name, and data, title and content strings. toString prints all five fields.
 */
package com.bratalin.yangguang.domain.js;

import java.io.Serializable;

public class JSDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	// 行为
	public String rel;
	public String callback; // js回调
	
	public String data;
	public String title;
	public String content;
	
	

	@Override
	public String toString() {
		return "JSDomain{" +
				"rel='" + rel + '\'' +
				", callback='" + callback + '\'' +
				", data='" + data + '\'' +
				", title='" + title + '\'' +
				", content='" + content + '\'' +
				'}';
	}
}
