package com.bratalin.yangguang.domain.home;

import com.lltx.lib.sdk.domain.BaseImageDomain;

/**
 * 社交: an image with its title and the action its tap opens
 */
public class HomeSocialDomain extends BaseImageDomain {
}
