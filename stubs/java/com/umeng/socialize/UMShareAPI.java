// Stands in for UMeng social sign-in: answers with the platform accounts a settings file names.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Accounts come from the properties file named by System property "socialize.accounts"
 * (default "stubs/socialize.properties"), keys "platform.field" (qq.openid, weixin.unionid, sina.idstr, ...).
 * A platform whose id key is missing has no account: sign-in reports onCancel.
 */
public class UMShareAPI {

    public static final int ACTION_AUTH = 0;
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_INFO = 2;

    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<SHARE_MEDIA, String> tokens = Collections.synchronizedMap(new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class));

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        if (context != null) {
            ContextUtil.setContext(context.getApplicationContext());
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTH, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_INFO, listener);
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        tokens.remove(platform);
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
                }
            });
        }
    }

    public boolean isAuthorized(SHARE_MEDIA platform) {
        return tokens.containsKey(platform);
    }

    /**
     * Empty here; UMeng's UMShareAPI passes the result on to the platform SDK that began the
     * sign-in or share.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Dialog shown = Config.showDialog();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Config.dismissDialog(shown);
                Map<String, String> account;
                try {
                    account = readAccount(platform);
                } catch (IOException e) {
                    listener.onError(platform, action, e);
                    return;
                }
                if (account == null) {
                    listener.onCancel(platform, action);
                    return;
                }
                if (!tokens.containsKey(platform)) {
                    // The access_token is a random UUID kept until deleteOauth; UMeng's API
                    // returns the token issued by the platform.
                    tokens.put(platform, UUID.randomUUID().toString());
                }
                Map<String, String> data = new HashMap<>();
                if (action == ACTION_AUTH) {
                    data.put("uid", account.get(idKey(platform)));
                    data.put("access_token", tokens.get(platform));
                } else if (platform == SHARE_MEDIA.SINA) {
                    data.put("result", JSON.toJSONString(account));
                } else {
                    data.putAll(account);
                }
                listener.onComplete(platform, action, data);
            }
        });
    }

    private static String idKey(SHARE_MEDIA platform) {
        switch (platform) {
            case SINA:
                return "idstr";
            case WEIXIN:
                return "unionid";
            case QQ:
                return "openid";
            default:
                return null;
        }
    }

    /** The platform's account fields (prefix stripped), or null when the file names none; no file = no accounts. */
    private static Map<String, String> readAccount(SHARE_MEDIA platform) throws IOException {
        String idKey = idKey(platform);
        File file = new File(System.getProperty("socialize.accounts", "stubs/socialize.properties"));
        if (idKey == null || !file.isFile()) {
            return null;
        }
        Properties props = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            props.load(in);
        }
        String prefix = platform.name().toLowerCase(Locale.ROOT) + ".";
        Map<String, String> account = new HashMap<>();
        for (String key : props.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                account.put(key.substring(prefix.length()), props.getProperty(key).trim());
            }
        }
        String id = account.get(idKey);
        return id == null || id.isEmpty() ? null : account;
    }
}
