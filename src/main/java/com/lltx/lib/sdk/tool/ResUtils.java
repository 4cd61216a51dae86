/*
 * Looks up a drawable by its resource name in the app's own package through getIdentifier,
 * guarding against empty names first.
 */
package com.lltx.lib.sdk.tool;

import android.content.Context;
import android.text.TextUtils;

/**
 * Resource lookup by name.
 */
public class ResUtils {

    /** Id of the drawable called {@code name}, 0 when there is none. */
    public static int getResIdByName(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
