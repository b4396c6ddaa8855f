/*
 * Exercises the page-state views of MyCommentListActivity through its showMessage,
 * showLoadingWithFlag and hideLoading calls. Two helpers read the state back. stateView finds the
 * BACKGROUND state by locating the message view inside the container and taking its parent.
 * dialogShowing reports the DIALOGTOAST state from the latest dialog Robolectric recorded. The
 * first test waits for the list to load before forcing a message, so the retry runs against a
 * loaded screen. The second clears the active network before launch, so the screen starts in its
 * progress state.
 */
package com.lorrevo.mobile.common.request.loadingmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.comment.MyCommentListActivity;
import com.lorrevo.mobile.activity.order.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The page states of a BaseActivity screen per LoadingUiType: BACKGROUND lays one state view over
 * the page container, DIALOGTOAST shows a loading dialog and toasts; the empty and fallback views
 * clear them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class LoadingManagerTest {

    /**
     * Returns null when no message view is inside the container, meaning no BACKGROUND state
     * covers the page. The lookup runs twice rather than being kept in a local.
     */
    private static View stateView(MyCommentListActivity screen) {
        return screen.getContainerLayout().findViewById(R.id.loading_manager_message) == null ? null
                : (View) screen.getContainerLayout().findViewById(R.id.loading_manager_message).getParent();
    }

    /**
     * getLatestDialog still returns a dialog after it is dismissed, so the isShowing check is what
     * tells an open loading dialog from a closed one.
     */
    private static boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof QCSDialogLoading && dialog.isShowing();
    }

    /** A failed load's page message offers a retry: it shows the loading dialog, and the loaded list clears both. */
    @Test
    public void pageMessageRetryLoadsAndTheResultClearsBothStates() {
        SignIn.demo();
        MyCommentListActivity screen = (MyCommentListActivity) AppDriver.launch(MyCommentListActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(screen).contains("味道清淡，敷完不黏"), 5000));
        // Confirms the first load left no dialog open, so the dialog seen after the retry tap
        // comes from the tap.
        assertFalse(dialogShowing());

        // As the screen's onError does.
        screen.showMessage(LoadingUiType.BACKGROUND, R.string.my_comment_empty);
        View state = stateView(screen);
        assertEquals(screen.getString(R.string.my_comment_empty),
                ((TextView) state.findViewById(R.id.loading_manager_message)).getText().toString());
        // A message state hides the progress view and shows the retry action instead.
        assertEquals(View.GONE, state.findViewById(R.id.loading_manager_progress).getVisibility());
        View retry = state.findViewById(R.id.loading_manager_action);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // The current latest dialog is kept so the check after the tap can tell a newly created
        // dialog from an old one.
        Dialog before = ShadowDialog.getLatestDialog();
        AppDriver.tap(retry);
        assertTrue("retry shows the loading dialog", ShadowDialog.getLatestDialog() instanceof QCSDialogLoading
                && ShadowDialog.getLatestDialog() != before);
        // Polls for both conditions because the reload finishes asynchronously. Its result must
        // dismiss the dialog and also remove the state view.
        assertTrue(AppDriver.waitUntil(() -> !dialogShowing() && stateView(screen) == null, 5000));
    }

    /** Offline the page shows its own progress; a hidden flag shows no dialog; messages of DIALOGTOAST are toasts. */
    @Test
    public void eachTypeShowsAndClearsItsOwnState() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the screen starts offline and shows its own progress state.
        shadowOf(cm).setActiveNetworkInfo(null);
        MyCommentListActivity screen = (MyCommentListActivity) AppDriver.launch(MyCommentListActivity.class);

        View state = stateView(screen);
        assertEquals(View.VISIBLE, state.findViewById(R.id.loading_manager_progress).getVisibility());
        assertEquals(View.GONE, state.findViewById(R.id.loading_manager_message).getVisibility());
        assertEquals(View.GONE, state.findViewById(R.id.loading_manager_action).getVisibility());
        // No dialog has been created at all, so the offline start uses only the page state.
        assertNull(ShadowDialog.getLatestDialog());

        screen.hideLoading(LoadingUiType.BACKGROUND);
        assertNull(stateView(screen));

        // With the flag false no dialog is even created, so the latest dialog stays null.
        screen.showLoadingWithFlag(LoadingUiType.DIALOGTOAST, false);
        assertNull(ShadowDialog.getLatestDialog());
        screen.showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        assertTrue(dialogShowing());
        // A DIALOGTOAST message closes the dialog and shows its text as a toast, never on the
        // page.
        screen.showMessage(LoadingUiType.DIALOGTOAST, R.string.my_comment_empty);
        assertFalse(dialogShowing());
        assertEquals(screen.getString(R.string.my_comment_empty), ShadowToast.getTextOfLatestToast());
        assertNull("a DIALOGTOAST message leaves the page alone", stateView(screen));
    }
}
