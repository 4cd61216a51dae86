package com.bratalin.yangguang.domain.discover;

import com.lltx.lib.sdk.domain.BaseImageDomain;

/**
 * 发现: an image with its title and the action its tap opens
 */
public class FoundItemDomain extends BaseImageDomain {
}
