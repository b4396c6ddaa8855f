// Stand-in for the Umeng analytics SDK (com.umeng.analytics): events are recorded in memory, nothing is sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum EScenarioType { E_UM_NORMAL }

    public static class UMAnalyticsConfig {
        final String appKey;
        final String channelId;
        final EScenarioType scenarioType;
        final boolean catchCrashes;

        public UMAnalyticsConfig(Context context, String appKey, String channelId,
                                 EScenarioType scenarioType, boolean catchCrashes) {
            this.appKey = appKey;
            this.channelId = channelId;
            this.scenarioType = scenarioType;
            this.catchCrashes = catchCrashes;
        }
    }

    /** One recorded event: its id and its attributes (empty when none were given). */
    public static final class Event {
        public final String id;
        public final Map<String, String> attributes;

        Event(String id, Map<String, String> attributes) {
            this.id = id;
            this.attributes = attributes == null ? Collections.<String, String>emptyMap()
                    : Collections.unmodifiableMap(new HashMap<String, String>(attributes));
        }

        @Override
        public String toString() {
            return attributes.isEmpty() ? id : id + " " + attributes;
        }
    }

    private static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
    private static volatile UMAnalyticsConfig config;
    private static volatile EScenarioType scenarioType;
    private static volatile String currentPage;

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    /**
     * The config is only kept: no app key is checked and no crash handler is installed, whatever
     * catchCrashes says, unlike the Umeng SDK.
     */
    public static void startWithConfigure(UMAnalyticsConfig analyticsConfig) {
        config = analyticsConfig;
        scenarioType = analyticsConfig.scenarioType;
    }

    /**
     * Only the activity's class name is remembered; the Umeng SDK also times the session for its
     * reports.
     */
    public static void onResume(Context context) {
        currentPage = context.getClass().getName();
    }

    public static void onPause(Context context) {
        if (context.getClass().getName().equals(currentPage)) {
            currentPage = null;
        }
    }

    public static void onEvent(Context context, String eventId) {
        events.add(new Event(eventId, null));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        events.add(new Event(eventId, attributes));
    }

    /** The events recorded so far, oldest first. */
    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<Event>(events);
        }
    }
}
