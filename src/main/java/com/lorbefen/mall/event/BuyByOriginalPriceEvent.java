/*
 * Declares an empty event class with no fields, so an instance carries only its type.
 */
package com.lorbefen.mall.event;

public class BuyByOriginalPriceEvent {

}
