package com.lorrevo.mobile.activity.beautylive;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brilelia.uikit.component.refresh.PullToRefreshListView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.utils.ConfigurationWebView;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import org.robolectric.shadows.ShadowDialog;

/**
 * The way to the beauty-adviser screens: the legacy router's "BA" link from the home, as its
 * callers open it, and the list's rows.
 */
final class Live {

    private Live() {
    }

    /** The home, then the advisers' list through the "lorrevo-protocol://BA" link. */
    static Activity openList() {
        Activity list = openLink("lorrevo-protocol://BA");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.shown(list.getWindow().getDecorView(), "Lily") != null, 20000));
        return list;
    }

    /** The home, then the screen the legacy router opens for the link. */
    static Activity openLink(String link) {
        Activity main = AppDriver.launch(MainActivity.class);
        AppDriver.pump(300);
        ConfigurationWebView.getInstance().openUrl(main, link);
        return AppDriver.launch(AppDriver.nextStarted(main));
    }

    /** Taps the adviser's row in the list (scrolled to it as a user would) and opens the page it starts. */
    static Activity openDetail(Activity list, String name) {
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.content_lv)).getRefreshableView();
        View row = null;
        for (int i = 0; row == null && i < rows.getCount(); i++) {
            View at = AppDriver.row(rows, i);
            row = at != null && AppDriver.shown(at, name) != null ? at : null;
        }
        AppDriver.tap(row);
        Activity detail = AppDriver.launch(AppDriver.nextStarted(list));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.shown(detail.getWindow().getDecorView(), name) != null, 20000));
        return detail;
    }

    /** Waits for the next screen this one starts and opens it. */
    static Activity next(Activity from) {
        Intent[] next = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> (next[0] = AppDriver.nextStarted(from)) != null, 20000));
        return AppDriver.launch(next[0]);
    }

    /** Taps the shown CommonAlertDialog's button (DialogInterface.BUTTON_POSITIVE / NEGATIVE). */
    static void tapDialogButton(int which) {
        AppDriver.pump(200);
        android.app.AlertDialog shown = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CommonAlertDialog && dialog.isShowing()) {
                shown = (android.app.AlertDialog) dialog;
            }
        }
        assertTrue("no dialog shown", shown != null);
        AppDriver.tap(shown.getButton(which));
    }

    /** Taps the shown view with this text (or the parent that takes the tap). */
    static void tap(Activity activity, String text) {
        AppDriver.tap(AppDriver.shown(activity.getWindow().getDecorView(), text));
        AppDriver.pump(100);
    }

    static boolean shows(Activity activity, String text) {
        return AppDriver.screenTexts(activity).stream().anyMatch(t -> t.contains(text));
    }
}
