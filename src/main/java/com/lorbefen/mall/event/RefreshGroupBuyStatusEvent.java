/*
 * Declares an empty event class; only its type distinguishes it.
 */
package com.lorbefen.mall.event;

public class RefreshGroupBuyStatusEvent {

}
