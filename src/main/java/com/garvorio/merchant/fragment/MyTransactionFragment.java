/*
 * Shows a merchant's transactions between two dates. Both date labels start at today, and the list
 * is fetched once when the view is built. Tapping a label opens a date picker that rewrites that
 * label, and the view button fetches again. The request sends the label text itself, not the
 * millisecond fields, so the handler receives whatever the labels show. Results come back through
 * a DashBoardHandler callback into one adapter, which is created on the first response and reused
 * afterwards.
 */
package com.garvorio.merchant.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvorio.merchant.LoLoFragment;
import com.garvorio.merchant.R;
import com.garvorio.merchant.activity.handler.DashBoardHandler;
import com.garvorio.merchant.data.output.MyTransactionResult;
import com.garvorio.merchant.fragment.adapter.MyTransactionAdapter;
import com.utils.base.Task;
import com.utils.helper.recyclerview.RVItemAnimator;
import com.utils.util.DateTimeUtil;
import com.utils.validator.Validator;
import com.utils.view.textview.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class MyTransactionFragment extends LoLoFragment implements View.OnClickListener {
    private static final String TAG = "MyTransactionFragment";

    /**
     * The host activity is cast to this type in onAttach and is null again after onDetach, so
     * every handler call in this fragment assumes the fragment is attached.
     */
    private DashBoardHandler dashBoardHandler;
    /**
     * Assigned only in the date picker callback, and the to-date picker uses it as its lower
     * bound.
     */
    private long fromDate;
    private long toDate;
    private TextView textViewFromDate;
    private TextView textViewToDate;
    private RecyclerView recyclerView;
    /**
     * Survives view recreation because the instance is retained, so onCreateView reattaches it
     * rather than building a new one.
     */
    private MyTransactionAdapter myTransactionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_transaction, container, false);
        setHasOptionsMenu(true);
        // retainInstance
        setRetainInstance(true);

        textViewFromDate = view.findViewById(R.id.myTransaction_textView_fromDate);
        textViewFromDate.setOnClickListener(v -> {
            showDatePicker(true);
        });
        // Starts the from label at today; this only formats text and does not assign the fromDate
        // field.
        setFromDate(DateTimeUtil.getCalendar().getTimeInMillis());
        textViewToDate = view.findViewById(R.id.myTransaction_textView_toDate);
        textViewToDate.setOnClickListener(v -> {
            showDatePicker(false);
        });
        setToDate(DateTimeUtil.getCalendar().getTimeInMillis());
        view.findViewById(R.id.myTransaction_button_view).setOnClickListener(v -> {
            populateData();
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView = view.findViewById(R.id.myTransaction_recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new RVItemAnimator());
        recyclerView.setHasFixedSize(true);
        // On a recreated view the earlier adapter goes back in at once, so the previous rows show
        // before the new request returns.
        if (Validator.isValid(myTransactionAdapter)) {
            recyclerView.setAdapter(myTransactionAdapter);
        }
        // Fetches with both labels at their initial values, so the first request covers today to
        // today.
        populateData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.dashBoardHandler = (DashBoardHandler) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.dashBoardHandler = null;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myTransaction_textView_fromDate:
                showDatePicker(true);
                break;
            case R.id.myTransaction_textView_toDate:
                showDatePicker(false);
                break;
            case R.id.myTransaction_button_view:
                populateData();
                break;
        }
    }

    /**
     * Writes the date as text in the DateTimeUtil yyyy__MM__dd pattern, and populateData later
     * reads this text back as the request parameter.
     */
    private void setFromDate(long fromDate) {
        String dateString = DateTimeUtil.getFormattedDate(fromDate, DateTimeUtil.yyyy__MM__dd);
        textViewFromDate.setText(dateString);
    }

    private void setToDate(long toDate) {
        String dateString = DateTimeUtil.getFormattedDate(toDate, DateTimeUtil.yyyy__MM__dd);
        textViewToDate.setText(dateString);
    }

    private void populateData() {
        // Reads the labels rather than the fields, so the request always matches what is on
        // screen.
        dashBoardHandler.doGetMyTransaction(textViewFromDate.getText().toString(), textViewToDate.getText().toString(), new Task<MyTransactionResult>() {
            public void onSuccess(MyTransactionResult result) {
                // A null or empty list is treated like an error: the adapter gets an empty list
                // and is created first if it does not exist yet.
                if (Validator.isValid(result.getDatas()) && (!result.getDatas().isEmpty())) {
                    // if transactions are present
                    if (Validator.isValid(myTransactionAdapter)) {
                        myTransactionAdapter.addItems(result.getDatas());
                    } else {
                        myTransactionAdapter = new MyTransactionAdapter(result.getDatas(), dashBoardHandler);
                        recyclerView.setAdapter(myTransactionAdapter);
                    }
                } else {
                    // if there are no transactions
                    if (Validator.isValid(myTransactionAdapter)) {
                        myTransactionAdapter.addItems(new ArrayList<>());
                    } else {
                        myTransactionAdapter = new MyTransactionAdapter(new ArrayList<>(), dashBoardHandler);
                        recyclerView.setAdapter(myTransactionAdapter);
                    }
                }
            }

            // The error message is not shown; the adapter only receives an empty list.
            public void onError(String message) {
                if (Validator.isValid(myTransactionAdapter)) {
                    myTransactionAdapter.addItems(new ArrayList<>());
                } else {
                    myTransactionAdapter = new MyTransactionAdapter(new ArrayList<>(), dashBoardHandler);
                    recyclerView.setAdapter(myTransactionAdapter);
                }
            }
        });
    }

    /**
     * The Boolean is unboxed inside the callback, so callers must pass a non-null value; every
     * call site here passes a literal.
     */
    private void showDatePicker(Boolean isDateFrom) {
        Calendar calendar = DateTimeUtil.getCalendar();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        // Today's instant is the upper bound for both pickers, so no future date can be chosen.
        long maxDate = calendar.getTimeInMillis();
        // DatePickerDialog reports a zero-based month, the same convention Calendar.set takes, so
        // monthOfYear passes through unchanged; picking March gives 2, which sets MARCH.
        DatePickerDialog dialog = new DatePickerDialog(getContext(), (view, pickedYear, monthOfYear, dayOfMonth) -> {
            Calendar pickedDate = DateTimeUtil.getCalendar();
            // This three-argument set changes only year, month and day, so the other fields keep
            // what getCalendar returned.
            pickedDate.set(pickedYear, monthOfYear, dayOfMonth);
            if (isDateFrom) {
                fromDate = pickedDate.getTimeInMillis();
                setFromDate(fromDate);
            } else {
                toDate = pickedDate.getTimeInMillis();
                setToDate(toDate);
            }
        }, year, month, day);
        // set max date to today date
        if (isDateFrom) {
            dialog.getDatePicker().setMaxDate(maxDate);
        } else {
            // The to-date cannot fall before the last from-date picked here; until a from-date is
            // picked the field is still 0, so the lower bound is the epoch.
            dialog.getDatePicker().setMinDate(fromDate);
            dialog.getDatePicker().setMaxDate(maxDate);
        }
        dialog.show();
    }
}
