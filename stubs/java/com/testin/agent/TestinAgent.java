// Stands in for the Testin crash-report agent: records the key and channel it was started with.
package com.testin.agent;

import android.content.Context;

public class TestinAgent {

    /**
     * Only stores both values; Testin's agent starts crash reporting here.
     */
    private static String appKey;
    private static String channel;

    public static void init(Context context, String key, String channelId) {
        appKey = key;
        channel = channelId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }
}
