/*
 * Event carrying a label, an active flag and an array of long times, plus four public int code
 * constants.
 */
package com.lorbefen.mall.event;

/**
 * 营销倒计时事件
 */
public class MarketingCountDownEvent {

    public static final int CODE_FIRST = 855;
    public static final int CODE_SECOND = 307;
    public static final int CODE_THIRD = 880;
    public static final int CODE_FOURTH = 269;

    public final String label;
    public final boolean active;
    /**
     * The final modifier fixes only the array reference. The constructor stores the caller's array
     * directly, so its elements can still change.
     */
    public final long[] times;

    public MarketingCountDownEvent(String label, boolean active, long[] times) {

        this.label = label;
        this.active = active;
        this.times = times;
    }
}
