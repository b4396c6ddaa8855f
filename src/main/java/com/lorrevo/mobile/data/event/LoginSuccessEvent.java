/*
 * Event with an optional Bundle of arguments; the no-argument constructor leaves it null.
 */
package com.lorrevo.mobile.data.event;

import android.os.Bundle;

public class LoginSuccessEvent {

    public Bundle args;

    public LoginSuccessEvent(){

    }
    public LoginSuccessEvent(Bundle mArgs){
        this.args = mArgs;
    }
}
