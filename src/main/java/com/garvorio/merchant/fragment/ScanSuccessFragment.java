/*
 * Shows the outcome of a completed sale: merchant, customer, the amount entered, the promotion
 * applied and the balance to pay. The caller must pass the amount and the SaleTransactionResult
 * through the setters before the view is created, because onCreateView fills every label from them
 * at once. The done button returns to the scan screen through DashBoardHandler.scan.
 */
package com.garvorio.merchant.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvorio.merchant.LoLoFragment;
import com.garvorio.merchant.R;
import com.garvorio.merchant.activity.handler.DashBoardHandler;
import com.garvorio.merchant.data.output.SaleTransactionResult;
import com.utils.view.textview.TextView;

public class ScanSuccessFragment extends LoLoFragment implements View.OnClickListener {
    private static final String TAG = "ScanSuccessFragment";

    private DashBoardHandler dashBoardHandler;
    /**
     * The amount typed in the sale dialog, shown here as the unpaid total.
     */
    private Double amount;
    private SaleTransactionResult saleTransactionResult;
    private TextView textViewMerchant;
    private TextView textViewCustomerName;
    private TextView textViewUnPaid;
    private TextView textViewPromotion;
    private TextView textViewToPay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan_success, container, false);
        setHasOptionsMenu(true);
        // retainInstance
        setRetainInstance(true);

        textViewMerchant = view.findViewById(R.id.scanSuccess_textView_merchant);
        textViewCustomerName = view.findViewById(R.id.scanSuccess_textView_customerName);
        textViewUnPaid = view.findViewById(R.id.scanSuccess_textView_unPaid);
        textViewPromotion = view.findViewById(R.id.scanSuccess_textView_promotion);
        textViewToPay = view.findViewById(R.id.scanSuccess_textView_toPay);
        view.findViewById(R.id.scanSuccess_button_done).setOnClickListener(v -> {
            dashBoardHandler.scan();
        });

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
            case R.id.scanSuccess_button_done:
                dashBoardHandler.scan();
                break;
        }
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public SaleTransactionResult getSaleTransactionResult() {
        return saleTransactionResult;
    }

    public void setSaleTransactionResult(SaleTransactionResult saleTransactionResult) {
        this.saleTransactionResult = saleTransactionResult;
    }

    /**
     * Both fields are dereferenced without checks, so a missing setter call fails here.
     */
    private void populateData() {
        textViewMerchant.setText(saleTransactionResult.getMerchantName());
        textViewCustomerName.setText(saleTransactionResult.getCustomerName());
        // Formats with grouping and two decimals, so 1234.5 gives "1,234.50" in an English locale;
        // String.format uses the default locale, so the separators vary.
        textViewUnPaid.setText(getContext().getString(R.string.symbol_eruo) + " " + String.format("%,.2f", amount));
        // Shows the tokens applied followed by the promotion as a percent in brackets, so 5 and 10
        // give "5 (10%)".
        textViewPromotion.setText(saleTransactionResult.getTokenApplied() + " (" + saleTransactionResult.getPromotion() + "%)");
        // The balance to pay is appended exactly as returned, without the two-decimal formatting
        // used for the unpaid amount.
        textViewToPay.setText(getContext().getString(R.string.symbol_eruo) + " " + saleTransactionResult.getBalanceToPay());
    }
}
