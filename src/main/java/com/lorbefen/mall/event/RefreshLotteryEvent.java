package com.lorbefen.mall.event;

/**
 * Posted when a lottery's countdown ends, so the detail screen reloads its status.
 */
public class RefreshLotteryEvent {
}
