// Stands in for the share helper module's platform display names.
package umeng.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareUtils {

    public static String getRelName(SHARE_MEDIA media) {
        switch (media) {
            case SINA:
                return "新浪微博";
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            case WEIXIN_FAVORITE:
                return "微信收藏";
            default:
                return media.name();
        }
    }
}
