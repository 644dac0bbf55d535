/*
 * Shows the charge details before a payment goes ahead: operator image and name, the number, the
 * total, and each wallet's balance. The caller must call setAmountData before the fragment builds
 * its view, because onCreateView reads those fields only once. Tapping submit dismisses the sheet
 * and then calls the ButtonCallBack set through setCallBack.
 */
package com.melvevia.rammy.king.Utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;

public class PaymentTypesBottomSheet extends BottomSheetDialogFragment {

    /**
     * If this is never set, the submit button does nothing and the sheet stays open.
     */
    ButtonCallBack mButtonCallBack;

    CustomLoader mCustomLoader;
    CustomAlertDialog mCustomAlertDialog;
    private String monefyEnterUserId;
    private String monefyEnterPassword;
    TextView rammykingWalletAmount,cashbackWalletAmount,eWalletAmount,paytmWalletAmount;
    /**
     * setAmountData fills these, already trimmed. They stay null until it is called.
     */
    String opImageUrl,opName,number,totalAmount,rammykingWallet,cashbackWallet,eWallet,paytmWallet;

    public void setCallBack(ButtonCallBack buttonCallBack) {
        mButtonCallBack = buttonCallBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_amount_deduction, container, false);

        mCustomLoader = new CustomLoader(getActivity());
        mCustomAlertDialog = new CustomAlertDialog(getActivity());

        ImageView opImage = view.findViewById(R.id.opImage);
        TextView operatorName = view.findViewById(R.id.operatorName);
        TextView rechargeNo = view.findViewById(R.id.rechargeNo);
        rammykingWalletAmount = view.findViewById(R.id.rammykingWalletAmount);
        cashbackWalletAmount = view.findViewById(R.id.cashbackWalletAmount);
        eWalletAmount = view.findViewById(R.id.eWalletAmount);
        paytmWalletAmount = view.findViewById(R.id.paytmWalletAmount);
        TextView title = view.findViewById(R.id.titleTv);

        // The title joins the rupees string resource, a space and the amount. If the amount is
        // null or empty, the layout's own title is kept.
        if (totalAmount != null && !totalAmount.isEmpty())
            title.setText("Procceed With " + getActivity().getResources().getString(R.string.rupees) + " " + totalAmount);
        if (rammykingWallet != null && !rammykingWallet.isEmpty()) {
            // A balance of exactly "0", "0.0" or "0.00" hides its row, but other spellings such as
            // "00" or "0.000" stay visible. The amount text is set even when the row is hidden. A
            // null or empty balance leaves the row as the layout defines it.
            if (rammykingWallet.equalsIgnoreCase("0") || rammykingWallet.equalsIgnoreCase("0.00")
                    || rammykingWallet.equalsIgnoreCase("0.0"))
                view.findViewById(R.id.rammykingView).setVisibility(View.GONE);
            rammykingWalletAmount.setText(getActivity().getResources().getString(R.string.rupees) + " " + rammykingWallet);
        }
        if (cashbackWallet != null && !cashbackWallet.isEmpty()) {
            if (cashbackWallet.equalsIgnoreCase("0") || cashbackWallet.equalsIgnoreCase("0.00")
                    || cashbackWallet.equalsIgnoreCase("0.0"))
                view.findViewById(R.id.cashbackView).setVisibility(View.GONE);
            cashbackWalletAmount.setText(getActivity().getResources().getString(R.string.rupees) + " " + cashbackWallet);
        }
        if (eWallet != null && !eWallet.isEmpty()) {
            if (eWallet.equalsIgnoreCase("0") || eWallet.equalsIgnoreCase("0.00")
                    || eWallet.equalsIgnoreCase("0.0"))
                view.findViewById(R.id.eWalletView).setVisibility(View.GONE);
            eWalletAmount.setText(getActivity().getResources().getString(R.string.rupees) + " " + eWallet);
        }
        if (paytmWallet != null && !paytmWallet.isEmpty()) {
            if (paytmWallet.equalsIgnoreCase("0") || paytmWallet.equalsIgnoreCase("0.00")
                    || paytmWallet.equalsIgnoreCase("0.0"))
                view.findViewById(R.id.paytmView).setVisibility(View.GONE);
            paytmWalletAmount.setText(getActivity().getResources().getString(R.string.rupees) + " " + paytmWallet);
        }
        // optionsCircleImage comes from MyApplication and is null until its onCreate has run.
        Glide.with(this).load(opImageUrl).apply(MyApplication.optionsCircleImage).into(opImage);
        operatorName.setText(opName);
        rechargeNo.setText(number);

        view.findViewById(R.id.submitBtn).setOnClickListener(v -> {

            if(mButtonCallBack != null) {
                // The sheet is dismissed before the callback runs, so the callback sees it already
                // closing.
                dismiss();
                mButtonCallBack.onProcceed();
            }
        });

        return view;
    }

    /**
     * Each argument is trimmed, so passing null for any of them throws NullPointerException.
     * Trimming also lets " 0.00 " match the zero check in onCreateView.
     */
    public void setAmountData(String opImageUrl,String opName,String number, String totalAmount, String rammykingWallet, String cashbackWallet, String eWallet, String paytmWallet) {
        this.opImageUrl = opImageUrl.trim() ;
        this.opName = opName.trim() ;
        this.number = number.trim() ;
        this.totalAmount = totalAmount.trim() ;
        this.rammykingWallet = rammykingWallet.trim() ;
        this.cashbackWallet = cashbackWallet.trim() ;
        this.eWallet = eWallet.trim() ;
        this.paytmWallet = paytmWallet.trim() ;
    }

    /**
     * The sheet calls this once when the user confirms.
     */
    public interface ButtonCallBack {
        void onProcceed();
    }
}
