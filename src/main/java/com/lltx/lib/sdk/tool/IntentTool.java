/*
 * Builds explicit intents for a class, optionally carrying one extra, and routes every activity
 * start through start. The extras use fixed keys so the target screen can read them back.
 */
package com.lltx.lib.sdk.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lltx.lib.sdk.base.activity.MBaseActivity;
import com.lltx.lib.sdk.domain.ActionDomain;

/**
 * Starts screens and services; the started screen reads an ActionDomain from {@link MBaseActivity#EXTRA_ACTION}
 * and a String from {@link #EXTRA_MSG}.
 */
public class IntentTool {

    public static final String EXTRA_MSG = "msg";

    public static void startActivity(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    public static void startActivity(Context context, Class<?> cls, ActionDomain action) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(MBaseActivity.EXTRA_ACTION, action);
        start(context, intent);
    }

    public static void startActivity(Context context, Class<?> cls, String msg) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_MSG, msg);
        start(context, intent);
    }

    public static void startService(Context context, Class<?> cls) {
        context.startService(new Intent(context, cls));
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application or a service,
        // needs FLAG_ACTIVITY_NEW_TASK or Android throws; an Activity context keeps the new screen
        // in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
