/*
 * Lets the user move an amount between two locally cached balances, an E-PIN wallet and a payout
 * wallet, and shows the balance of whichever one is selected. onCreate reads both balances from
 * AppPreferences into the eWallet and payoutWallet fields. The radio listener, the checks in
 * transfer and the response callback all share those fields. Pressing the register view runs
 * transfer, which calls TransferBalanceApi only after the amount passes its checks. On a status of
 * "1", the callback shifts the amount between the two fields and writes both back to preferences;
 * every failure path dismisses the loader and reports through the one-button dialog.
 */
package com.melvevia.rammy.king.EPinManagement.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.rammy.king.Api.Response.BasicResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletTransferActivity extends AppCompatActivity {

    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    AppPreferences mAppPreferences;

    RadioGroup radioGroup;
    RadioButton eWalletRadio, payoutWalletRadio;
    TextView ePinBalance;
    EditText amount;

    /**
     * In-memory balances read once in onCreate and changed only after a successful transfer; the
     * label and the balance checks read these fields, not preferences.
     */
    double payoutWallet, eWallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transfer);
        setTitle("Wallet Transfer");
        // The up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(WalletTransferActivity.this);
        mAppPreferences = new AppPreferences(this);

        radioGroup = findViewById(R.id.radioGroup);
        eWalletRadio = findViewById(R.id.eWalletRadio);
        payoutWalletRadio = findViewById(R.id.payoutWalletRadio);
        ePinBalance = findViewById(R.id.ePinBalance);
        amount = findViewById(R.id.amount);

        // If the stored text is not numeric, the exception is only logged and the field keeps its
        // default 0.0, so that wallet shows zero and any positive amount fails its balance check.
        try {
            eWallet = Double.parseDouble(mAppPreferences.get(getString(R.string.user_epin_wallet)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            payoutWallet = Double.parseDouble(mAppPreferences.get(getString(R.string.user_dmr_wallet)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The first label always shows the E-PIN balance, whichever radio starts checked.
        ePinBalance.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount("" + eWallet));


        // The listener only swaps the label between the two cached balances; the amount field and
        // any error on it are left as they are.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.eWalletRadio) {
                    ePinBalance.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount("" + eWallet));
                }
                if (checkedId == R.id.payoutWalletRadio) {
                    ePinBalance.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount("" + payoutWallet));
                }
            }
        });


        // A tap on the register view starts the checks in transfer.
        findViewById(R.id.register).setOnClickListener(view -> transfer());

    }

    /**
     * Checks run in order: an empty amount first, then a non-numeric amount, then the amount against the balance of whichever
     * wallet is checked. The request is sent only when all checks pass.
     */
    void transfer() {
        if (amount.getText().toString().isEmpty()) {
            amount.setError(getString(R.string.field_empty));
            amount.requestFocus();

        } else if (!isNumeric(amount.getText().toString())) {
            amount.setError("Invalid amount");
            amount.requestFocus();

        } else if (eWalletRadio.isChecked() && eWallet < Double.parseDouble(amount.getText().toString())) {
            amount.setError(getString(R.string.amount_error_balance));
            amount.requestFocus();

        } else if (payoutWalletRadio.isChecked() && payoutWallet < Double.parseDouble(amount.getText().toString())) {
            amount.setError(getString(R.string.amount_error_balance));
            amount.requestFocus();

        } else {
            TransferBalanceApi();
        }
    }

    /**
     * Accepts whatever Double.parseDouble accepts, so "12.5", " 7 " with surrounding spaces and
     * "1e3", read as 1000, all pass. It returns false only on NumberFormatException.
     */
    private boolean isNumeric(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    void TransferBalanceApi() {
        try {
            // While a VPN is detected, only the dialog is shown: no loader and no request.
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                // The source wallet and the amount are captured before the call, so the callback
                // applies the values that were sent even if the user changes the radio or edits
                // the field while the request is in flight.
                final boolean fromEWallet = eWalletRadio.isChecked();
                final String sentAmount = amount.getText().toString();
                // Auth key: native key, device id, user id and session id joined by no-break spaces
                endPointInterface.WalletToWalletTrasnfer((new NativeUtil().stringKey()) + '\u00A0'
                                + mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0'
                                + mAppPreferences.get(getString(R.string.user_id)) + '\u00A0'
                                + mAppPreferences.get(getString(R.string.session_id))
                        , mAppPreferences.get(getString(R.string.user_password))
                        , fromEWallet ? "E" : "P"
                        , sentAmount
                ).enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                // Retrofit leaves body() null for non-success HTTP codes, so that
                                // case gets the generic error text instead of a server message.
                                if (response.body() != null) {
                                    BasicResponse body = response.body();
                                    loader.dismiss();
                                    // The status is compared with "1" ignoring case; any other
                                    // value shows the server message and leaves both balances
                                    // untouched.
                                    if (body.getStatus().equalsIgnoreCase("1")) {
                                        try {
                                            // On success the amount moves from the selected source
                                            // wallet to the other one. For example, an E-PIN
                                            // wallet of 500 and an amount of 200 give 300 in E-PIN
                                            // and 200 more in payout. The label then shows the
                                            // new balance of the wallet selected now.
                                            if (fromEWallet) {
                                                eWallet = eWallet - Double.parseDouble(sentAmount);
                                                payoutWallet = payoutWallet + Double.parseDouble(sentAmount);
                                            } else {
                                                payoutWallet = payoutWallet - Double.parseDouble(sentAmount);
                                                eWallet = eWallet + Double.parseDouble(sentAmount);
                                            }
                                            // The label follows the radio checked now, which may
                                            // differ from the source wallet captured at send time.
                                            ePinBalance.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(String.valueOf(eWalletRadio.isChecked() ? eWallet : payoutWallet)));

                                            // onCreate parses these stored strings on the next
                                            // launch, so the format written here is what later
                                            // balance checks start from.
                                            mAppPreferences.set(getString(R.string.user_epin_wallet), new Utility().formatedAmount(String.valueOf(eWallet)));
                                            mAppPreferences.set(getString(R.string.user_dmr_wallet), new Utility().formatedAmount(String.valueOf(payoutWallet)));
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                        // The success dialog and the cleared field follow even
                                        // when the balance update above threw a
                                        // NumberFormatException.
                                        mCustomAlertDialog.showOneBtnDialog("Success!", "" + body.getMessage(), "Ok", true);
                                        amount.setText("");
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", body.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                // Any exception raised while handling the body dismisses the
                                // loader and shows that exception's message.
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {

                        try {
                            loader.dismiss();
                            // A message containing the host-lookup failure text is shown as the
                            // internet error string. Other non-empty messages are shown as they
                            // are, and a null or empty one gets the generic text.
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }

                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // This outer catch covers failures while building or sending the request, and it
            // dismisses the loader whether or not it was shown.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item from the up arrow closes the screen like the back key; every other item
        // goes to the default handling.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }
}
