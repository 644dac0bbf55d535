/*
 * Builds and shows the app's dialogs for one Activity: one- and two-button alerts, a store-update
 * prompt, blocking SIM and VPN notices, a transaction-password check against the server, task
 * details with a personalized redirect link, list pickers for area, bank, plan and gender, and a
 * six-digit OTP entry with a resend countdown. Each dialog reports back through a callback
 * interface, most of them nested at the end of the class. Several dialogs share one AlertDialog
 * field, so while one of them is showing, the others that use that field return without opening.
 * The pickers share selectedValue and selectedPosition or selectedId, which are reset when each
 * picker opens and read when its OK button is pressed.
 */
package com.melvevia.rammy.king.Utils.CustomDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.rammy.king.Api.Object.Banks;
import com.melvevia.rammy.king.Api.Object.TaskList;
import com.melvevia.rammy.king.Api.Response.BasicResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.MyTeam.Adapter.ChoosePlanPinListAdapter;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.UserData.Activity.Adapter.ChooseAreaListAdapter;
import com.melvevia.rammy.king.UserData.Activity.Adapter.ChooseBankListAdapter;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CallBacks.DialogCallBack;
import com.melvevia.rammy.king.Utils.CustomDialog.CallBacks.PositiveDialogCallBack;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.MyApplication;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.PinEntryEditText;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomAlertDialog {
    /**
     * The Activity used as builder context, layout inflater and package manager source for the
     * dialogs that don't take their own Activity or Context.
     */
    Activity mActivity;
    /**
     * mDialog is shared by showOneBtnDialog, showOneBtnDialogWithCallback,
     * showTwoBtnDialogWithCallBack, showSimErrorDialog and showVpnEnableDialog. While any of them
     * is showing, the others return without showing, so an error raised while an alert is visible
     * is dropped. alertDialogChooseArea serves both the area and bank pickers.
     * alertDialogChooseGender serves both the gender picker and the OTP dialog.
     */
    private AlertDialog mDialog, alertDialogVersion, alertDialogChooseArea, alertDialogChoosePlan, alertDialogChooseGender;
    /**
     * alertDialogPassword is kept as a field so that transactionPassApi can dismiss it once the
     * server accepts the password.
     */
    AlertDialog alertDialogMobile, alertDialogPassword;
    /**
     * Index checked in showSingleChoiceAlert, updated on each tap and passed to the callback when
     * Select is pressed.
     */
    private int selectedIndex;
    /**
     * appRedirectUrl holds the link built by the most recent showExtraTaskDialog, and its action
     * button reads the field at click time. selectedValue is the value the open picker will report
     * on OK.
     */
    private String appRedirectUrl,selectedValue;
    /**
     * Position reported by the area, plan and gender pickers; -1 means the opening value was not
     * in the list or nothing was chosen.
     */
    private int selectedPosition;
    /**
     * Position reported by the bank picker, which starts at 0 each time that picker opens.
     */
    private int selectedId;
    /**
     * The single running OTP countdown. startTimer cancels it before starting another, and it is
     * set back to null when it finishes or is stopped.
     */
    private CountDownTimer countDownTimer;

    public CustomAlertDialog(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Shows an alert whose single button only dismisses it. Returns without showing anything when
     * a dialog held in mDialog is already visible.
     */
    public void showOneBtnDialog(String title, String message, String buttonText, boolean isCancelable) {
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setCancelable(isCancelable)
                .setMessage(message)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    /**
     * Works like showOneBtnDialog, but the button runs callBack.onPositiveClick after dismissing.
     * With a null callBack the button only dismisses.
     */
    public void showOneBtnDialogWithCallback(String title, String message, String buttonText, boolean isCancelable, final PositiveDialogCallBack callBack) {
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setCancelable(isCancelable)
                .setMessage(message)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (callBack != null) {
                            callBack.onPositiveClick();
                        }
                    }
                }).show();
    }

    /**
     * The positive button dismisses the dialog and calls back. The negative button only dismisses
     * and calls nothing.
     */
    public void showTwoBtnDialogWithCallBack(String title, String message, String btnPositive, String btnNegative, boolean isCancelable, final PositiveDialogCallBack callBack) {
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }

        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setCancelable(isCancelable)
                .setMessage(message)
                .setPositiveButton(btnPositive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (callBack != null) {
                            callBack.onPositiveClick();
                        }
                    }
                }).setNegativeButton(btnNegative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    /**
     * Shows the mobile-number layout with a verify button and a close button. The flags choose a
     * transparent background, full-screen size, and whether back presses or outside taps dismiss
     * it.
     */
    public void openMobileDialog(
            boolean fullscreen, boolean mTransparent,
            boolean isCancelable, final DialogCallBack back) {
        if (alertDialogMobile != null && alertDialogMobile.isShowing()) {
            return;
        }

        alertDialogMobile = new AlertDialog.Builder(mActivity).create();
        alertDialogMobile.setCancelable(isCancelable);
        if (mTransparent) {
            alertDialogMobile.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        final View dialogView = mActivity.getLayoutInflater().inflate(com.melvevia.rammy.king.R.layout.dialog_mobile_number, null);
        alertDialogMobile.setView(dialogView);

        final AppCompatTextView verifyBtn = dialogView.findViewById(R.id.otpBtn);
        final AppCompatImageView closeBtn = dialogView.findViewById(R.id.closeBtn);

        // Verify reports an empty string and leaves the dialog open; closing it is left to the
        // caller or to the close button.
        verifyBtn.setOnClickListener(v -> {
            if (back != null) {
                back.onPositiveClick("");
            }
        });

        closeBtn.setOnClickListener(v -> {
            alertDialogMobile.dismiss();
            if (back != null) {
                back.onCancelClick();
            }
        });

        alertDialogMobile.show();

        // The size is set after show(), when the dialog's window already exists with its default
        // size, so MATCH_PARENT takes effect.
        if (fullscreen) {
            alertDialogMobile.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Asks for the transaction password and, on submit, passes it to transactionPassApi with the
     * given loader, alert helper and preferences. The dialog stays open after a rejected password
     * so the user can retry.
     */
    public void openPasswordDialog(
            boolean fullscreen, boolean mTransparent,
            boolean isCancelable, AppPreferences preferences, CustomAlertDialog alertDialog, CustomLoader loader, final DialogCallBack back) {
        if (alertDialogPassword != null && alertDialogPassword.isShowing()) {
            return;
        }

        alertDialogPassword = new AlertDialog.Builder(mActivity).create();
        alertDialogPassword.setCancelable(isCancelable);
        if (mTransparent) {
            alertDialogPassword.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        final View dialogView = mActivity.getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        alertDialogPassword.setView(dialogView);


        final AppCompatTextView submitBtn = dialogView.findViewById(R.id.submitBtn);
        final AppCompatTextView cancelBtn = dialogView.findViewById(R.id.cancelBtn);
        final AppCompatEditText userId = dialogView.findViewById(R.id.userId);
        final AppCompatEditText password = dialogView.findViewById(R.id.password);
        // The user id field is prefilled from a separate AppPreferences instance, read by the
        // user_email key. The passed preferences are used only for the API request.
        AppPreferences preferences2 = new AppPreferences(mActivity);
        userId.setText(preferences2.get(mActivity.getResources().getString(R.string.user_email)));

        // When back is null, submit does nothing, not even the empty check. An empty password sets
        // an error on the field and keeps focus there instead of calling the server.
        submitBtn.setOnClickListener(v -> {
            if (back != null) {
                if (TextUtils.isEmpty(password.getText())) {
                    password.setError(mActivity.getString(R.string.error_msg));
                    password.requestFocus();
                } else {
                    transactionPassApi(password.getText().toString(), alertDialog, loader, preferences, back);
                    password.setError(null);
                }
            }
        });

        // Cancel dismisses the dialog and then reports onCancelClick.
        cancelBtn.setOnClickListener(v -> {
            alertDialogPassword.dismiss();
            if (back != null) {
                back.onCancelClick();
            }
        });

        alertDialogPassword.show();

        if (fullscreen) {
            alertDialogPassword.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Verifies txnPass with the server. If a VPN is detected, the VPN notice is shown and the
     * method stops before any request is made. Otherwise the loader is shown, then dismissed on
     * the response, failure and exception paths below. Errors appear through
     * alertDialog.showOneBtnDialog, which shows nothing if another shared alert is already up.
     */
    void transactionPassApi(String txnPass, CustomAlertDialog alertDialog, CustomLoader loader, AppPreferences preferences, final DialogCallBack back) {
        try {
            boolean vpnConnected = new Utility().isVpnConnected(mActivity);
            if (vpnConnected) {
                alertDialog.showVpnEnableDialog();
                return;
            }

            loader.show();

            EndPointInterface apiInterface = ApiClient.getClient().create(EndPointInterface.class);

            // The four request parts are joined with the character of code 160 instead of a normal
            // space.
            char ch = 160;
            String space = String.valueOf(ch);

            // Identifier sent as the first argument: the NativeUtil key, then the stored device
            // id, user id and session id, in that order. Each stored value is read from
            // preferences by a string-resource key.
            String userIdTransactionpin = new NativeUtil().stringKey() + space
                    + preferences.get(mActivity.getResources().getString(R.string.deviceId)) + space
                    + preferences.get(mActivity.getResources().getString(R.string.user_id)) + space
                    + preferences.get(mActivity.getResources().getString(R.string.session_id));

            // The stored login password is sent as the second argument and the typed transaction
            // password txnPass as the third.
            String transactionPassword = preferences.get(mActivity.getResources().getString(R.string.user_password));

            Call<BasicResponse> call = apiInterface.UserTransactionLogin(userIdTransactionpin,
                    transactionPassword, txnPass);

            call.enqueue(new Callback<BasicResponse>() {
                @Override
                public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                    if (response != null) {
                        try {
                            if (response.body() != null) {
                                BasicResponse basicResponse = response.body();
                                loader.dismiss();
                                // A status of "1", compared ignoring case, means the password was
                                // accepted: the password dialog is dismissed and the callback gets
                                // the typed password. Any other status shows the server's message
                                // and leaves the password dialog open.
                                if (basicResponse.getStatus().equalsIgnoreCase("1")) {
                                    if (alertDialogPassword != null) alertDialogPassword.dismiss();
                                    if (back != null) {
                                        back.onPositiveClick(txnPass);
                                    }

                                } else {
                                    alertDialog.showOneBtnDialog("Error!", basicResponse.getMessage(), "Ok", true);
                                }
                            } else {
                                // A response without a body, such as one with an HTTP error
                                // status, shows the generic something_error text.
                                loader.dismiss();
                                alertDialog.showOneBtnDialog("Error!", mActivity.getResources().getString(R.string.something_error), "Ok", true);
                            }
                        } catch (Exception e) {
                            // This catch also covers a null status from getStatus(), which throws
                            // before the comparison; the exception's message is shown as it is.
                            Log.e("exception", String.valueOf(e.getMessage()));
                            loader.dismiss();
                            alertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                }

                @Override
                public void onFailure(Call<BasicResponse> call, Throwable t) {
                    try {
                        loader.dismiss();
                        // A message containing the hostname-lookup text is treated as having no
                        // internet and mapped to internet_error_msg. Any other non-empty message
                        // is shown raw. A null or empty message falls back to something_error.
                        if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                            if (t.getMessage().contains("No address associated with hostname")) {
                                alertDialog.showOneBtnDialog("Network issue!", mActivity.getResources().getString(R.string.internet_error_msg), "Ok", true);

                            } else {
                                alertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            }
                        } else {
                            alertDialog.showOneBtnDialog("Error!", mActivity.getResources().getString(R.string.something_error), "Ok", true);
                        }
                    } catch (IllegalStateException ise)
                    {
                        alertDialog.showOneBtnDialog("Error!", ise.getMessage(), "Ok", true);
                    }
                }
            });
        } catch (Exception e) {
            // Errors thrown while building or enqueuing the request, before any callback runs, are
            // shown the same way.
            loader.dismiss();
            alertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Non-cancelable update prompt. The context passed here is used both to build the dialog and
     * to launch the store.
     */
    public void versionDialog(Context context) {
        if (alertDialogVersion != null && alertDialogVersion.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Alert!!");
        builder.setMessage("New Update Available.");
        builder.setCancelable(false);
        // The listener is null here and a real one is set on the button after show(), so pressing
        // the button does not dismiss the dialog. OK opens the store on every press and the prompt
        // stays up.
        builder.setPositiveButton("OK", null);
        alertDialogVersion = builder.create();
        alertDialogVersion.show();
        alertDialogVersion.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener((View.OnClickListener) view -> goToVersionUpdate(context));
    }

    /**
     * Opens the app's store page with the market: scheme, and falls back to the web page when no
     * app handles that scheme. If neither resolves, the second startActivity throws to the caller.
     */
    private void goToVersionUpdate(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.melvevia.rammy.king"));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.melvevia.rammy.king"));
            context.startActivity(intent2);
        }
    }

    /**
     * Radio-list chooser; selectedIndex is the item checked on open, and -1 checks none. Select
     * reports the last tapped index, or the opening index when nothing was tapped. Cancel reports
     * onNegativeClick. Example: items {A, B, C} opened with 1; tapping C and pressing Select calls
     * onPositiveClick(2).
     */
    public void showSingleChoiceAlert(final String[] items, int selectedIndex, String title, String message, final SingleChoiceDialogCallBack callBack) {
        this.selectedIndex = selectedIndex;
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        // set the dialog title
        builder.setTitle(title);

        // show the message only when there are no items
        if (items.length == 0) {
            // The message is placed inside HTML as it is, so any markup it contains is interpreted
            // as well.
            builder.setMessage(Html.fromHtml("<font color='#646464'>" + message + "</font>"));
        }

        builder.setSingleChoiceItems(items, this.selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                CustomAlertDialog.this.selectedIndex = i;
            }
        });

        builder.setPositiveButton("Select", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

                if (callBack != null) {
                    callBack.onPositiveClick(CustomAlertDialog.this.selectedIndex);
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (callBack != null) {
                    callBack.onNegativeClick();
                }
            }
        });

        builder.show();
    }

    /**
     * Full-screen task detail with a banner, icon, name, type, descriptions, reward and an action
     * button. The action button dismisses the dialog and hands the built redirect link and the
     * campaign id to callBack. With a null callBack the button does nothing.
     */
    public void showExtraTaskDialog(TaskList taskList, final String from, final String userId, final String deviceId, ExtraTaskDialogCallBack callBack) {
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity, R.style.full_screen_dialog).create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_extra_task_detail, null);
        alertDialog.setView(view);

        AppCompatTextView appName = view.findViewById(R.id.appName);
        AppCompatTextView apptype = view.findViewById(R.id.appTypeText);
        AppCompatTextView appDetail = view.findViewById(R.id.appDetailText);
        AppCompatTextView shortDesc = view.findViewById(R.id.shortdescription);
        AppCompatTextView taskAction = view.findViewById(R.id.taskAction);
        AppCompatImageView image = view.findViewById(R.id.imageBanner);
        AppCompatImageView imageIcon = view.findViewById(R.id.imageApp);
        AppCompatTextView amountText = view.findViewById(R.id.amount);
        Glide.with(mActivity).load(taskList.getImage()).apply(MyApplication.optionsRectangleImage).into(image);
        Glide.with(mActivity)
                .load(taskList.getIconImage())
                .apply(MyApplication.optionsSquareImage)
                .thumbnail(0.8f)
                .into(imageIcon);

        AppCompatImageView close = view.findViewById(R.id.closeIcon);
        LinearLayout coinLayout = view.findViewById(R.id.coinView);

        appName.setText(taskList.getAppName());
        apptype.setText(taskList.getAppType());
        appDetail.setText(taskList.getLongDesc());
        shortDesc.setText(taskList.getShortDesc());

        // Only the strings "0" and "0.00", ignoring case, hide the reward row. Any other text,
        // such as "0.0", is shown as the amount.
        if (taskList.getAmount().equalsIgnoreCase("0") || taskList.getAmount().equalsIgnoreCase("0.00")) {
            coinLayout.setVisibility(View.GONE);
        } else {
            coinLayout.setVisibility(View.VISIBLE);
            amountText.setText(taskList.getAmount());
        }
        // Placeholders in the task URL are replaced one after another. {USERID} and {CLICKID} both
        // receive userId, and {DEVICEID} and {ANDROIDID} both receive deviceId. Example: with
        // userId "42" and deviceId "abc", the text u={USERID}&c={CLICKID}&d={DEVICEID} becomes
        // u=42&c=42&d=abc. A null or empty URL skips all replacements.
        appRedirectUrl = taskList.getuRL();
        if (appRedirectUrl != null && !appRedirectUrl.isEmpty()) {
            if (appRedirectUrl.contains("{USERID}")) {
                appRedirectUrl = appRedirectUrl.replace("{USERID}", userId);
            }
            if (appRedirectUrl.contains("{CAMPAIGNID}")) {
                appRedirectUrl = appRedirectUrl.replace("{CAMPAIGNID}", taskList.getCampaignId());
            }
            if (appRedirectUrl.contains("{DEVICEID}")) {
                appRedirectUrl = appRedirectUrl.replace("{DEVICEID}", deviceId);
            }
            if (appRedirectUrl.contains("{ANDROIDID}")) {
                appRedirectUrl = appRedirectUrl.replace("{ANDROIDID}", deviceId);
            }
            if (appRedirectUrl.contains("{OFFERID}")) {
                appRedirectUrl = appRedirectUrl.replace("{OFFERID}", taskList.getOfferId());
            }
            if (appRedirectUrl.contains("{VENDORID}")) {
                appRedirectUrl = appRedirectUrl.replace("{VENDORID}", taskList.getVendorId());
            }
            if (appRedirectUrl.contains("{AMOUNT}")) {
                appRedirectUrl = appRedirectUrl.replace("{AMOUNT}", taskList.getAmount());
            }
            if (appRedirectUrl.contains("{CLICKID}")) {
                appRedirectUrl = appRedirectUrl.replace("{CLICKID}", userId);
            }
        }


        // The listener is set before the installed check below, because setOnClickListener makes
        // the view clickable again and would undo a setClickable(false) made earlier.
        taskAction.setOnClickListener(view1 -> {
            if (callBack != null) {
                alertDialog.dismiss();
                callBack.onBtnClick(appRedirectUrl, taskList.getCampaignId());
            }
        });

        // A from value of "1" marks an install task: the button reads Install & Earn unless the
        // package is already present, in which case it is grayed out and made unclickable. Any
        // other from value shows Register & Earn.
        if (from.equalsIgnoreCase("1")) {
            taskAction.setText("Install & Earn");

            if (isPackageExit(taskList.getPackageName())) {
                taskAction.setText("Already Installed");
                taskAction.setBackgroundColor(Color.GRAY);
                taskAction.setClickable(false);
            }
        } else {
            taskAction.setText("Register & Earn");
        }


        close.setOnClickListener(view12 -> {
            alertDialog.dismiss();
        });

        alertDialog.show();
    }

    /**
     * Reports whether targetPackage is installed by asking PackageManager for its info. Only a
     * NameNotFoundException makes it return false.
     */
    public boolean isPackageExit(String targetPackage) {
        PackageManager pm = mActivity.getPackageManager();
        boolean isInstalled = true;

        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }

        return isInstalled;
    }

    /**
     * Non-cancelable notice whose only button closes the app. On Jelly Bean and later,
     * finishAffinity ends this activity and the ones below it in the same task; on older versions
     * plain finish is used.
     */
    public void showSimErrorDialog(String message) {
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle("No Authorize!")
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            mActivity.finishAffinity();
                        } else {
                            mActivity.finish();
                        }

                    }
                }).show();
    }

    /**
     * Non-cancelable VPN notice. Disable closes the app's activities and then opens the system VPN
     * settings. The finish calls don't end the method, so the settings activity is still started
     * after them.
     */
    public void showVpnEnableDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle("No Authorize!")
                .setCancelable(false)
                .setMessage(mActivity.getResources().getString(R.string.vpn_enable))
                .setPositiveButton("Disable", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            mActivity.finishAffinity();
                        } else {
                            mActivity.finish();
                        }

                        Intent intent = new Intent("android.net.vpn.SETTINGS");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    }
                }).show();
    }

    /**
     * Area picker over a list of strings, with type as the current value. The adapter reports taps
     * into selectedPosition and selectedValue. Any exception while building the dialog is caught
     * and no dialog appears. The mActivity parameter shadows the field.
     */
    public void chooseAreaDialog(Activity mActivity, ArrayList<String> areaList,String type, final DialogChooseAccounytCallBack back) {
        try {
            if (alertDialogChooseArea != null && alertDialogChooseArea.isShowing())
                return;

            alertDialogChooseArea = new AlertDialog.Builder(mActivity)
                    .create();

            alertDialogChooseArea.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            final View dialogView = mActivity.getLayoutInflater().inflate(R.layout.dialog_choose_area, null);
            alertDialogChooseArea.setView(dialogView);

            TextView okBtn = dialogView.findViewById(R.id.OkBtn);
            TextView cancelBtn = dialogView.findViewById(R.id.cancelBtn);
            NestedScrollView scrollView = dialogView.findViewById(R.id.nestedScrollView);
            RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

            ChooseAreaListAdapter chooseAreaListAdapter = new ChooseAreaListAdapter(mActivity, areaList,type, new ChooseAreaListAdapter.ClickListner() {
                @Override
                public void onItemClick(int adapterposition, String value, View view) {
                    selectedPosition = adapterposition;
                    selectedValue = value;
                }
            });

            recyclerView.setAdapter(chooseAreaListAdapter);
            selectedValue = type;
            // Example: with areaList [North, South] and type "South", the position is 1. A type
            // that is not in the list gives -1.
            selectedPosition = areaList.indexOf(type);

            okBtn.setOnClickListener(v -> {
                if (back != null) {
                    alertDialogChooseArea.dismiss();
                    // selectedValue and selectedPosition are fields shared by all the choose
                    // dialogs, set on open to the value the dialog opens with (shown checked), so
                    // pressing OK before tapping an item keeps it. The size argument is the full
                    // list size.
                    back.onPositiveClick(selectedValue, selectedPosition,areaList.size());
                }
            });

            cancelBtn.setOnClickListener(v -> {
                alertDialogChooseArea.dismiss();
            });

            alertDialogChooseArea.show();
        } catch (Exception e) {

        }
    }

    /**
     * Full-screen bank picker with a search box. It shares alertDialogChooseArea with the area
     * picker, so neither opens while the other is showing. Here too the mActivity parameter
     * shadows the field.
     */
    public void chooseBankDialog(Activity mActivity, ArrayList<Banks> banksArrayList,String value, final DialogChooseAccounytCallBack back) {
        try {
            if (alertDialogChooseArea != null && alertDialogChooseArea.isShowing())
                return;

            alertDialogChooseArea = new AlertDialog.Builder(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                    .create();

            alertDialogChooseArea.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            final View dialogView = mActivity.getLayoutInflater().inflate(R.layout.dialog_choose_bank, null);
            alertDialogChooseArea.setView(dialogView);

            TextView okBtn = dialogView.findViewById(R.id.OkBtn);
            TextView cancelBtn = dialogView.findViewById(R.id.cancelBtn);
            EditText editTextSearch = dialogView.findViewById(R.id.search);
            ImageView clear = dialogView.findViewById(R.id.clearIcon);
            clear.setOnClickListener(view -> {
                // Clearing sets the text to empty, which fires afterTextChanged below and filters
                // with an empty query.
                editTextSearch.setText("");
            });
            NestedScrollView scrollView = dialogView.findViewById(R.id.nestedScrollView);
            RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

            ChooseBankListAdapter chooseBankListAdapter = new ChooseBankListAdapter(mActivity, banksArrayList,value, new ChooseBankListAdapter.ClickListner() {
                @Override
                public void onItemClick(int adapterPosition, String value, View view) {
                    selectedId = adapterPosition;
                    selectedValue = value;
                }
            });
            recyclerView.setAdapter(chooseBankListAdapter);
            selectedValue = value;
            // Unlike the area picker, the position starts at 0 rather than the index of value, so
            // pressing OK without a tap reports value with position 0.
            selectedId = 0;
            editTextSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every edit re-runs the adapter's filter with the whole current text.
                    chooseBankListAdapter.getFilter().filter(editable);
                }
            });


            okBtn.setOnClickListener(v -> {
                if (back != null) {
                    alertDialogChooseArea.dismiss();
                    // The size passed is that of the full bank list, whatever the search filter
                    // shows.
                    back.onPositiveClick(selectedValue, selectedId,banksArrayList.size());
                }
            });

            cancelBtn.setOnClickListener(v -> {
                alertDialogChooseArea.dismiss();
            });

            alertDialogChooseArea.show();
        } catch (Exception e) {

        }
    }

    /**
     * Plan or pin picker over arbitrary objects. It reuses the area layout with its title set to
     * type, and nothing is preselected.
     */
    public void choosePlanDialog(Activity mActivity, ArrayList<Object> objects, String type, final DialogChoosePlanPinCallBack back) {
        try {
            if (alertDialogChoosePlan != null && alertDialogChoosePlan.isShowing())
                return;

            alertDialogChoosePlan = new AlertDialog.Builder(mActivity)
                    .create();

            alertDialogChoosePlan.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            final View dialogView = mActivity.getLayoutInflater().inflate(R.layout.dialog_choose_area, null);
            alertDialogChoosePlan.setView(dialogView);

            TextView title= dialogView.findViewById(R.id.title);
            title.setText(type);

            TextView okBtn = dialogView.findViewById(R.id.OkBtn);
            TextView cancelBtn = dialogView.findViewById(R.id.cancelBtn);
            NestedScrollView scrollView = dialogView.findViewById(R.id.nestedScrollView);
            RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

            ChoosePlanPinListAdapter chooseAreaListAdapter = new ChoosePlanPinListAdapter(mActivity,objects,  new ChoosePlanPinListAdapter.ClickListner() {
                @Override
                public void onItemClick(int adapterposition, String value, View view) {
                    selectedPosition = adapterposition;
                    selectedValue = value;
                }
            });

            recyclerView.setAdapter(chooseAreaListAdapter);
            selectedValue = null;
            selectedPosition = -1;

            okBtn.setOnClickListener(v -> {
                if (back != null) {
                    alertDialogChoosePlan.dismiss();
                    // With back set, OK always dismisses the dialog, but it calls back only after
                    // an item was tapped, because selectedPosition starts at -1.
                    if (selectedPosition >= 0)
                        back.onPositiveClick(selectedValue, selectedPosition);
                }
            });

            cancelBtn.setOnClickListener(v -> {
                alertDialogChoosePlan.dismiss();
            });

            alertDialogChoosePlan.show();
        } catch (Exception e) {

        }
    }


    /**
     * Gender picker over the fixed list Male, Female. It uses the area layout and adapter, with
     * gender as the current value.
     */
    public void chooseGenderDialog(Activity mActivity,String gender, final DialogChoosePlanPinCallBack back) {
        try {
            if (alertDialogChooseGender != null && alertDialogChooseGender.isShowing())
                return;

            alertDialogChooseGender = new AlertDialog.Builder(mActivity)
                    .create();

            alertDialogChooseGender.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            final View dialogView = mActivity.getLayoutInflater().inflate(R.layout.dialog_choose_area, null);
            alertDialogChooseGender.setView(dialogView);

            TextView title= dialogView.findViewById(R.id.title);
            title.setText("Choose your Gender");

            TextView okBtn = dialogView.findViewById(R.id.OkBtn);
            TextView cancelBtn = dialogView.findViewById(R.id.cancelBtn);
            NestedScrollView scrollView = dialogView.findViewById(R.id.nestedScrollView);
            RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            ArrayList<String> genderList=new ArrayList<>();
            genderList.add("Male");
            genderList.add("Female");
            ChooseAreaListAdapter chooseAreaListAdapter = new ChooseAreaListAdapter(mActivity, genderList,gender, new ChooseAreaListAdapter.ClickListner() {
                @Override
                public void onItemClick(int adapterposition, String value, View view) {
                    selectedPosition = adapterposition;
                    selectedValue = value;
                }
            });

            recyclerView.setAdapter(chooseAreaListAdapter);
            selectedValue = gender;
            // indexOf is case-sensitive: "Female" gives 1, while "female" or null gives -1. OK
            // then reports -1 together with the original gender string.
            selectedPosition = genderList.indexOf(gender);

            okBtn.setOnClickListener(v -> {
                if (back != null) {
                    alertDialogChooseGender.dismiss();
                    back.onPositiveClick(selectedValue, selectedPosition);
                }
            });

            cancelBtn.setOnClickListener(v -> {
                alertDialogChooseGender.dismiss();
            });
            alertDialogChooseGender.show();
        } catch (Exception e) {

        }
    }


    /**
     * Full-screen, non-cancelable OTP dialog that shows mobileNo. It shares
     * alertDialogChooseGender with the gender picker. Verify does not dismiss the dialog; the
     * callback receives the dialog so it can close it.
     */
    public void openMobileVerifyDialog(Activity mActivity, String mobileNo, final DialogVerifyMobileCallBack back) {
        try {
            if (alertDialogChooseGender != null && alertDialogChooseGender.isShowing())
                return;

            alertDialogChooseGender = new AlertDialog.Builder(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                    .create();

            alertDialogChooseGender.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            final View dialogView = mActivity.getLayoutInflater().inflate(R.layout.dialog_otp_verification, null);
            alertDialogChooseGender.setView(dialogView);

            TextView phoneText= dialogView.findViewById(R.id.phone_text);
            phoneText.setText(mobileNo);
            TextView timer = dialogView.findViewById(R.id.timer);
            TextView resend = dialogView.findViewById(R.id.resendCode);
            PinEntryEditText editTextOtp = dialogView.findViewById(R.id.txt_pin_entry);
            TextView verifyButton = dialogView.findViewById(R.id.verifyBtn);
            ImageView close = dialogView.findViewById(R.id.closeImage);

            // The resend link starts hidden while the timer runs. When the countdown ends,
            // onFinish hides the timer and shows the link.
            resend.setVisibility(View.GONE);
            timer.setVisibility(View.VISIBLE);

            if (back!=null){
                // onInitDialog receives the OTP field, the resend link, the timer and the dialog
                // before the first countdown starts.
                back.onInitDialog(editTextOtp,resend,timer,alertDialogChooseGender);
            }
            startTimer(60000, timer, resend);
            verifyButton.setOnClickListener(v -> {
                // Exactly six characters are required. Any other length marks the field Invalid
                // OTP without calling back.
                if (editTextOtp.getText().length()!=6){
                    editTextOtp.setError("Invalid OTP");
                    editTextOtp.requestFocus();
                }else {
                    if (back != null) {
                        back.onPositiveClick(editTextOtp.getText().toString(), alertDialogChooseGender);
                    }
                }
            });

            close.setOnClickListener(v -> {
                // The countdown is stopped before the dialog is dismissed, so onFinish cannot
                // later change the dialog's views.
                stopCountdown();
                if (back != null) {
                    back.onClose();
                }
                alertDialogChooseGender.dismiss();
            });
            resend.setOnClickListener(v -> {
                // Resend hides itself, restarts a fresh 60-second countdown and only then notifies
                // the callback.
                resend.setVisibility(View.GONE);
                timer.setVisibility(View.VISIBLE);
                startTimer(60000, timer, resend);
                if (back != null) {
                    back.onResendClick();
                }
            });
            alertDialogChooseGender.setCancelable(false);
            alertDialogChooseGender.show();
        } catch (Exception e) {

        }
    }

    /**
     * Cancels and clears the current countdown. Does nothing when none is running.
     */
    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    /**
     * Starts a countdown of timerInterval milliseconds that ticks every second. Any earlier
     * countdown is stopped first, so two never update the same views.
     */
    private void startTimer(long timerInterval, TextView timerText, TextView resndCode) {
        stopCountdown();
        countDownTimer = new CountDownTimer(timerInterval, 1000) {
            public void onTick(long millisUntilFinished) {
                // Formats the remaining time as minutes within the hour and seconds within the
                // minute. Example: 75,500 ms gives 1 minute and 75 − 60 = 15 seconds, shown as
                // 01:15. A fresh 60,000 ms start shows 01:00.
                @SuppressLint("DefaultLocale") String time = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                timerText.setText("Resend Code in " +time);
            }
            public void onFinish() {
                // Shows zero, then hides the timer and reveals the resend link. The field is
                // cleared, so a later stopCountdown has nothing to cancel.
                timerText.setText("Resend Code in " + "00:00");
                countDownTimer = null;
                resndCode.setVisibility(View.VISIBLE);
                timerText.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Result of showSingleChoiceAlert: the chosen index, or a cancel.
     */
    public interface SingleChoiceDialogCallBack {
        void onPositiveClick(int which);

        void onNegativeClick();
    }

    /**
     * Receives the built redirect link and the campaign id when the task's action button is
     * pressed.
     */
    public interface ExtraTaskDialogCallBack {
        void onBtnClick(String url, String campaignId);
    }

    /**
     * Result of the area and bank pickers: the chosen value, its position and the full list size.
     */
    public interface DialogChooseAccounytCallBack {
        void onPositiveClick(String value, int which, int size);
    }

    /**
     * Result of the plan and gender pickers. The plan picker calls it only after an item was
     * tapped.
     */
    public interface DialogChoosePlanPinCallBack {
        void onPositiveClick(String value, int which);
    }

    /**
     * Hooks for the OTP dialog. onInitDialog hands over the views once they are built.
     * onPositiveClick gets a six-character code plus the dialog, so the caller can close it.
     * onResendClick runs after the countdown restarts. onClose runs just before the dialog is
     * dismissed.
     */
    public interface DialogVerifyMobileCallBack {
        void onInitDialog(EditText editTextOtp,TextView resend,TextView timer,AlertDialog mDialog);
        void onPositiveClick(String value,AlertDialog mDialog);
        void onResendClick();
        void onClose();
    }
}
