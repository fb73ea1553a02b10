/*
 * Tests the transaction history screen. Opened from the drawer, it starts with today as both ends
 * of the range and an empty list. Pressing View reloads the list for the typed range, and an
 * unparseable from-date empties the list. The second test checks how each date picker's bounds
 * follow today's date and the picked from-date. Rows are read through list, which lays out the
 * RecyclerView first so its child views exist.
 */
package com.garvorio.merchant;

import android.app.DatePickerDialog;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;

import com.garvorio.merchant.activity.DashBoardActivity;
import com.garvorio.merchant.fragment.MyTransactionFragment;
import com.utils.util.DateTimeUtil;
import com.utils.view.textview.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDatePickerDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyTransactionTest extends AppTestBase {
    /**
     * A RecyclerView creates and binds its child views only during layout, so this measures and
     * lays it out at a 1080x1920 size first. Without that step, getChildAt would return null for
     * every row.
     */
    private static RecyclerView list(DashBoardActivity activity) {
        RecyclerView recyclerView = activity.findViewById(R.id.myTransaction_recyclerView);
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView;
    }

    /**
     * row is the index of a laid-out child view, not an adapter position, so it is only meaningful
     * right after list has run.
     */
    private static String rowText(RecyclerView recyclerView, int row, int id) {
        return ((TextView) recyclerView.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheShopsTransactionsInTheRange() {
        signedIn();
        DashBoardActivity activity = dashboard();
        NavigationView navigationView = activity.findViewById(R.id.dashboard_navigationView);
        // Menu item 2 is the My Transaction entry, as NavigationTest also shows.
        navigationView.getMenu().performIdentifierAction(2, 0);
        // The adapter is attached after the fragment is shown, so the wait needs both conditions
        // before getItemCount can be called.
        waitUntil(() -> shown(activity) instanceof MyTransactionFragment && list(activity).getAdapter() != null);

        TextView from = activity.findViewById(R.id.myTransaction_textView_fromDate);
        TextView to = activity.findViewById(R.id.myTransaction_textView_toDate);
        String today = DateTimeUtil.getFormattedDate(System.currentTimeMillis(), "yyyy-MM-dd");
        assertEquals(today, from.getText().toString());
        assertEquals(today, to.getText().toString());
        // The default range covers only today, and it yields no rows.
        assertEquals(0, list(activity).getAdapter().getItemCount());

        // Setting the text directly skips the pickers; the View button reads whatever the two
        // fields hold.
        from.setText("2026-01-01");
        to.setText("2026-01-11");
        activity.findViewById(R.id.myTransaction_button_view).performClick();
        // 2026-01-01 to 2026-01-11 gives one row, and moving the end to 2026-01-12 gives two. A
        // transaction dated on the to-date is therefore included, so the end of the range is
        // inclusive.
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 1);
        to.setText("2026-01-12");
        activity.findViewById(R.id.myTransaction_button_view).performClick();
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 2);
        RecyclerView recyclerView = list(activity);
        // Row 1 is the second row on screen, and it holds the transaction dated on the new end
        // day.
        assertEquals("2026-01-12", rowText(recyclerView, 1, R.id.myTransactionRow_textView_date));
        assertEquals("Brian Kelly", rowText(recyclerView, 1, R.id.myTransactionRow_textView_customerName));
        assertEquals("€ 80.00", rowText(recyclerView, 1, R.id.myTransactionRow_textView_amount));
        assertEquals("8", rowText(recyclerView, 1, R.id.myTransactionRow_textView_tokens));

        // An unparseable from-date clears the list to zero rows instead of keeping the previous
        // two.
        from.setText("not a date");
        activity.findViewById(R.id.myTransaction_button_view).performClick();
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 0);
    }

    @Test
    public void pickersStopAtTodayAndToStartsAtThePickedFrom() {
        signedIn();
        DashBoardActivity activity = dashboard();
        activity.myTransaction();
        waitUntil(() -> shown(activity) instanceof MyTransactionFragment);

        activity.findViewById(R.id.myTransaction_textView_fromDate).performClick();
        DatePickerDialog fromPicker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        // The max date must be within 60000 ms of now, so days after today cannot be picked.
        assertTrue(Math.abs(fromPicker.getDatePicker().getMaxDate() - System.currentTimeMillis()) < 60000);
        fromPicker.updateDate(2026, Calendar.MARCH, 5);
        // The positive button writes the picked date into the field in yyyy-MM-dd form, for
        // example 2026, MARCH, 5 becomes 2026-03-05.
        fromPicker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
        assertEquals("2026-03-05", ((TextView) activity.findViewById(R.id.myTransaction_textView_fromDate)).getText().toString());

        activity.findViewById(R.id.myTransaction_textView_toDate).performClick();
        DatePickerDialog toPicker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        Calendar min = Calendar.getInstance();
        // The to-picker's min date is set from the from-date picked above, so a range cannot end
        // before it starts.
        min.setTimeInMillis(toPicker.getDatePicker().getMinDate());
        assertEquals(2026, min.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, min.get(Calendar.MONTH));
        assertEquals(5, min.get(Calendar.DAY_OF_MONTH));
        assertTrue(Math.abs(toPicker.getDatePicker().getMaxDate() - System.currentTimeMillis()) < 60000);
    }
}
