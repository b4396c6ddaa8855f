/*
 * Marker event with no fields; the instance itself is the whole message.
 */
package com.lorrevo.mobile.data.event;

public class AddressDeleteEvent {

    public AddressDeleteEvent(){

    }
}
