package com.bratalin.yangguang.domain.home;

import com.lltx.lib.sdk.domain.BaseImageDomain;

/**
 * 商品: an image with its title and the action its tap opens
 */
public class SrcGoodsDomain extends BaseImageDomain {
}
