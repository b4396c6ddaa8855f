package com.brilelia.lib.foundation.event;

/**
 * The SDK's event bus: EventBus 2 (de.greenrobot:eventbus), which calls a subscriber's public
 * onEvent, onEventMainThread, onEventBackgroundThread and onEventAsync methods by their names.
 */
public class EventBus extends de.greenrobot.event.EventBus {

    private static final EventBus defaultInstance = new EventBus();

    public static EventBus getDefault() {
        return defaultInstance;
    }
}
