/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.lorrevo.mobile.data.event;

public class UpdateMembershipCardListEvent {

    public UpdateMembershipCardListEvent(){

    }

}
