/*
 * Declares an empty event class; an instance carries only its type.
 */
package com.lorbefen.mall.event;

public class OpenGroupEvent {
}
