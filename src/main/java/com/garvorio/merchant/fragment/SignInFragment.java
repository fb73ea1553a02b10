/*
 * Collects an email and password and hands them to the host's DashBoardHandler when the button is
 * tapped. The button is wired to this fragment's onClick, which hides the keyboard and forwards
 * the raw field text. No checks happen here, so validation and what comes next are left to the
 * handler.
 */
package com.garvorio.merchant.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garvorio.merchant.LoLoFragment;
import com.garvorio.merchant.R;
import com.garvorio.merchant.activity.handler.DashBoardHandler;
import com.utils.util.Util;

public class SignInFragment extends LoLoFragment implements View.OnClickListener {
    private static final String TAG = "SignInFragment";

    private DashBoardHandler dashBoardHandler;
    private EditText editTextEmail;
    private EditText editTextPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in, container, false);
        setHasOptionsMenu(true);
        // retainInstance
        setRetainInstance(true);

        editTextEmail = view.findViewById(R.id.signIn_editText_email);
        editTextPassword = view.findViewById(R.id.signIn_editText_password);
        view.findViewById(R.id.signIn_button_signIn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement DashBoardHandler, or this cast throws when the fragment
        // attaches.
        this.dashBoardHandler = (DashBoardHandler) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.dashBoardHandler = null;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signIn_button_signIn:
                doSignIn();
                break;
        }
    }

    private void doSignIn() {
        Util.hideSoftKeyboard(getContext(), editTextEmail);
        Util.hideSoftKeyboard(getContext(), editTextPassword);
        // Empty fields are forwarded as empty strings.
        dashBoardHandler.doSignIn(editTextEmail.getText().toString(), editTextPassword.getText().toString());
    }
}
