/*
 * The task is loaded with GetUserBidDetail on create, and setBidData fills the options, the user's
 * bid, the result and a countdown that reloads the task when it ends. A bid goes from submitBid's
 * checks to submitBidApi, and its success dialog reloads the task again. All three requests share
 * token(), the stored password, the loader and the same error handling, and send nothing while a
 * VPN is connected. taskId, set by each successful load, is the task a bid is sent for and the
 * fallback for a result lookup.
 */
package com.melvevia.rammy.king.Bid.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melvevia.rammy.king.Api.Response.GetUserBidDetailResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;
import com.melvevia.rammy.king.Utils.UtilsEditTextValidate;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The current bid task: its three options and time left, the user's bid on it, and its result.
 * A bid is placed with SubmitUserBidDetail, after which the screen returns RESULT_OK so the
 * dashboard reloads the balance. The result is fetched when the bid-result push arrives
 * (MyFirebaseMessagingService broadcasts "notification_detect_bid_result" with "task_id").
 * The remaining times from the server are taken as seconds.
 */
public class BidActivity extends AppCompatActivity {
    AppCompatTextView taskIdTv, timerTv, myBidTv, resultTv, bidBtn;
    RadioGroup bidGroup;
    RadioButton bidFirst, bidSecond, bidThird;
    AppCompatEditText amountEt;
    View bidView;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    AppPreferences mAppPreferences;
    private UtilsEditTextValidate mUtilsEditTextValidate;
    private String userId;
    /**
     * Zero until the first successful load. submitBidApi sends whatever value it holds at that
     * moment.
     */
    int taskId;
    /**
     * At most one countdown runs. startTimer cancels the previous one, and onDestroy cancels the
     * last so its onFinish cannot reload the task after the screen is gone.
     */
    CountDownTimer mCountDownTimer;

    /**
     * Registered only between onResume and onPause, so a result broadcast that arrives while the
     * screen is in the background triggers no lookup here.
     */
    private final BroadcastReceiver mBidResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String resultTaskId = intent.getStringExtra("task_id");
            // Uses the pushed task id. When the extra is missing or empty, it falls back to the
            // task on screen, so a taskId of 42 is sent as "42".
            getBidResultApi(resultTaskId != null && !resultTaskId.isEmpty() ? resultTaskId : String.valueOf(taskId));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Bid");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        mUtilsEditTextValidate = new UtilsEditTextValidate();
        // Read once on create and reused in every token.
        userId = mAppPreferences.get(getString(R.string.user_id));
        taskIdTv = findViewById(R.id.taskId);
        timerTv = findViewById(R.id.timer);
        bidView = findViewById(R.id.bidView);
        bidGroup = findViewById(R.id.bidGroup);
        bidFirst = findViewById(R.id.bidFirst);
        bidSecond = findViewById(R.id.bidSecond);
        bidThird = findViewById(R.id.bidThird);
        amountEt = findViewById(R.id.amount);
        bidBtn = findViewById(R.id.bidBtn);
        myBidTv = findViewById(R.id.myBid);
        resultTv = findViewById(R.id.result);
        bidBtn.setOnClickListener(v -> submitBid());
        // The first load runs at once. The options, bid line and timer stay as the layout defines
        // them until setBidData fills them.
        getBidDetailApi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The action string must match the one MyFirebaseMessagingService broadcasts, or no result
        // lookup ever runs.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBidResultReceiver, new IntentFilter("notification_detect_bid_result"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBidResultReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Joins four parts with character 160 between them: the native key, the stored device id, the
     * user id and the stored session id. It is rebuilt for each request, so a session id saved in
     * the preferences later is picked up by the next call.
     */
    String token() {
        String div = String.valueOf((char) 160);
        return new NativeUtil().stringKey() + div + mAppPreferences.get(getString(R.string.deviceId)) + div + userId + div + mAppPreferences.get(getString(R.string.session_id));
    }

    /**
     * Option 1, 2 or 3 is BidFirst, BidSecond or BidThird.
     */
    String bidName(int bidId) {
        if (bidId == 1) return bidFirst.getText().toString();
        if (bidId == 2) return bidSecond.getText().toString();
        if (bidId == 3) return bidThird.getText().toString();
        // Any other number is shown as itself, so an id of 7 gives "7".
        return "" + bidId;
    }

    void setBidData(GetUserBidDetailResponse res) {
        // Kept for submitBidApi and as the fallback id for a pushed result.
        taskId = res.getTaskId();
        taskIdTv.setText("Task Id : " + taskId);
        bidFirst.setText(res.getBidFirst());
        bidSecond.setText(res.getBidSecond());
        bidThird.setText(res.getBidThird());
        // The task is open only while its remaining time is above zero. At zero or less, the form
        // is hidden and the timer switches to the next task.
        boolean isOpen = res.getTaskRemaing() > 0;
        // A non-zero BidNumber means the user has already bid on this task, so the chosen option's
        // text and the formatted amount are shown.
        if (res.getBidNumber() != 0) {
            myBidTv.setVisibility(View.VISIBLE);
            myBidTv.setText("Your Bid : " + bidName(res.getBidNumber()) + "  " + getString(R.string.rupees) + " " + new Utility().formatedAmount("" + res.getBidAmount()));
        } else {
            myBidTv.setVisibility(View.GONE);
        }
        // The form shows only for an open task the user has not bid on, so this screen offers one
        // bid per task.
        bidView.setVisibility(isOpen && res.getBidNumber() == 0 ? View.VISIBLE : View.GONE);
        showResult(res);
        // While the task is open, the timer counts down to its close. When it is closed and a next
        // task is pending, it counts down to that task. Otherwise the timer is blank and nothing
        // reloads the task on its own.
        if (isOpen)
            startTimer("Time Left : ", res.getTaskRemaing());
        else if (res.getNextTaskRemaining() > 0)
            startTimer("Next Task In : ", res.getNextTaskRemaining());
        else
            timerTv.setText("");
    }

    void showResult(GetUserBidDetailResponse res) {
        // A ResultStatus of zero means no result yet. Any other value shows the winning option,
        // with BiD mapped through bidName, and the winning amount.
        if (res.getResultStatus() != 0) {
            resultTv.setVisibility(View.VISIBLE);
            resultTv.setText("Result : " + bidName(res.getBiD()) + "\nWinning Amount : " + getString(R.string.rupees) + " " + new Utility().formatedAmount("" + res.getWinningAmount()));
        } else {
            resultTv.setVisibility(View.GONE);
        }
    }

    /**
     * Counts down the given seconds, then reloads the task.
     */
    void startTimer(String label, long seconds) {
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        // Seconds become milliseconds, with one tick per second. For example, 3725 seconds shows
        // 01:02:05: 3725/3600 = 1, 125/60 = 2, 125%60 = 5.
        mCountDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long s = millisUntilFinished / 1000;
                // Hours are not wrapped at a day, so 90000 seconds reads 25:00:00. Locale.US keeps
                // the digits ASCII in every locale.
                timerTv.setText(label + String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60));
            }

            @Override
            public void onFinish() {
                timerTv.setText("");
                // Fetching the task again starts the next countdown when the server reports one.
                getBidDetailApi();
            }
        }.start();
    }

    void submitBid() {
        // getCheckedRadioButtonId matches none of the three ids when nothing is checked, and that
        // case maps to 0.
        int bidId = bidGroup.getCheckedRadioButtonId() == R.id.bidFirst ? 1
                : bidGroup.getCheckedRadioButtonId() == R.id.bidSecond ? 2
                : bidGroup.getCheckedRadioButtonId() == R.id.bidThird ? 3 : 0;
        if (bidId == 0) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Please Select Bid", "Ok", true);
            return;
        }
        // When the amount field fails UtilsEditTextValidate.validateName, nothing is sent.
        if (!mUtilsEditTextValidate.validateName(this, amountEt)) return;
        // The amount is sent as trimmed text and is never parsed into a number here.
        submitBidApi(bidId, amountEt.getText().toString().trim());
    }

    void showFailure(Throwable t) {
        // Covers the loader dismissal and the dialogs. An IllegalStateException from them is shown
        // through its own message instead.
        try {
            loader.dismiss();
            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                // This text in the exception message marks a failed host lookup, which is shown as
                // the network dialog instead of the raw message.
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

    void getBidDetailApi() {
        try {
            // While a VPN is connected, only the VPN dialog appears: the loader is not shown and
            // no request is made.
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                apiService.GetUserBidDetail(token(), mAppPreferences.get(getString(R.string.user_password))).enqueue(new Callback<GetUserBidDetailResponse>() {
                    @Override
                    public void onResponse(Call<GetUserBidDetailResponse> call, Response<GetUserBidDetailResponse> response) {
                        // The loader is dismissed before the body is read, so a parsing or UI
                        // error cannot leave it on screen.
                        loader.dismiss();
                        try {
                            if (response.body() != null) {
                                GetUserBidDetailResponse res = response.body();
                                // Only a status of 1 counts as success. Any other status shows the
                                // server message, and the "" + prefix turns a null message into
                                // the text "null".
                                if (res.getRESPONSESTATUS() == 1) {
                                    setBidData(res);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", "" + res.getMessage(), "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (Exception e) {
                            Log.e("exception", "" + e.getMessage());
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetUserBidDetailResponse> call, Throwable t) {
                        showFailure(t);
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    void submitBidApi(int bidId, String amount) {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // Sends the taskId from the last successful load, together with the option number
                // 1 to 3 and the amount text.
                apiService.SubmitUserBidDetail(token(), mAppPreferences.get(getString(R.string.user_password)), taskId, bidId, amount).enqueue(new Callback<GetUserBidDetailResponse>() {
                    @Override
                    public void onResponse(Call<GetUserBidDetailResponse> call, Response<GetUserBidDetailResponse> response) {
                        loader.dismiss();
                        try {
                            if (response.body() != null) {
                                GetUserBidDetailResponse res = response.body();
                                if (res.getRESPONSESTATUS() == 1) {
                                    // The dashboard reloads the balance on RESULT_OK
                                    setResult(RESULT_OK);
                                    // Cleared so the next bid starts from an empty amount.
                                    amountEt.setText("");
                                    // The dialog's callback reloads the task, so the form, the
                                    // "Your Bid" line and the timer reflect the bid just placed.
                                    mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", "" + res.getMessage(), "Ok", false, () -> getBidDetailApi());
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", "" + res.getMessage(), "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (Exception e) {
                            Log.e("exception", "" + e.getMessage());
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetUserBidDetailResponse> call, Throwable t) {
                        showFailure(t);
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    void getBidResultApi(String resultTaskId) {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // The task id is sent as text, exactly as it came from the broadcast or from the
                // fallback.
                apiService.ResultUserBidDetail(token(), mAppPreferences.get(getString(R.string.user_password)), resultTaskId).enqueue(new Callback<GetUserBidDetailResponse>() {
                    @Override
                    public void onResponse(Call<GetUserBidDetailResponse> call, Response<GetUserBidDetailResponse> response) {
                        loader.dismiss();
                        try {
                            if (response.body() != null) {
                                GetUserBidDetailResponse res = response.body();
                                if (res.getRESPONSESTATUS() == 1) {
                                    // Only the result line changes. The options, the bid line and
                                    // the timer keep the values from the last load.
                                    showResult(res);
                                    mCustomAlertDialog.showOneBtnDialog("Result", "" + res.getMessage(), "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", "" + res.getMessage(), "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (Exception e) {
                            Log.e("exception", "" + e.getMessage());
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetUserBidDetailResponse> call, Throwable t) {
                        showFailure(t);
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button, so any RESULT_OK set by a bid still
        // reaches the dashboard.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
