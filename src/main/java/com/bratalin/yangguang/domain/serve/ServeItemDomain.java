package com.bratalin.yangguang.domain.serve;

import com.lltx.lib.sdk.domain.BaseImageDomain;

/**
 * 服务: an image with its title and the action its tap opens
 */
public class ServeItemDomain extends BaseImageDomain {
}
