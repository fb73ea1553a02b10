/*
 * Single screen that hosts every merchant fragment in one container and switches between them.
 * onCreate opens the token screen when a retailer id is stored and the sign-in screen otherwise,
 * and the drawer menu, built in code, dispatches by item title to the same switch methods. Each
 * switch method sets fullscreen, drawer lock, toolbar visibility and title, then swaps the
 * fragment without a back stack, after which fixToolbar picks the drawer icon or the up arrow from
 * currentFragment. The do* methods wrap the inherited REST calls, forwarding each outcome to the
 * fragment's task and toasting errors; sign-in stores ids and email in preferences and sign-out
 * removes them.
 */
package com.garvorio.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.garvorio.merchant.LoLoActivity;
import com.garvorio.merchant.R;
import com.garvorio.merchant.activity.handler.DashBoardHandler;
import com.garvorio.merchant.data.output.MyTransactionResult;
import com.garvorio.merchant.data.output.SaleTransactionResult;
import com.garvorio.merchant.data.output.SignInResult;
import com.garvorio.merchant.data.output.TokenBalanceResult;
import com.garvorio.merchant.data.output.TransferLoyaltyTokenResult;
import com.garvorio.merchant.fragment.MyTransactionFragment;
import com.garvorio.merchant.fragment.ScanFragment;
import com.garvorio.merchant.fragment.ScanSuccessFragment;
import com.garvorio.merchant.fragment.SignInFragment;
import com.garvorio.merchant.fragment.TokenFragment;
import com.garvorio.merchant.fragment.TransferLoyaltyTokenFragment;
import com.utils.base.Task;
import com.utils.helper.imagecache.ImageCacheFactory;
import com.utils.helper.preference.PreferenceFactory;
import com.utils.util.Util;
import com.utils.validator.Validator;
import com.utils.view.textview.TextView;

public class DashBoardActivity extends LoLoActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, DashBoardHandler {
    private static final String TAG = "DashBoardActivity";
    /**
     * Window in milliseconds within which a second back press exits.
     */
    private static final int BACK_PRESSED_TIME_INTERVAL = 2000;

    /**
     * These strings serve as toolbar titles, fragment tags and drawer item titles;
     * onNavigationItemSelected matches menu titles against the same constants, so editing one
     * changes both sides together.
     */
    private static final String SIGN_IN = "Sign In";
    private static final String TOKEN = "Token";
    private static final String SCAN = "Scan";
    private static final String SCAN_SUCCESS = "Scan Success";
    private static final String MY_TRANSACTION = "My Transaction";
    private static final String TRANSFER_LOYALTY_TOKEN = "Transfer Loyalty Token";
    private static final String SIGN_OUT = "Sign Out";


    /**
     * Time of the last back press on an exit-capable screen; it starts at 0, so the first such
     * press only toasts.
     */
    private long backPressedTime;

    private TextView textViewTitle;

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private Toolbar toolbar;

    private ImageView imageViewHeaderAvatar;
    private TextView textViewHeaderUserName, textViewHeaderEmail;
    private TextView textViewFooterVersion;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, which looks up the toolbar, drawer and header views,
        // and init must run before signIn or token, which use them.
        setContentView(R.layout.activity_dashboard);

        Util.setStatusBarColor(this, R.color.backgroundDark);

        init();

        // A stored retailer id is taken as a signed-in session; signOut clears it, so the next
        // launch lands on sign-in.
        if (Validator.isValid(PreferenceFactory.getInstance().getString(PREF_RETAILER_ID))) {
            final String email = PreferenceFactory.getInstance().getString(PREF_EMAIL);
            // A missing email is shown as an empty header rather than null.
            populateData(!Validator.isValid(email) ? "" : email);
            token();

        } else {
            signIn();
        }
    }

    @Override
    public void init() {
        toolbar = findViewById(R.id.dashboard_toolbar);
        toolbar.setTitleTextColor(Util.getColor(getApplicationContext(), R.color.colorPrimary));
        setSupportActionBar(toolbar);

        textViewTitle = toolbar.findViewById(R.id.dashboard_toolbar_textView_title);

        drawerLayout = findViewById(R.id.dashboard_drawerLayout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.dashboard_navigation_drawer_open, R.string.dashboard_navigation_drawer_close);

        // syncState matches the icon to the drawer's current state, and registering the toggle as
        // a drawer listener keeps it animating while the drawer slides.
        actionBarDrawerToggle.syncState();
        actionBarDrawerToggle.setDrawerSlideAnimationEnabled(true);
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.colorPrimary));

        // ActionBarDrawerToggle calls this when its drawer indicator is off, that is when
        // fixToolbar shows the up arrow, and it routes that tap to the same back handling as the
        // hardware button.
        actionBarDrawerToggle.setToolbarNavigationClickListener(view -> onBackPressed());
        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        final NavigationView navigationView = findViewById(R.id.dashboard_navigationView);
        navigationView.setNavigationItemSelectedListener(this);
        // Replaces any existing menu with the four items built in code.
        populateNavigationViewMenu(navigationView);

        final View headerView = navigationView.getHeaderView(0);

        imageViewHeaderAvatar = headerView.findViewById(R.id.dashboard_drawerLayout_header_imageView_avatar);
        textViewHeaderUserName = headerView.findViewById(R.id.dashboard_drawerLayout_header_textView_userName);
        textViewHeaderEmail = headerView.findViewById(R.id.dashboard_drawerLayout_header_textView_email);

        textViewFooterVersion = navigationView.findViewById(R.id.dashboard_drawerLayout_footer_textView_version);
        textViewFooterVersion.setText("V " + Util.getVersionName(getApplicationContext()));
    }

    @Override
    public void onBackPressed() {

        // With no fragment shown, back presses do nothing. On scan or sign-in, a second press
        // within the interval closes the activity: a first press at 10000 ms sees 0 + 2000 > 10000
        // as false, so it toasts and stores 10000, and a press at 11500 sees 12000 > 11500 and
        // finishes. Any other screen returns to scan, since no switch adds a back stack entry.
        if (Validator.isValid(this.currentFragment)) {
            if (this.currentFragment instanceof ScanFragment || this.currentFragment instanceof SignInFragment) {
                if ((backPressedTime + BACK_PRESSED_TIME_INTERVAL) > System.currentTimeMillis()) {
                    finish();
                } else {
                    showToast("Tap Again To Exit");
                }
                // Updated on both branches, so after a slow second press the next one is timed
                // from the second.
                backPressedTime = System.currentTimeMillis();
            } else {
                scan();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Cleared first so that repeated menu creation does not stack duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The home/up item is handled like back, and the event still goes on to super.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem menuItem) {
        drawerLayout.closeDrawer(Gravity.START);
        // Dispatch is by trimmed title, not item id; an unmatched title falls to default and is
        // ignored, while true is returned for every item so it is shown as selected.
        final String title = menuItem.getTitle().toString().trim();

        switch (title) {
            case SCAN:
                scan();

                break;

            case MY_TRANSACTION:
                myTransaction();

                break;

            case TRANSFER_LOYALTY_TOKEN:
                transferLoyaltyToken();

                break;

            case SIGN_OUT:
                signOut();

                break;

            default:
                break;
        }

        return true;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // parseActivityResult returns null for results that are not from the barcode scanner, and
        // those go to super; a scanner result with empty contents toasts "Invalid code".
        final IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        if (Validator.isValid(result)) {
            if (!Validator.isValid(result.getContents())) {
                showToast("Invalid code");
                return;
            }

        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }


    @Override
    public SignInFragment signIn() {
        // Sign-in and token screens are fullscreen with the drawer locked shut and the toolbar
        // hidden, so neither offers the drawer menu.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toolbar.setVisibility(View.GONE);
        textViewTitle.setText(SIGN_IN);

        // super reaches LoLoActivity's getFragment, where the tag is ignored and lookup is by
        // class.
        final SignInFragment signInFragment = super.getFragment(SIGN_IN, SignInFragment.class);

        // No back stack entry is added; back navigation is handled by onBackPressed.
        updateFragment(signInFragment, false);

        return signInFragment;
    }

    @Override
    public TokenFragment token() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toolbar.setVisibility(View.GONE);
        textViewTitle.setText(TOKEN);

        final TokenFragment tokenFragment = super.getFragment(TOKEN, TokenFragment.class);

        updateFragment(tokenFragment, false);

        return tokenFragment;
    }

    @Override
    public ScanFragment scan() {
        // Scan, transaction and transfer screens leave fullscreen, unlock the drawer and show the
        // toolbar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        toolbar.setVisibility(View.VISIBLE);
        textViewTitle.setText(SCAN);

        final ScanFragment scanFragment = super.getFragment(SCAN, ScanFragment.class);

        updateFragment(scanFragment, false);

        return scanFragment;
    }

    @Override
    public ScanSuccessFragment scanSuccess(final Double amount, final SaleTransactionResult saleTransactionResult) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // The success screen keeps the drawer unlocked but hides the toolbar and blanks the title.
        toolbar.setVisibility(View.GONE);
        textViewTitle.setText("");

        final ScanSuccessFragment scanSuccessFragment = super.getFragment(SCAN_SUCCESS, ScanSuccessFragment.class);
        // Amount and result are set on the fragment before it is swapped in, so they are in place
        // when it displays them.
        scanSuccessFragment.setAmount(amount);
        scanSuccessFragment.setSaleTransactionResult(saleTransactionResult);

        updateFragment(scanSuccessFragment, false);

        return scanSuccessFragment;
    }

    @Override
    public MyTransactionFragment myTransaction() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        toolbar.setVisibility(View.VISIBLE);
        textViewTitle.setText(MY_TRANSACTION);

        final MyTransactionFragment myTransactionFragment = super.getFragment(MY_TRANSACTION, MyTransactionFragment.class);

        updateFragment(myTransactionFragment, false);

        return myTransactionFragment;
    }

    @Override
    public TransferLoyaltyTokenFragment transferLoyaltyToken() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        toolbar.setVisibility(View.VISIBLE);
        textViewTitle.setText(TRANSFER_LOYALTY_TOKEN);

        final TransferLoyaltyTokenFragment transferLoyaltyTokenFragment = super.getFragment(TRANSFER_LOYALTY_TOKEN, TransferLoyaltyTokenFragment.class);

        updateFragment(transferLoyaltyTokenFragment, false);

        return transferLoyaltyTokenFragment;
    }

    @Override
    public void signOut() {
        // Removing the retailer id is what sends onCreate to the sign-in branch on later launches.
        getPreferenceFactory().remove(PREF_RETAILER_ID, PREF_ACCOUNT_ID, PREF_EMAIL);

        signIn();
    }

    @Override
    public void doSignIn(final String email, final String password) {
        callSignIn(email, password, new Task<SignInResult>() {
            @Override
            public void onSuccess(final SignInResult signInResult) {
                // Both id keys receive getRetailerId(), and callTokenBalance and callMyTransaction
                // later parse them with Integer.parseInt.
                PreferenceFactory.getInstance().setString(PREF_RETAILER_ID, String.valueOf(signInResult.getRetailerId()));
                PreferenceFactory.getInstance().setString(PREF_ACCOUNT_ID, String.valueOf(signInResult.getRetailerId()));
                PreferenceFactory.getInstance().setString(PREF_EMAIL, email);

                // The drawer header is filled before switching to the token screen.
                populateData(email);
                token();
            }

            @Override
            public void onError(final String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    @Override
    public void doGetMyTokenBalance(final Task<TokenBalanceResult> tokenBalanceResultTask) {
        // Errors are forwarded to the caller's task and also toasted here.
        callTokenBalance(new Task<TokenBalanceResult>() {
            @Override
            public void onSuccess(final TokenBalanceResult result) {
                tokenBalanceResultTask.onSuccess(result);
            }

            @Override
            public void onError(final String errorMessage) {
                tokenBalanceResultTask.onError(errorMessage);

                showToast(errorMessage);
            }
        });
    }

    @Override
    public void doSaleTransaction(final String merchantQRCode, final Double amount, final Task<SaleTransactionResult> saleTransactionResultTask) {
        // A QR code failing the check in callSaleTransaction is toasted there and never reaches
        // this task.
        callSaleTransaction(merchantQRCode, amount, new Task<SaleTransactionResult>() {
            @Override
            public void onSuccess(final SaleTransactionResult result) {
                saleTransactionResultTask.onSuccess(result);
            }

            @Override
            public void onError(final String errorMessage) {
                saleTransactionResultTask.onError(errorMessage);

                showToast(errorMessage);
            }
        });
    }

    @Override
    public void doGetMyTransaction(final String fromDate, final String toDate, final Task<MyTransactionResult> myTransactionResultTask) {
        callMyTransaction(fromDate, toDate, new Task<MyTransactionResult>() {
            @Override
            public void onSuccess(final MyTransactionResult result) {
                myTransactionResultTask.onSuccess(result);
            }

            @Override
            public void onError(final String errorMessage) {
                myTransactionResultTask.onError(errorMessage);

                showToast(errorMessage);
            }
        });
    }

    @Override
    public void doTransferLoyaltyToken(final String currentBalance, final String transferAmount,
                                       final String balanceAfterTransfer, final String toAccountId,
                                       final Task<TransferLoyaltyTokenResult> transferLoyaltyTokenResultTask) {
        callTransferLoyaltyToken(currentBalance, transferAmount, balanceAfterTransfer, toAccountId, new Task<TransferLoyaltyTokenResult>() {
            @Override
            public void onSuccess(final TransferLoyaltyTokenResult result) {
                // Only a result passing Validator.isValid is toasted and forwarded; otherwise the
                // caller's task gets no callback.
                if (Validator.isValid(result)) {
                    showToast("Token transferred successfully");

                    transferLoyaltyTokenResultTask.onSuccess(result);
                }
            }

            @Override
            public void onError(final String errorMessage) {
                transferLoyaltyTokenResultTask.onError(errorMessage);

                showToast(errorMessage);
            }
        });
    }


    /**
     * All items use group 1, ids 1 to 4 and order 0, so they appear in insertion order; the ids
     * play no part in dispatch.
     */
    private void populateNavigationViewMenu(final NavigationView navigationView) {
        final Menu navigationMenu = navigationView.getMenu();
        navigationMenu.clear();

        navigationMenu.add(1, 1, 0, SCAN).setIcon(R.drawable.image_menu_scan);
        navigationMenu.add(1, 2, 0, MY_TRANSACTION).setIcon(R.drawable.image_menu_my_transaction);
        navigationMenu.add(1, 3, 0, TRANSFER_LOYALTY_TOKEN).setIcon(R.drawable.image_menu_transfer_loyality_token);
        navigationMenu.add(1, 4, 0, SIGN_OUT).setIcon(R.drawable.ic_exit_to_app);
    }

    private void populateData(final String email) {
        // The avatar is loaded with a null source and the image_user drawable.
        ImageCacheFactory.getInstance().circular(imageViewHeaderAvatar, null, R.drawable.image_user);

        // The email fills the user-name line, and the separate email line is set too but hidden.
        textViewHeaderUserName.setText(email);
        textViewHeaderEmail.setText(email);
        textViewHeaderEmail.setVisibility(View.GONE);
    }

    /**
     * Only the scan screen shows the drawer icon; every other screen shows the up arrow, which
     * through the toolbar navigation listener leads back to scan.
     */
    private void fixToolbar() {
        if (currentFragment instanceof ScanFragment) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            actionBarDrawerToggle.setDrawerIndicatorEnabled(true);

        } else {
            actionBarDrawerToggle.setDrawerIndicatorEnabled(false);

            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Every switch method goes through here, so fixToolbar runs after the inherited updateFragment
     * has set currentFragment.
     */
    private void updateFragment(final Fragment fragment, final boolean addToBackStack) {
        super.updateFragment(R.id.dashboard_relativeLayout_container, fragment, addToBackStack);
        fixToolbar();
    }

}
