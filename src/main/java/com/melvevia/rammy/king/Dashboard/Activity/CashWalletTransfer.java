/*
 * Moves an amount out of one of two stored wallets, chosen by radio buttons, and keeps the shown
 * balance in step. The radio clicks set type to "P" or "U" and show that wallet's stored balance.
 * Submit sends the typed amount and type through ApiHitUtils, and a status of 1 lowers the
 * matching stored balance by the amount sent. Every click goes through the one onClick, which
 * compares the view against each field.
 */
package com.melvevia.rammy.king.Dashboard.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.rammy.king.Api.Response.CalculateRechargeAmountResponse;
import com.melvevia.rammy.king.ApiHit.ApiHitUtils;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.Utility;

public class CashWalletTransfer extends AppCompatActivity implements View.OnClickListener {
    RadioButton radioworking,radiononworking;
    /**
     * Starts as "P" to match the main-wallet balance that onCreate shows.
     */
    String type="P";
    AppPreferences mAppPreferences;
    Button submit,cancle;
    TextView et_balance,noData;
    EditText et_transfer_amount;
    String amount;
    LinearLayout ll_first,ll_second;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_wallet_transfer2);
        radioworking=findViewById(R.id.radioworking);
        radiononworking=findViewById(R.id.radiononworking);
        submit=findViewById(R.id.submit);
        cancle=findViewById(R.id.cancle);
        et_balance=findViewById(R.id.et_balance);
        et_transfer_amount=findViewById(R.id.et_transfer_amount);
        ll_first=findViewById(R.id.ll_first);
        ll_second=findViewById(R.id.ll_second);
        noData=findViewById(R.id.noData);

        radioworking.setOnClickListener(this);
        radiononworking.setOnClickListener(this);
        submit.setOnClickListener(this);
        cancle.setOnClickListener(this);
        mAppPreferences=new AppPreferences(this);
        // The balance comes from stored preferences, not the server, and is lowered by a
        // successful transfer.
        amount=mAppPreferences.get(getString(R.string.user_main_wallet));
        et_balance.setText(""+amount);
    }

    @Override
    public void onClick(View v) {

        // Separate ifs rather than else-if; a click's view equals at most one field, so one branch
        // runs at most.
        if(v==radioworking){
            type="P";
            amount=mAppPreferences.get(getString(R.string.user_main_wallet));
            et_balance.setText(""+amount);
        }
        if (v==radiononworking){
            type="U";
            amount=mAppPreferences.get(getString(R.string.user_task_wallet));
            et_balance.setText(""+amount);

        }
        if(v==submit){
            // Only emptiness is checked; whether the text is a number is left to the server and to
            // the parse after success.
            if (et_transfer_amount.getText() != null && et_transfer_amount.getText().length() > 0) {

                final String sentAmount = et_transfer_amount.getText().toString().trim();
                // Type and wallet key are captured now, so switching the radio while the request
                // is pending still debits the wallet the request named.
                final String sentType = type;
                final int walletKey = sentType.equals("P") ? R.string.user_main_wallet : R.string.user_task_wallet;
                ApiHitUtils.INSTANCE.CashWalletTransfer(this,sentAmount,sentType, new ApiHitUtils.ApiCallBack() {
                    @Override
                    public void onSucess(Object body) {
                        CalculateRechargeAmountResponse response = (CalculateRechargeAmountResponse) body;
                        if (response!=null&&response.getRESPONSESTATUS()!=null) {
                            if (response.getRESPONSESTATUS() == 1) {
                                try {
                                    // Stored balance minus the amount sent, in double arithmetic:
                                    // stored "500" and sent "120" give "380.0" before
                                    // formatedAmount. If either value fails to parse, the catch
                                    // leaves the stored balance unchanged.
                                    String balance = new Utility().formatedAmount(String.valueOf(Double.parseDouble(mAppPreferences.get(getString(walletKey))) - Double.parseDouble(sentAmount)));
                                    mAppPreferences.set(getString(walletKey), balance);
                                    // The new balance is shown only if the same wallet is still
                                    // selected; otherwise it appears when the user switches back
                                    // to that wallet.
                                    if (type.equals(sentType)) {
                                        amount = balance;
                                        et_balance.setText(""+amount);
                                    }
                                } catch (NumberFormatException e) {
                                }
                                // The field is cleared on success even when the balance update
                                // failed to parse.
                                et_transfer_amount.setText("");
                                ApiHitUtils.INSTANCE.Success(CashWalletTransfer.this, response.getMessage());

                                    } else {
                                        ApiHitUtils.INSTANCE.Error(CashWalletTransfer.this, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
            }else {
                et_transfer_amount.setError("please enter valid amount");
                et_transfer_amount.requestFocus();
            }
        }
        if (v==cancle){
            finish();
        }
    }
}
