/*
 * Reads a customer's QR code, either from the camera or typed into a field, then asks for the sale
 * amount and sends a sale through the DashBoardHandler. The camera decodes continuously. lastText
 * holds the code that the amount dialog is for, and it also stops that same code from reopening
 * the dialog on every frame. lastText is cleared when the dialog is cancelled or dismissed or when
 * the sale fails, so the code can be scanned again. After a successful sale it stays set until a
 * different code is read, and the handler gets the amount and result through scanSuccess.
 */
package com.garvorio.merchant.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.garvorio.merchant.LoLoFragment;
import com.garvorio.merchant.R;
import com.garvorio.merchant.activity.handler.DashBoardHandler;
import com.garvorio.merchant.data.output.SaleTransactionResult;
import com.garvorio.merchant.dialog.AlertAmountDialog;
import com.utils.base.Task;
import com.utils.validator.Validator;
import com.utils.view.edittext.EditText;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ScanFragment extends LoLoFragment implements View.OnClickListener {
    private static final String TAG = "ScanFragment";

    private DashBoardHandler dashBoardHandler;
    private BeepManager beepManager;
    /**
     * Holds the last code accepted for a sale; null means no code is pending, so any scanned code
     * opens the dialog.
     */
    private String lastText;
    private EditText editTextQRCode;

    private DecoratedBarcodeView decoratedBarcodeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        setHasOptionsMenu(true);
        // retainInstance
        setRetainInstance(true);

        beepManager = new BeepManager(getActivity());
        decoratedBarcodeView = view.findViewById(R.id.scan_decoratedBarcodeView);
        decoratedBarcodeView.setStatusText("Scan Your QR Code");
        // The decoder is limited to QR codes, so other barcode types never reach the callback.
        Collection<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.QR_CODE);
        decoratedBarcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
        // Lets the host activity's intent supply the scanner settings.
        decoratedBarcodeView.initializeFromIntent(getLoLoActivity().getIntent());
        decoratedBarcodeView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // The beep plays for every decode, including repeats of the code already pending.
                beepManager.playBeepSoundAndVibrate();
                // A repeat of lastText is ignored, so holding one code in front of the camera
                // opens a single dialog rather than one per frame.
                if (Validator.isValid(result.getText()) && (!result.getText().equals(lastText))) {
                    lastText = result.getText();
                    showAmountDialog();
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });

        editTextQRCode = view.findViewById(R.id.scan_editText_qrCode);
        // Prefills a placeholder, and submitting it unchanged counts as no entry.
        editTextQRCode.setText("LOLO");
        view.findViewById(R.id.scan_button_submit).setOnClickListener(v -> {
            String text = editTextQRCode.getText().toString();
            // Typed codes skip the duplicate check that camera scans get, so any text other than
            // the placeholder opens the dialog.
            if (Validator.isValid(text) && (!text.equals("LOLO"))) {
                lastText = text;
                showAmountDialog();
            } else {
                getLoLoActivity().showToast("Enter QR code");
            }
        });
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

    @Override
    public void onResume() {
        super.onResume();
        // The camera preview runs only while the fragment is resumed, and onPause stops it again.
        decoratedBarcodeView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        decoratedBarcodeView.pause();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_button_submit:
                String text = editTextQRCode.getText().toString();
                if (Validator.isValid(text) && (!text.equals("LOLO"))) {
                    lastText = text;
                    showAmountDialog();
                } else {
                    getLoLoActivity().showToast("Enter QR code");
                }
                break;
        }
    }

    private void showAmountDialog() {
        final String qrCode = lastText;
        AlertAmountDialog.newInstance(getLoLoActivity(), "Enter Total Sale Amount", new AlertAmountDialog.AlertAmountDialogClickListener() {
            public void alertAmountDialogOkClicked(Double amount) {
                // The sale uses the code that the dialog was opened for, not a later scan.
                dashBoardHandler.doSaleTransaction(qrCode, amount, new Task<SaleTransactionResult>() {
                    public void onSuccess(SaleTransactionResult result) {
                        // A null result is dropped without a message, and lastText stays set, so
                        // that code will not reopen the dialog.
                        if (Validator.isValid(result)) {
                            dashBoardHandler.scanSuccess(amount, result);
                        }
                    }

                    public void onError(String message) {
                        // Clearing lastText lets the same code be scanned again to retry the sale.
                        lastText = null;
                    }
                });
            }

            public void alertAmountDialogCancelClicked() {
                lastText = null;
            }

            public void alertAmountDialogOutsideClicked() {
                lastText = null;
            }
        });
    }
}
