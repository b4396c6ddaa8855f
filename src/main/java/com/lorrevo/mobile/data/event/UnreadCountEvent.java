/*
 * Empty event class; only its type carries meaning to receivers.
 */
package com.lorrevo.mobile.data.event;

public class UnreadCountEvent {

}
