package com.bratalin.yangguang.domain.live;

import com.lltx.lib.sdk.domain.BaseImageDomain;

/**
 * 直播: an image with its title and the action its tap opens
 */
public class LiveInfoDomain extends BaseImageDomain {
}
