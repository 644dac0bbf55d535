/*
 * Shows the account-creation screen: onCreate inflates its layout, binds the logo, mobile field
 * and login link through findViews, and makes the login link call finish, which closes this screen
 * and returns to the one beneath it.
 */
package com.melvevia.rammy.king.UserData.Activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;

public class CreateAccountActivity extends AppCompatActivity {
    private ImageView logoIv;
    private TextView loginTv;
    private EditText mobileEt;
    CustomAlertDialog mCustomAlertDialog;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        findViews();
        mCustomAlertDialog=new CustomAlertDialog(this);
        loginTv.setOnClickListener((v)->{
            finish();
        });
    }

    /**
     * Needs setContentView to have run first, or every lookup returns null.
     */
    void findViews(){
        loginTv=findViewById(R.id.login);
        mobileEt=findViewById(R.id.mobile);
        logoIv=findViewById(R.id.logo);
    }
}
