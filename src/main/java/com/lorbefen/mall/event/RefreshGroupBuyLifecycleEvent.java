/*
 * Declares an empty event class with no fields or behaviour.
 */
package com.lorbefen.mall.event;

public class RefreshGroupBuyLifecycleEvent {

}
