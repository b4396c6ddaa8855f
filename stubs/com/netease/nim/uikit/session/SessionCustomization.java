// Stand-in for the NetEase NIM UIKit session customization: extra toolbar buttons of a chat and its activity-result hook.
package com.netease.nim.uikit.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {

    public ArrayList<OptionsButton> buttons;

    /** Does nothing; a customization that starts activities overrides it to read their results. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public abstract static class OptionsButton implements Serializable {

        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }
}
