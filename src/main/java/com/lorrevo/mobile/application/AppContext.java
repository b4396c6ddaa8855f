/*
 * Exposes startup flags read from boolean resources through one static Constant. BaseApplication
 * calls init during framework setup. getConstant returns null until init has run, and each init
 * call replaces the instance.
 */
package com.lorrevo.mobile.application;

import android.content.Context;
import android.content.res.Resources;

import com.lorrevo.mobile.R;

public class AppContext {


    private static Constant constant;

    public static void init(Context context){
        constant = new Constant(context);
    }

    public static Constant getConstant() {
        return constant;
    }

    public static class Constant {

        private boolean verifyPhoto = true;
        private boolean invitationCodeEnabled = false;

        /**
         * The resource values overwrite the field defaults. The constructor is private, so only
         * init creates instances.
         */
        private Constant(Context context){
            Resources res = context.getResources();
            setVerifyPhoto(res.getBoolean(R.bool.verifyPhoto));
            setInvitationCodeEnabled(res.getBoolean(R.bool.invitation_code_enable));

        }

        public boolean isVerifyPhoto() {
            return verifyPhoto;
        }

        public boolean isInvitationCodeEnabled() {
            return invitationCodeEnabled;
        }

        private void setInvitationCodeEnabled(boolean invitationCodeEnabled) {
            this.invitationCodeEnabled = invitationCodeEnabled;
        }

        private void setVerifyPhoto(boolean verifyPhoto) {
            this.verifyPhoto = verifyPhoto;
        }

    }

}
