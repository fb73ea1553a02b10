/*
 * Shows the merchant's token balance and a QR code drawn from the code string the server returns.
 * When the view is created, one balance request goes to the DashBoardHandler. On success both text
 * fields are filled and the code is rendered into a bitmap locally with ZXing; on error only a
 * zero balance is shown. The continue button leads to the scan screen through the handler.
 */
package com.garvorio.merchant.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.garvorio.merchant.LoLoFragment;
import com.garvorio.merchant.R;
import com.garvorio.merchant.activity.handler.DashBoardHandler;
import com.garvorio.merchant.data.output.TokenBalanceResult;
import com.utils.base.Task;
import com.utils.validator.Validator;
import com.utils.view.textview.TextView;

public class TokenFragment extends LoLoFragment implements View.OnClickListener {
    private static final String TAG = "TokenFragment";

    private DashBoardHandler dashBoardHandler;
    private ImageView imageViewQRCode;
    private TextView textViewQRCode;
    private TextView textViewCashSaved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_token, container, false);
        setHasOptionsMenu(true);
        // retainInstance
        setRetainInstance(true);

        imageViewQRCode = view.findViewById(R.id.token_imageView_qrCode);
        textViewQRCode = view.findViewById(R.id.token_textView_qrCode);
        textViewCashSaved = view.findViewById(R.id.token_textView_cashSaved);
        view.findViewById(R.id.token_button_continue).setOnClickListener(this);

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
            case R.id.token_button_continue:
                dashBoardHandler.scan();
                break;
        }
    }

    private void populateData() {
        dashBoardHandler.doGetMyTokenBalance(new Task<TokenBalanceResult>() {
            public void onSuccess(TokenBalanceResult result) {
                // intValue drops the fraction before formatting, so a balance of 1234.75 is shown
                // as "1,234.00" in an English locale.
                textViewCashSaved.setText(textViewCashSaved.getContext().getString(R.string.currency_letter_lt) + " " + String.format("%,.2f", Float.valueOf(result.getCurrentTokenBalance().intValue())));
                textViewQRCode.setText(result.getQrCode());
                Bitmap bitmap = generateQRCode(result.getQrCode());
                // generateQRCode returns null if encoding fails, and in that case the image view
                // keeps its previous content.
                if (Validator.isValid(bitmap)) {
                    imageViewQRCode.setImageBitmap(bitmap);
                }
            }

            public void onError(String message) {
                // On failure the QR text and image are left as they were.
                textViewCashSaved.setText(textViewCashSaved.getContext().getString(R.string.symbol_eruo) + " " + "0.00");
            }
        });
    }

    private Bitmap generateQRCode(String data) {
        try {
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            // Asks ZXing for a 420 by 420 matrix with no hints; the loops below use the width and
            // height the matrix itself reports.
            BitMatrix bitMatrix = multiFormatWriter.encode(data, BarcodeFormat.QR_CODE, 420, 420, null);

            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // Holds one ARGB int per module in row-major order at index y*width + x, so (3, 2) in
            // a 420-wide matrix is index 843.
            int[] image = new int[width * height];
            for (int y = 0; y < height; y++) {
                int yOffset = y * width;
                for (int x = 0; x < width; x++) {
                    // Set bits become black and unset bits white, giving dark modules on a light
                    // background.
                    image[yOffset + x] = (bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(image, 0, 420, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
