/*
 * Tests AlertDialogManager. The error dialog shows a fixed title and Ok/Cancel buttons, and show
 * returns null for type 2. A custom dialog hides empty parts and replaces the one already shown.
 * Button clicks reach the listener, including after the activity is recreated. The listener
 * records each callback in clicks, so each test can check exactly which buttons fired and in what
 * order.
 */
package com.garvorio.merchant.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.garvorio.merchant.AppTestBase;
import com.garvorio.merchant.R;
import com.garvorio.merchant.activity.DashBoardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class AlertDialogManagerTest extends AppTestBase {
    /**
     * JUnit creates a new instance for each test, so this list starts empty in every test.
     */
    private final List<String> clicks = new ArrayList<>();
    private final AlertDialog.AlertDialogClickListener listener = new AlertDialog.AlertDialogClickListener() {
        public void alertDialogPositiveButtonClicked() {
            clicks.add("positive");
        }

        public void alertDialogNegativeButtonClicked() {
            clicks.add("negative");
        }

        public void alertDialogOutsideClicked() {
            clicks.add("outside");
        }
    };

    private static TextView view(Dialog dialog, int id) {
        return (TextView) dialog.findViewById(id);
    }

    @Test
    public void errorDialogShowsTitleMessageButtonsAndCloses() {
        DashBoardActivity activity = dashboard();
        // The dialog is created after the fragment transaction runs, so getDialog stays null until
        // the wait.
        AlertDialog alertDialog = AlertDialogManager.show(activity, AlertDialogManager.ALERT_ERROR, "No network", listener);
        waitUntil(() -> alertDialog.getDialog() != null);
        Dialog dialog = alertDialog.getDialog();
        assertEquals("Error", view(dialog, R.id.alert_textView_title).getText().toString());
        assertEquals("No network", view(dialog, R.id.alert_textView_message).getText().toString());
        assertEquals("Ok", view(dialog, R.id.alert_button_positive).getText().toString());
        assertEquals("Cancel", view(dialog, R.id.alert_button_negative).getText().toString());

        // Cancel calls the negative callback once, closes the dialog and leaves no back stack
        // entry behind.
        view(dialog, R.id.alert_button_negative).performClick();
        waitUntil(() -> !alertDialog.isAdded());
        assertEquals("[negative]", clicks.toString());
        assertFalse(dialog.isShowing());
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
        // show returns null for type 2 and shows nothing.
        assertNull(AlertDialogManager.show(activity, 2, "other type", listener));
    }

    @Test
    public void customDialogHidesEmptyPartsAndReplacesTheShownOne() {
        DashBoardActivity activity = dashboard();
        AlertDialog first = AlertDialogManager.customDialog(activity, "First", "one", "Yes", "No", listener);
        waitUntil(() -> first.getDialog() != null);
        // This second dialog has an empty title and an empty negative text. Opening it removes the
        // first one, and the "AlertDialog" tag now finds the second.
        AlertDialog second = AlertDialogManager.customDialog(activity, "", "two", "Yes", "", listener);
        waitUntil(() -> second.getDialog() != null);

        assertFalse(first.isAdded());
        assertSame(second, activity.getFragmentManager().findFragmentByTag("AlertDialog"));
        Dialog dialog = second.getDialog();
        // An empty title or negative text hides that view instead of showing it blank.
        assertEquals(View.GONE, view(dialog, R.id.alert_textView_title).getVisibility());
        assertEquals(View.GONE, view(dialog, R.id.alert_button_negative).getVisibility());
        view(dialog, R.id.alert_button_positive).performClick();
        waitUntil(() -> !second.isAdded());
        assertEquals("[positive]", clicks.toString());
    }

    @Test
    public void buttonsStillReachTheListenerAfterTheActivityIsRecreated() {
        ActivityController<DashBoardActivity> controller = Robolectric.buildActivity(DashBoardActivity.class).setup();
        AlertDialogManager.show(controller.get(), AlertDialogManager.ALERT_ERROR, "No network", listener);
        waitUntil(() -> true);
        // Recreation destroys the activity and restores the dialog fragment in a new one.
        controller.recreate();
        // The restored fragment is a new instance in the new activity, so it is looked up by tag
        // instead of using the value show returned.
        AlertDialog alertDialog = (AlertDialog) controller.get().getFragmentManager().findFragmentByTag("AlertDialog");
        waitUntil(() -> alertDialog.getDialog() != null && alertDialog.getDialog().isShowing());
        view(alertDialog.getDialog(), R.id.alert_button_positive).performClick();
        waitUntil(() -> !alertDialog.isAdded());
        // The positive click on the restored dialog still reaches the same listener.
        assertEquals("[positive]", clicks.toString());
    }
}
