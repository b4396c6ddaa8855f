// Stand-in for the Slidr swipe-back library (com.r0adkll.slidr.Slidr): swipe-to-close is not rebuilt; attach only hands back a handle.
package com.r0adkll.slidr;

import android.app.Activity;

import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;

public class Slidr {

    public static SlidrInterface attach(Activity activity, SlidrConfig config) {
        return new SlidrInterface() {
        };
    }
}
