package com.bratalin.yangguang.domain.home;

import com.lltx.lib.sdk.domain.BaseImageDomain;

/**
 * 轮播图: an image with its title and the action its tap opens
 */
public class HomeLoopAdDomain extends BaseImageDomain {
}
