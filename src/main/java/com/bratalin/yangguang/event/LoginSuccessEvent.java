/*
 * Wraps a MinePageDomain so subscribers receive it through the shared Event base.
 */
package com.bratalin.yangguang.event;

import com.bratalin.yangguang.domain.mine.MinePageDomain;
import com.lltx.lib.sdk.event.Event;

/**
 * 登录成功后传递个人中心页面bean
 */
public class LoginSuccessEvent extends Event<MinePageDomain> {

	public LoginSuccessEvent(MinePageDomain data) {
		super(data);
	}
}
