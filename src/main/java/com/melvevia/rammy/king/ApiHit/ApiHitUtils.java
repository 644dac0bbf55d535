/*
 * Sends the app's authenticated backend requests through one shared enum instance and turns each
 * reply into a success callback, stored preference values or a one-button alert dialog. Most
 * request methods first create the shared dialog helper and preference store from the calling
 * activity if they are missing. They then send nothing if a VPN is detected, build a
 * separator-joined token from stored device, user and session values, and enqueue an asynchronous
 * Retrofit call. Progress shows through one of three things: the loader held in a field, a loader
 * the caller owns, or an MKLoader view. The response and failure handlers hide it before
 * reporting. A successful recharge chains a balance refresh that writes wallet figures back into
 * preferences.
 */
package com.melvevia.rammy.king.ApiHit;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.melvevia.rammy.king.Api.Response.CalculateRechargeAmountResponse;
import com.melvevia.rammy.king.Api.Response.CartAddResponse;
import com.melvevia.rammy.king.Api.Response.ProductListResponse;
import com.melvevia.rammy.king.Api.Response.RechargeRespone;
import com.melvevia.rammy.king.Api.Response.ShoppingCategoryResponse;
import com.melvevia.rammy.king.Api.Response.UserBalanceResponse;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.ApiUtil.RechargeReportResponse;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;
import com.tuyenmonkey.mkloader.MKLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Enum with a single constant, so every caller shares one set of fields; the preference store is
 * built from the first activity passed in and is then kept for all later calls.
 */
public enum ApiHitUtils {
    /**
     * The only instance; callers reach every method through ApiHitUtils.INSTANCE.
     */
    INSTANCE;
    /**
     * Full-screen loader for the call in progress. showLoader replaces it, and each callback
     * dismisses whichever loader the field holds when the callback runs, so overlapping calls
     * share this one reference.
     */
    private CustomLoader loader;
    /**
     * Dismisses any loader still held before creating a new one, so at most one field-held loader
     * is on screen. Every caller here passes cancelable false, which keeps the user from closing
     * it while the request runs.
     */
    void showLoader(Activity mActivity, boolean cancelable)
    {
        if (loader != null) {
            loader.dismiss();
        }
        // Uses the platform's translucent full-screen no-title theme so the loader covers the
        // whole activity.
        loader = new CustomLoader(mActivity,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        loader.setCancelable(cancelable);
        loader.show();
    }
    /**
     * Created once from the first activity that calls a request method and reused afterwards. It
     * holds the device, user, session and password values each token is built from, and it
     * receives the wallet values written by getBalanceApi.
     */
    private AppPreferences mAppPreferences;
    /**
     * Shared alert helper. Request methods create it only when it is null, but Error, NetworkError
     * and Success replace it with one built from the activity they receive, so its activity can
     * change between calls.
     */
    private CustomAlertDialog mCustomAlertDialog;
    /**
     * Asks the server to calculate a recharge amount for the operator and amount given. The whole
     * response goes to onSucess only when its status is the number 1 and it carries data; every
     * other outcome shows an error dialog and never calls onError.
     */
    public void CalculateRechargeAmount(final Activity mActivity, String Operator, String Amount, ApiCallBack mApiCallBack) {
        try {
            // Lazy set-up of the shared helpers, repeated in each method because any of them may
            // be the first call made on INSTANCE.
            if (mCustomAlertDialog == null) {
                mCustomAlertDialog = new CustomAlertDialog(mActivity);
            }
            if (mAppPreferences == null) {
                mAppPreferences = new AppPreferences(mActivity);
            }
            // When a VPN is active the request is not sent at all: only the VPN dialog appears, no
            // loader is shown and the callback is never invoked.
            if (new Utility().isVpnConnected(mActivity)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // The loader is shown before the token is built, so an exception during set-up
                // reaches the outer catch with a loader already on screen to dismiss.
                showLoader(mActivity,false);
                // A new Retrofit service proxy is created on each call from the client that
                // ApiClient returns.
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
                // Separator placed between token parts: the single character with code 160.
                String div = String.valueOf((char) 160);
                // The token is four parts joined by three separators: the NativeUtil key, then the
                // stored device id, user id and session id, in that order. For parts A, B, C and D
                // the result reads A, sep, B, sep, C, sep, D.
                String token = new NativeUtil().stringKey() + div +
                        mAppPreferences.get(mActivity.getResources().getString(R.string.deviceId)) + div +
                        mAppPreferences.get(mActivity.getResources().getString(R.string.user_id)) + div +
                        mAppPreferences.get(mActivity.getResources().getString(R.string.session_id));
                // The stored user password travels as its own argument next to the token rather
                // than inside it.
                String tokenPassword = mAppPreferences.get(mActivity.getResources().getString(R.string.user_password));
                // Operator and amount follow the token and password in the request arguments.
                Call<CalculateRechargeAmountResponse> call = epi.CalculateRechargeAmount(token, tokenPassword, Operator, Amount);
                // enqueue runs the request in the background and delivers onResponse or onFailure
                // later, so this method returns before any result is known.
                call.enqueue(new Callback<CalculateRechargeAmountResponse>() {
                    @Override
                    public void onResponse(Call<CalculateRechargeAmountResponse> call, Response<CalculateRechargeAmountResponse> response) {
                        // Everything below sits in one try, so an exception from reading the body,
                        // or one thrown by the caller's onSucess, is caught and shown as an error
                        // dialog.
                        if (response != null) {
                            try {
                                // Retrofit leaves the body null for non-success HTTP codes, so
                                // those replies end in the generic error text.
                                if (response.body() != null) {
                                    CalculateRechargeAmountResponse mResponse = response.body();
                                    // Dismissed before the status is checked so the loader
                                    // disappears on both the success and error branches.
                                    loader.dismiss();
                                    // Success needs the integer status 1 and non-null data. For
                                    // example, status 1 with null data falls to the else branch
                                    // and shows the server message.
                                    if (mResponse!=null && mResponse.getRESPONSESTATUS() == 1 && mResponse.getData()!=null) {
                                        if (mApiCallBack != null) {
                                            mApiCallBack.onSucess(mResponse);
                                        }
                                    }else {
                                        Error(mActivity,mResponse.getMessage());
                                    }
                                } else {
                                    loader.dismiss();
                                    Error(mActivity,mActivity.getResources().getString(R.string.something_error));
                                }
                            } catch (Exception mE) {
                                // String.valueOf turns a null message into the text null so
                                // logging never fails.
                                Log.e("exception",String.valueOf(mE.getMessage()));
                                loader.dismiss();
                                Error(mActivity,mE.getMessage());
                            }
                        }
                    }

                    // Transport failure: the loader is dismissed first. A host lookup failure,
                    // recognised by its exception text, is shown as a network issue, and any other
                    // non-empty message is shown as it is.
                    @Override
                    public void onFailure(Call<CalculateRechargeAmountResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    NetworkError(mActivity,mActivity.getResources().getString(R.string.internet_error_msg));
                                } else {
                                    Error(mActivity,t.getMessage());
                                }
                            } else {
                                // A null or empty failure message falls back to the generic error
                                // text.
                                Error(mActivity,mActivity.getResources().getString(R.string.something_error));
                            }
                        } catch (IllegalStateException ex) {
                            // An IllegalStateException raised while dismissing or showing is
                            // itself reported through Error.
                            Error(mActivity,ex.getMessage());
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // Handles failures before the call is queued, such as a preference or resource read
            // throwing, by dismissing the field-held loader and showing the exception message.
            loader.dismiss();
            Error(mActivity,ex.getMessage());
        }
    }

    /**
     * Requests a transfer of the given amount with remarks and reuses the recharge-amount response
     * type; the loader, token and error handling follow CalculateRechargeAmount.
     */
    public void CashWalletTransfer(final Activity mActivity, String amount, String remarks, ApiCallBack mApiCallBack) {
        try {
            if (mCustomAlertDialog == null) {
                mCustomAlertDialog = new CustomAlertDialog(mActivity);
            }
            if (mAppPreferences == null) {
                mAppPreferences = new AppPreferences(mActivity);
            }
            if (new Utility().isVpnConnected(mActivity)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                showLoader(mActivity,false);
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
                String div = String.valueOf((char) 160);
                String token = new NativeUtil().stringKey() + div +
                        mAppPreferences.get(mActivity.getResources().getString(R.string.deviceId)) + div +
                        mAppPreferences.get(mActivity.getResources().getString(R.string.user_id))+div+
                         mAppPreferences.get(mActivity.getResources().getString(R.string.session_id));
                String tokenPassword = mAppPreferences.get(mActivity.getResources().getString(R.string.user_password));
                // Same token and password pair as the other calls, followed by amount and then
                // remarks.
                Call<CalculateRechargeAmountResponse> call = epi.CashWalletTransfer(token, tokenPassword,amount,remarks);
                call.enqueue(new Callback<CalculateRechargeAmountResponse>() {
                    @Override
                    public void onResponse(Call<CalculateRechargeAmountResponse> call, Response<CalculateRechargeAmountResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    CalculateRechargeAmountResponse mResponse = response.body();
                                    loader.dismiss();
                                    // Same success rule as CalculateRechargeAmount: integer status
                                    // 1 with non-null data. Status 0 or any other value shows the
                                    // server message instead.
                                    if (mResponse!=null && mResponse.getRESPONSESTATUS() == 1 && mResponse.getData()!=null) {
                                        if (mApiCallBack != null) {
                                            mApiCallBack.onSucess(mResponse);
                                        }
                                    }else {
                                        Error(mActivity,mResponse.getMessage());
                                    }
                                } else {
                                    loader.dismiss();
                                    Error(mActivity,mActivity.getResources().getString(R.string.something_error));
                                }
                            } catch (Exception mE) {
                                Log.e("exception",String.valueOf(mE.getMessage()));
                                loader.dismiss();
                                Error(mActivity,mE.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CalculateRechargeAmountResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    NetworkError(mActivity,mActivity.getResources().getString(R.string.internet_error_msg));
                                } else {
                                    Error(mActivity,t.getMessage());
                                }
                            } else {
                                Error(mActivity,mActivity.getResources().getString(R.string.something_error));
                            }
                        } catch (IllegalStateException ex) {
                            Error(mActivity,ex.getMessage());
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // Set-up failures here go straight to an error dialog with the exception message.
            Error(mActivity,ex.getMessage());
        }
    }

    /**
     * Result contract for callers. onSucess receives the full response object from six methods,
     * and a count from CartCountApi.
     */
    public interface ApiCallBack{
        void onSucess(Object result);
        /**
         * Only GetProductList calls this. It passes 1 for general failures and 2 when the host
         * could not be resolved; the other methods report errors through dialogs alone.
         */
        void onError(String errorCode);
    }
    /**
     * Submits a recharge with the caller's twelve values plus the stored app key and a NativeUtil
     * session token. The request passes amount before circle and epinwallet before extramobile,
     * which is not this method's parameter order.
     */
    public void Recharge(Activity mActivity,String mobileNo,String Operator,String circle,String amount,String reffId,String TPin,String bill1,String bill2,String bill3,String bill4,String extramobile,String epinwallet,ApiCallBack mApiCallBack){
        try {
            if (mCustomAlertDialog == null) {
                mCustomAlertDialog = new CustomAlertDialog(mActivity);
            }
            if (mAppPreferences == null) {
                mAppPreferences = new AppPreferences(mActivity);
            }
            if (new Utility().isVpnConnected(mActivity)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                showLoader(mActivity,false);
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
                String div = String.valueOf((char) 160);
                String token = new NativeUtil().stringKey() + div +
                        mAppPreferences.get(mActivity.getResources().getString(R.string.deviceId)) + div +
                        mAppPreferences.get(mActivity.getResources().getString(R.string.user_id)) + div +
                        mAppPreferences.get(mActivity.getResources().getString(R.string.session_id));

                String tokenPassword = mAppPreferences.get(mActivity.getResources().getString(R.string.user_password));
                // The value stored under recharge_app_key goes last in the request, after the
                // session token.
                String app_secret_key = mAppPreferences.get(mActivity.getResources().getString(R.string.recharge_app_key));
                // The session token is derived by NativeUtil from the stored preferences and is
                // separate from the session id already inside the token.
                String session_token = new NativeUtil().getSession(mAppPreferences);
                Call<RechargeRespone> call = epi.Recharge(token,tokenPassword,mobileNo,Operator,amount,circle,reffId,TPin,bill1,bill2,bill3,bill4,epinwallet,extramobile,session_token,app_secret_key);
                call.enqueue(new Callback<RechargeRespone>() {
                    @Override
                    public void onResponse(Call<RechargeRespone> call, Response<RechargeRespone> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    RechargeRespone mResponse = response.body();
                                    loader.dismiss();
                                    // Here the status is compared as the text 1, ignoring case,
                                    // and success also needs a non-null recharge status. A null
                                    // status string throws inside the try and ends in an error
                                    // dialog.
                                    if (mResponse!=null && mResponse.getRESPONSESTATUS().equalsIgnoreCase("1") && mResponse.getRechargeStatus()!=null) {
                                        if (mApiCallBack != null) {
                                            mApiCallBack.onSucess(mResponse);
                                        }
                                        // After the caller's success handler runs, balances are
                                        // refreshed so the stored wallet values reflect the
                                        // recharge; the refresh shows no loader of its own.
                                        getBalanceApi(mActivity);
                                    }else {
                                        Error(mActivity,mResponse.getMessage());
                                    }
                                } else {
                                    loader.dismiss();
                                    Error(mActivity,mActivity.getResources().getString(R.string.something_error));
                                }
                            } catch (Exception mE) {
                                Log.e("exception",String.valueOf(mE.getMessage()));
                                loader.dismiss();
                                Error(mActivity,mE.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RechargeRespone> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    NetworkError(mActivity,mActivity.getResources().getString(R.string.internet_error_msg));
                                } else {
                                    Error(mActivity,t.getMessage());
                                }
                            } else {
                                Error(mActivity,mActivity.getResources().getString(R.string.something_error));
                            }
                        } catch (IllegalStateException ex) {
                            Error(mActivity,ex.getMessage());
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // Dismisses the field loader and shows the exception message when building or queuing
            // the call fails.
            loader.dismiss();
            Error(mActivity,ex.getMessage());
        }

    }

    /**
     * Fetches the user's wallet and account figures and stores each one in preferences under its
     * resource-string key. It takes no callback, so screens read the new values from preferences,
     * and failures appear only as dialogs on the shared helper.
     */
    public void getBalanceApi(final Activity mActivity){
        try {
            if (mCustomAlertDialog == null) {
                mCustomAlertDialog = new CustomAlertDialog(mActivity);
            }
            if (mAppPreferences == null) {
                mAppPreferences = new AppPreferences(mActivity);
            }
            if (new Utility().isVpnConnected(mActivity)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // No loader is shown, so this can run in the background right after another call
                // such as Recharge.
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
                String div = String.valueOf((char) 160);
                String token = new NativeUtil().stringKey() + div +
                        mAppPreferences.get(mActivity.getResources().getString(R.string.deviceId)) + div +
                        mAppPreferences.get(mActivity.getResources().getString(R.string.user_id)) + div +
                        mAppPreferences.get(mActivity.getResources().getString(R.string.session_id));
                String tokenPassword = mAppPreferences.get(mActivity.getResources().getString(R.string.user_password));
                Call<UserBalanceResponse> call = epi.GetUserBalance(token,tokenPassword,"1.3");
                call.enqueue(new Callback<UserBalanceResponse>() {
                    @Override
                    public void onResponse(Call<UserBalanceResponse> call, Response<UserBalanceResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    UserBalanceResponse mResponse = response.body();
                                    // Status is compared as the text 1; a null status throws into
                                    // the catch below and nothing is stored.
                                    if (mResponse.getStatus().equalsIgnoreCase("1")) {
                                        // Values are written one after another. If a getter or set
                                        // throws partway, the keys already written keep their new
                                        // values and the rest keep their old ones.
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_main_wallet),mResponse.getMainwallet());
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_task_wallet), mResponse.getTaskwallet());
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_dmr_wallet), mResponse.getDmrwallet());
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_rammyking_wallet), mResponse.getMoneyfywallet());
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_epin_wallet), mResponse.getEpinwallet());
                                        // Active status, guaranteed fund, income and commission
                                        // figures are stored exactly as the response returns them.
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_active_status),mResponse.getActiveStatus());
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_total_gaurented_fund),mResponse.getTotalGurantedFund());
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_total_income),mResponse.getTotalIncome());
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_recharge_commission),mResponse.getRechargecommission());
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_shopping_commission),mResponse.getShopcommission());
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_task_commision),mResponse.getTaskcommission());
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_my_pool_level),mResponse.getMyLevel());
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_current_pool_level),mResponse.getCurrentLevel());
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_refferal_link_left),mResponse.getLeftRefrrallink());
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_refferal_link_right),mResponse.getRightRefrrallink());
                                        // Verification flags arrive as text and are stored as
                                        // ints. For example, 1 parses to 1, while text such as
                                        // abc, or a null, throws NumberFormatException and
                                        // rewrites the int already stored, leaving it unchanged.
                                        try {
                                            mAppPreferences.set(mActivity.getResources().getString(R.string.user_mobile_verified),Integer.parseInt(mResponse.getIsmobileVerify()));
                                        } catch (NumberFormatException e) {
                                            mAppPreferences.set(mActivity.getResources().getString(R.string.user_mobile_verified),mAppPreferences.getInt(mActivity.getResources().getString(R.string.user_mobile_verified)));
                                        }

                                        try {
                                            mAppPreferences.set(mActivity.getResources().getString(R.string.user_email_verified), Integer.parseInt(mResponse.getIsEmailVerify()));
                                        } catch (NumberFormatException e) {
                                            mAppPreferences.set(mActivity.getResources().getString(R.string.user_email_verified),mAppPreferences.getInt(mActivity.getResources().getString(R.string.user_email_verified)));
                                        }
                                        // A version value of N, in any case, opens the version
                                        // dialog after all values are stored; a null version
                                        // throws into the catch below.
                                        if (mResponse.getVersion().equalsIgnoreCase("N")) {
                                            mCustomAlertDialog.versionDialog(mActivity);
                                        }

                                    } else {
                                        // Non-success status shows the server message on the
                                        // existing shared helper rather than through Error, so no
                                        // new helper is built.
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mResponse.getMessage(),"Ok",true);
                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", mActivity.getResources().getString(R.string.something_error),"Ok",true);
                                }
                            } catch (Exception mE) {
                                Log.e("exception",String.valueOf(mE.getMessage()));
                                mCustomAlertDialog.showOneBtnDialog("Error!", mE.getMessage(),"Ok",true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UserBalanceResponse> call, Throwable t) {
                        try {
                            // Same host lookup check as the other calls, but shown directly on the
                            // shared helper with a Network issue! title.
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!",mActivity.getResources().getString(R.string.internet_error_msg),"Ok",true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(),"Ok",true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!",mActivity.getResources().getString(R.string.something_error),"Ok",true);
                            }
                        } catch (IllegalStateException ex) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(),"Ok",true);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // Set-up failures show the exception message on the shared helper.
            mCustomAlertDialog.showOneBtnDialog("Error!",ex.getMessage(),"Ok",true);
        }
    }
    /**
     * Loads the latest recharge report and uses a caller-owned MKLoader view, which is hidden
     * before any result or error is reported. Success needs status 1 and a non-empty report list,
     * so an empty list reaches the user as an error with the server message rather than going to
     * the callback.
     */
    public void LastRechargeReport(final Activity mActivity, MKLoader mkLoader, final ApiCallBack mApiCallBack){
        try {
            if (mCustomAlertDialog == null) {
                mCustomAlertDialog = new CustomAlertDialog(mActivity);
            }
            if (mAppPreferences == null) {
                mAppPreferences = new AppPreferences(mActivity);
            }
            if (new Utility().isVpnConnected(mActivity)) {
                // Hidden here because no request will be sent.
                mkLoader.setVisibility(View.GONE);
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
                String div = String.valueOf((char) 160);
                String token = new NativeUtil().stringKey() + div +
                        mAppPreferences.get(mActivity.getResources().getString(R.string.deviceId)) + div +
                        mAppPreferences.get(mActivity.getResources().getString(R.string.user_id))+div+
                        mAppPreferences.get(mActivity.getResources().getString(R.string.session_id));
                String tokenPassword = mAppPreferences.get(mActivity.getResources().getString(R.string.user_password));
                Call<RechargeReportResponse> call = epi.GetlastRechargeReport(token,tokenPassword,"5");
                call.enqueue(new Callback<RechargeReportResponse>() {
                    @Override
                    public void onResponse(Call<RechargeReportResponse> call, Response<RechargeReportResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    RechargeReportResponse mResponse = response.body();
                                    // Hidden before the status check so both branches leave the
                                    // view gone.
                                    mkLoader.setVisibility(View.GONE);
                                    // The status text must be non-null and equal 1, and the list
                                    // must hold at least one entry; checking the status for null
                                    // first keeps a missing field from throwing.
                                    if (mResponse.getRESPONSESTATUS() != null && mResponse.getRESPONSESTATUS().equalsIgnoreCase("1") && mResponse.getRechargeReport() !=null && mResponse.getRechargeReport().size()>0) {

                                        if (mApiCallBack != null) {
                                            mApiCallBack.onSucess(mResponse);
                                        }

                                    } else {
                                        // Non-success reaches the user only as a dialog; the
                                        // callback gets nothing.
                                        Error(mActivity,mResponse.getMessage());
                                    }
                                } else {
                                    mkLoader.setVisibility(View.GONE);
                                    Error(mActivity,mActivity.getResources().getString(R.string.something_error));
                                }
                            } catch (Exception mE) {
                                Log.e("exception",String.valueOf(mE.getMessage()));
                                mkLoader.setVisibility(View.GONE);
                                Error(mActivity,mE.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RechargeReportResponse> call, Throwable t) {
                        try {
                            mkLoader.setVisibility(View.GONE);
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    NetworkError(mActivity,mActivity.getResources().getString(R.string.internet_error_msg));
                                } else {
                                    Error(mActivity,t.getMessage());
                                }
                            } else {
                                Error(mActivity,mActivity.getResources().getString(R.string.something_error));
                            }
                        } catch (IllegalStateException ex) {
                            Error(mActivity,ex.getMessage());
                        }
                    }
                });

            }
        } catch (Exception ex) {
            // Set-up failures hide the view and show the exception message, with no callback.
            mkLoader.setVisibility(View.GONE);
            Error(mActivity,ex.getMessage());
        }
    }

    /**
     * Fetches shopping categories using a loader the caller supplies, which may be null. The
     * parameter shadows the loader field, so only the caller's loader is dismissed. On success the
     * whole response is cached as JSON in preferences before the callback runs.
     */
    public void GetCategory(final Activity mActivity, final CustomLoader loader, final ApiCallBack mApiCallBack){
        try {
            if (mCustomAlertDialog == null) {
                mCustomAlertDialog = new CustomAlertDialog(mActivity);
            }
            if (mAppPreferences == null) {
                mAppPreferences = new AppPreferences(mActivity);
            }
            if (new Utility().isVpnConnected(mActivity)) {
                // Every use of the loader is null-checked because callers may pass none.
                if (loader!=null) {
                    loader.dismiss();
                }
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
                String div = String.valueOf((char) 160);
                String token = new NativeUtil().stringKey() + div +
                        mAppPreferences.get(mActivity.getResources().getString(R.string.deviceId)) + div +
                        mAppPreferences.get(mActivity.getResources().getString(R.string.user_id)) + div +
                        mAppPreferences.get(mActivity.getResources().getString(R.string.session_id));
                String tokenPassword = mAppPreferences.get(mActivity.getResources().getString(R.string.user_password));
                Call<ShoppingCategoryResponse> call = epi.GetCategory(token,tokenPassword);
                call.enqueue(new Callback<ShoppingCategoryResponse>() {
                    @Override
                    public void onResponse(Call<ShoppingCategoryResponse> call, Response<ShoppingCategoryResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    ShoppingCategoryResponse mResponse = response.body();
                                    if (loader!=null) {
                                        loader.dismiss();
                                    }
                                    // An empty or missing category list counts as failure and
                                    // shows the server message, leaving the cached JSON as it was.
                                    if (mResponse.getRESPONSESTATUS() != null && mResponse.getRESPONSESTATUS().equalsIgnoreCase("1") && mResponse.getShoppingCategories()!=null && mResponse.getShoppingCategories().size()>0) {
                                        // Gson serialises the full response object, so code
                                        // reading this key must deserialise it into
                                        // ShoppingCategoryResponse or a type with matching fields.
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.shopping_category),new Gson().toJson(mResponse));
                                        if (mApiCallBack != null) {
                                            mApiCallBack.onSucess(mResponse);
                                        }
                                    }else {
                                        // Non-success calls neither onSucess nor onError here;
                                        // only the dialog reports it.
                                        Error(mActivity,mResponse.getMessage());
                                    }
                                } else {
                                    if (loader!=null) {
                                        loader.dismiss();
                                    }
                                    Error(mActivity,mActivity.getResources().getString(R.string.something_error));
                                }
                            } catch (Exception mE) {
                                Log.e("exception",String.valueOf(mE.getMessage()));
                                if (loader!=null) {
                                    loader.dismiss();
                                }
                                Error(mActivity,mE.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ShoppingCategoryResponse> call, Throwable t) {
                        try {
                            if (loader!=null) {
                                loader.dismiss();
                            }
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    NetworkError(mActivity,mActivity.getResources().getString(R.string.internet_error_msg));
                                } else {
                                    Error(mActivity,t.getMessage());
                                }
                            } else {
                                Error(mActivity,mActivity.getResources().getString(R.string.something_error));
                            }
                        } catch (IllegalStateException ex) {
                            Error(mActivity,ex.getMessage());
                        }
                    }
                });
            }
        } catch (Exception ex) {
            if (loader!=null) {
                loader.dismiss();
            }
            Error(mActivity,ex.getMessage());
        }
    }
    /**
     * Fetches the products of one category with the same optional loader as GetCategory. Unlike
     * the other methods, it reports every failure to the callback through onError as well as
     * showing a dialog.
     */
    public void GetProductList(final Activity mActivity, final String Category_id, final CustomLoader loader, final ApiCallBack mApiCallBack){
        try {
            if (mCustomAlertDialog == null) {
                mCustomAlertDialog = new CustomAlertDialog(mActivity);
            }
            if (mAppPreferences == null) {
                mAppPreferences = new AppPreferences(mActivity);
            }
            if (new Utility().isVpnConnected(mActivity)) {
                if (loader!=null) {
                    loader.dismiss();
                }
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
                String div = String.valueOf((char) 160);
                String token = new NativeUtil().stringKey() + div +
                        mAppPreferences.get(mActivity.getResources().getString(R.string.deviceId)) + div +
                        mAppPreferences.get(mActivity.getResources().getString(R.string.user_id)) + div +
                        mAppPreferences.get(mActivity.getResources().getString(R.string.session_id));
                String tokenPassword = mAppPreferences.get(mActivity.getResources().getString(R.string.user_password));
                Call<ProductListResponse> call = epi.GetProductList(token,tokenPassword,Category_id);
                call.enqueue(new Callback<ProductListResponse>() {
                    @Override
                    public void onResponse(Call<ProductListResponse> call, Response<ProductListResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    ProductListResponse mResponse = response.body();
                                    if (loader!=null) {
                                        loader.dismiss();
                                    }
                                    // Success needs status 1 and a non-empty data list; an empty
                                    // list gives onError with 1 and then the server message.
                                    if (mResponse.getRESPONSESTATUS() != null && mResponse.getRESPONSESTATUS().equalsIgnoreCase("1") && mResponse.getData()!=null && mResponse.getData().size()>0) {
                                        if (mApiCallBack != null) {
                                            mApiCallBack.onSucess(mResponse);
                                        }
                                    }else {
                                        // onError runs before the dialog is built, on this and
                                        // every other failure path in this method.
                                        if (mApiCallBack != null) {
                                            mApiCallBack.onError("1");
                                        }
                                        Error(mActivity,mResponse.getMessage());
                                    }
                                } else {
                                    if (loader!=null) {
                                        loader.dismiss();
                                    }
                                    if (mApiCallBack != null) {
                                        mApiCallBack.onError("1");
                                    }
                                    Error(mActivity,mActivity.getResources().getString(R.string.something_error));
                                }
                            } catch (Exception mE) {
                                Log.e("exception",String.valueOf(mE.getMessage()));
                                if (loader!=null) {
                                    loader.dismiss();
                                }
                                if (mApiCallBack != null) {
                                    mApiCallBack.onError("1");
                                }
                                Error(mActivity,mE.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ProductListResponse> call, Throwable t) {
                        try {
                            if (loader!=null) {
                                loader.dismiss();
                            }
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // Host lookup failure is the one case given code 2, which lets the
                                // caller tell a missing connection apart from other failures.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    if (mApiCallBack != null) {
                                        mApiCallBack.onError("2");
                                    }
                                    NetworkError(mActivity,mActivity.getResources().getString(R.string.internet_error_msg));
                                } else {
                                    if (mApiCallBack != null) {
                                        mApiCallBack.onError("1");
                                    }
                                    Error(mActivity,t.getMessage());
                                }
                            } else {
                                if (mApiCallBack != null) {
                                    mApiCallBack.onError("1");
                                }
                                Error(mActivity,mActivity.getResources().getString(R.string.something_error));
                            }
                        } catch (IllegalStateException ex) {
                            if (mApiCallBack != null) {
                                mApiCallBack.onError("1");
                            }
                            Error(mActivity,ex.getMessage());
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // Failures before queuing also report code 1 after dismissing the caller's loader.
            if (loader!=null) {
                loader.dismiss();
            }
            if (mApiCallBack != null) {
                mApiCallBack.onError("1");
            }
            Error(mActivity,ex.getMessage());
        }
    }

    /**
     * Fetches the cart total quietly: it takes a Context rather than an Activity, shows no loader
     * or error dialog, and swallows every exception. It does not create the dialog helper or
     * preference store, so it uses the ones an earlier call left on INSTANCE.
     */
    public void CartCountApi(final Context mContext, final ApiCallBack mApiCallBack){
        try {
            // On VPN the dialog goes through the helper an earlier call created, and no callback
            // is made.
            if (new Utility().isVpnConnected(mContext)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
                String div = String.valueOf((char) 160);
                String token = new NativeUtil().stringKey() + div +
                        mAppPreferences.get(mContext.getResources().getString(R.string.deviceId)) + div +
                        mAppPreferences.get(mContext.getResources().getString(R.string.user_id)) + div +
                        mAppPreferences.get(mContext.getResources().getString(R.string.session_id));
                String tokenPassword = mAppPreferences.get(mContext.getResources().getString(R.string.user_password));
                Call<CartAddResponse> call = epi.GetCartCount(token,tokenPassword);
                call.enqueue(new Callback<CartAddResponse>() {
                    @Override
                    public void onResponse(Call<CartAddResponse> call, Response<CartAddResponse> response) {
                        if (response != null) {
                            try {
                                // A null body, for example from a non-success HTTP code, is
                                // skipped with no callback and no change to the stored count.
                                CartAddResponse mResponse = response.body();
                                if (mResponse!=null) {
                                    // A null status throws here and is swallowed by the empty
                                    // catch, so the callback is not called.
                                    if (mResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        if (mApiCallBack != null) {
                                            // The callback receives the count object itself; for a
                                            // total of 3 it receives 3 and the stored value
                                            // becomes 3.
                                            mApiCallBack.onSucess(mResponse.getTotalCartCount());
                                        }
                                        // intValue unboxes the count so it can be stored as an
                                        // int. A null total passes null to the callback first,
                                        // then throws here and is swallowed.
                                        mAppPreferences.set(mContext.getResources().getString(R.string.cart_count),mResponse.getTotalCartCount().intValue());
                                    } else {
                                        // Any status other than 1 is treated as an empty cart: the
                                        // callback receives 0 and the stored count is reset to 0.
                                        if (mApiCallBack != null) {
                                            mApiCallBack.onSucess(0);
                                        }
                                        mAppPreferences.set(mContext.getResources().getString(R.string.cart_count),0);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    }

                    // Transport failures produce no callback, no dialog and no change to the
                    // stored count.
                    @Override
                    public void onFailure(Call<CartAddResponse> call, Throwable t) {
                        try {
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                t.getMessage().contains("No address associated with hostname");
                            }
                        } catch (IllegalStateException ex) {}
                    }
                });
            }
        } catch (Exception ex) {}
    }
    /**
     * Replaces the shared helper with one built from the given activity and shows a one-button
     * Error! dialog with the message as given.
     */
    public void Error(Activity mActivity,String message){
        mCustomAlertDialog = new CustomAlertDialog(mActivity);
        mCustomAlertDialog.showOneBtnDialog("Error!",message,"Ok",true);
    }
    /**
     * Same as Error but titled Network issue!; the request methods call it for host lookup
     * failures.
     */
    public void NetworkError(Activity mActivity,String message){
        mCustomAlertDialog = new CustomAlertDialog(mActivity);
        mCustomAlertDialog.showOneBtnDialog("Network issue!",message,"Ok",true);
    }
    /**
     * Same pattern with a Success! title; like the other two, it replaces the shared helper on
     * every call.
     */
    public void Success(Activity mActivity,String message){
        mCustomAlertDialog = new CustomAlertDialog(mActivity);
        mCustomAlertDialog.showOneBtnDialog("Success!",message,"Ok",true);
    }
}
