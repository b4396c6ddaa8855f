/*
 * Wraps one public boolean flag that is supplied when the event is built.
 */
package com.lorbefen.mall.event;

/**
 * 收藏事件
 */
public class CollectionEvent {

    public boolean collected;

    public CollectionEvent(boolean collected) {
        this.collected = collected;
    }
}
