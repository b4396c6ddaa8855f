/*
 * Opens EggShellActivity after five taps on the view, each coming within 1000 ms of the one
 * before; a slower tap starts the count again at one.
 */
package com.lorrevo.mobile.eggshell;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.lorrevo.mobile.activity.eggshell.EggShellActivity;

public class EggShellClickListener implements View.OnClickListener {

    private long lastClickTime = 0L;
    private int clickCount = 0;

    @Override
    public void onClick(View view) {
        long current = SystemClock.elapsedRealtime();
        if (current - lastClickTime > 1000) {
            clickCount = 1;
        } else {
            clickCount++;
        }
        // Example: taps at 0, 400, 800, 1200 and 1600 ms count 1 to 5 and launch. The count then
        // drops to 0, so a sixth quick tap counts as 1.
        if (clickCount == 5) {
            Intent intent = new Intent(view.getContext(), EggShellActivity.class);
            view.getContext().startActivity(intent);
            clickCount = 0;
        }
        lastClickTime = current;
    }

}
