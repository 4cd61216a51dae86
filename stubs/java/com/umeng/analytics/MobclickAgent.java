// Stands in for UMeng analytics: records what the app reports instead of sending it.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

    public enum EScenarioType { E_UM_NORMAL }

    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private static EScenarioType scenarioType;
    private static boolean processKilled;

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void onEvent(Context context, String eventId) {
        // Kept in memory only; UMeng's agent uploads events to its servers.
        events.add(eventId);
    }

    public static void onKillProcess(Context context) {
        processKilled = true;
    }

    /** Event ids reported so far, oldest first. */
    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static EScenarioType getScenarioType() {
        return scenarioType;
    }

    public static boolean isProcessKilled() {
        return processKilled;
    }
}
