/*
 * Holds a single public boolean flag that is set by the constructor.
 */
package com.lorbefen.mall.event;

/**
 * 浏览历史
 */
public class HistoryEvent {
    public boolean cleared;

    public HistoryEvent(boolean cleared) {
        this.cleared = cleared;
    }
}
