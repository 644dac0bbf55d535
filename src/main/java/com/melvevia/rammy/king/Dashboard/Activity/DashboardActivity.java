/*
 * Main screen after login. It shows the user's profile, wallet and income balances, team counts, a
 * news ticker, an image slider, two shortcut grids, two referral-sharing panels and a navigation
 * drawer, and it sends taps to other screens through numeric codes. On create it fills views from
 * values cached in AppPreferences, then starts several Retrofit calls whose callbacks write fresh
 * JSON or values back into the preferences and repaint the views, so cached data appears first and
 * is replaced when the server answers. Authenticated calls send one header string built by joining
 * a native key, the device id, the user id and the session id with no-break spaces. Mobile
 * verification chains an OTP request, an SMS Retriever receiver and a verify call. Notifications
 * are cached as JSON whose per-item read flags survive refreshes and drive the toolbar badge.
 */
package com.melvevia.rammy.king.Dashboard.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.melvevia.rammy.king.Api.Object.NotificationList;
import com.melvevia.rammy.king.Api.Object.ShoppingCategory;
import com.melvevia.rammy.king.Api.Object.SliderList;
import com.melvevia.rammy.king.Api.Object.TaskList;
import com.melvevia.rammy.king.Api.Response.BasicResponse;
import com.melvevia.rammy.king.Api.Response.DashboardPopupResponse;
import com.melvevia.rammy.king.Api.Response.DownlineSponserEPinResponse;
import com.melvevia.rammy.king.Api.Response.ExtraTaskAllListResponse;
import com.melvevia.rammy.king.Api.Response.NewsResponse;
import com.melvevia.rammy.king.Api.Response.NotificationListResponse;
import com.melvevia.rammy.king.Api.Response.ShoppingBalanceResponse;
import com.melvevia.rammy.king.Api.Response.ShoppingCategoryResponse;
import com.melvevia.rammy.king.Api.Response.SliderImageResponse;
import com.melvevia.rammy.king.Api.Response.UserBalanceResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.ApiHitUtils;
import com.melvevia.rammy.king.ApiHit.ApplicationConstant;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.Bid.Activity.BidActivity;
import com.melvevia.rammy.king.Bid.Activity.TodayBidReportActivity;
import com.melvevia.rammy.king.Dashboard.Adapter.DrawerListAdapter;
import com.melvevia.rammy.king.Dashboard.Adapter.HomeCategoryListAdapter;
import com.melvevia.rammy.king.Dashboard.CallBacks.OtpReceivedInterface;
import com.melvevia.rammy.king.Dashboard.Model.DrawerListData;
import com.melvevia.rammy.king.Dashboard.Model.HomeCategoryList;
import com.melvevia.rammy.king.Dashboard.Model.SliderDataList;
import com.melvevia.rammy.king.Dashboard.Receiver.SMSBroadcastReceiver;
import com.melvevia.rammy.king.EPinManagement.Activity.ActivateUserIdActivity;
import com.melvevia.rammy.king.EPinManagement.Activity.EPinLedgerActivity;
import com.melvevia.rammy.king.EPinManagement.Activity.EPinRequestActivity;
import com.melvevia.rammy.king.EPinManagement.Activity.EPinRequestAddActivity;
import com.melvevia.rammy.king.EPinManagement.Activity.EPinTransferActivity;
import com.melvevia.rammy.king.EPinManagement.Activity.UpgradePackageActivity;
import com.melvevia.rammy.king.EPinManagement.Activity.WalletTransferActivity;
import com.melvevia.rammy.king.MyTeam.Activity.AddUserActivity;
import com.melvevia.rammy.king.MyTeam.Activity.DirectUserDetailActivity;
import com.melvevia.rammy.king.MyTeam.Activity.DownlineSummaryActivity;
import com.melvevia.rammy.king.MyTeam.Activity.DownlineTeamActivity;
import com.melvevia.rammy.king.MyTeam.Activity.GenelogyActivity;
import com.melvevia.rammy.king.MyTeam.Activity.SameMobileUserActivity;
import com.melvevia.rammy.king.Notifications.Activity.NotificationDetailActivity;
import com.melvevia.rammy.king.Notifications.Fragment.NotificationFragment;
import com.melvevia.rammy.king.PayoutManagement.Activity.AddFundActivity;
import com.melvevia.rammy.king.PayoutManagement.Activity.PayoutRequestActivity;
import com.melvevia.rammy.king.PayoutManagement.Activity.PayoutRequestReportActivity;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.Activity.RechargeReportActivity;
import com.melvevia.rammy.king.Recharge.Activity.SelectOperatorActivity;
import com.melvevia.rammy.king.Recharge.ApiUtil.CircleResponse;
import com.melvevia.rammy.king.Recharge.ApiUtil.OperatorListResponse;
import com.melvevia.rammy.king.Reports.Activity.AccountLedgerActivity;
import com.melvevia.rammy.king.Reports.Activity.AllIncomeActivity;
import com.melvevia.rammy.king.Reports.Activity.BinaryStatusActivity;
import com.melvevia.rammy.king.Reports.Activity.CashbackSummaryActivity;
import com.melvevia.rammy.king.Reports.Activity.MainWalletLedgerActivity;
import com.melvevia.rammy.king.Reports.Activity.PayoutLadgerActivity;
import com.melvevia.rammy.king.Reports.Activity.RewardDetailActivity;
import com.melvevia.rammy.king.Shopping.Activity.ProductListActivity;
import com.melvevia.rammy.king.Shopping.Adapter.ShoppingCategoryListAdapter;
import com.melvevia.rammy.king.Task.Activity.MandatoryAppActivity;
import com.melvevia.rammy.king.UserData.Activity.AddBankDetailActivity;
import com.melvevia.rammy.king.UserData.Activity.ChangePasswordActivity;
import com.melvevia.rammy.king.UserData.Activity.ChangeTransactionPasswordActivity;
import com.melvevia.rammy.king.UserData.Activity.LoginActivity;
import com.melvevia.rammy.king.UserData.Activity.UpdateProfileActivity;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CallBacks.AbstractDialogCallBack;
import com.melvevia.rammy.king.Utils.CustomDialog.CallBacks.PositiveDialogCallBack;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.DotPagerUtils.DotIndicatorPagerAdapter;
import com.melvevia.rammy.king.Utils.DotPagerUtils.ZoomOutPageTransformer;
import com.melvevia.rammy.king.Utils.MyApplication;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;
import com.melvevia.rammy.king.WithdrawlManagement.Activity.WithdrawlRequestActivity;
import com.melvevia.rammy.king.WithdrawlManagement.Activity.WithdrawlRequestReportActivity;
import com.evrerex.viewpagerdotsindicator.SpringDotsIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OtpReceivedInterface so the SMS receiver registered in registerSmsReceiver can pass a
 * retrieved code to onOtpReceived, and can report a timeout to onOtpTimeout.
 */
public class DashboardActivity extends AppCompatActivity implements OtpReceivedInterface {

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    /**
     * Pager adapter for the image slider. initView first builds it from cached slides, and
     * setSliderData replaces it whenever fresh slides arrive.
     */
    DotIndicatorPagerAdapter adapter;
    /**
     * Clickable cards on the dashboard; initView wires each one to a ledger or income screen.
     */
    View mainWalletCard, taskWalletCard, payoutWalletCard, shoppingWalletCard, ePinWalletCard, rammykingWalletCard;
    View emailVerifyView, mobileVerifyView;
    private AppCompatTextView userNameTv, userEmailTv, userMobileTv, userIdTv;
    private AppCompatTextView mainWalletTv, ePinWalletTv, rammykingPurchaseWalletTv, shoppingWalletTv, payoutWalletTv, taskWalletTv,
            levelIncomeTv, totalIncomeTv, levelRewardIncomeTv, starLedgerIncomeTv, fiveStarIncomeTv, frenchiseIncomeTv, noticeTextTv;
    private AppCompatTextView downlineUserCountTv, downlineActiveTv, downlineDeactiveTv, sponserUserCountTv, sponserActiveTv, sponserDeactiveTv,
            ePinUserCountTv, ePinActiveTv, ePinDeactiveTv, statusTextTv;
    /**
     * The left and right referral panels mirror each other. Each has its own row of share targets
     * and its own link text, and the boolean leftLayout flag picks between them when sharing.
     */
    private LinearLayout whatsappViewLeft, facebookViewLeft, gmailViewLeft, twitterViewLeft, googlePlusViewLeft, copyLinkViewLeft;
    private AppCompatImageView whatsappLeft, facebookLeft, gmailLeft, twitterLeft, googlePlusLeft, copyLinkLeft;
    private LinearLayout whatsappViewRight, facebookViewRight, gmailViewRight, twitterViewRight, googlePlusViewRight,
            copyLinkViewRight;
    private AppCompatImageView whatsappRight, facebookRight, gmailRight, twitterRight, googlePlusRight, copyLinkRight,
            statusIcon;
    private View shareNowLeft, shareNowRight, sliderView;

    private AppCompatTextView linkViewLeft, linkViewRight;

    /**
     * Read once in onCreate, before findViews, because the link labels and almost every API header
     * use it. getCircleListApi reads the id from preferences again instead.
     */
    String userId;
    CustomAlertDialog mCustomAlertDialog;
    CustomLoader loader;
    AppPreferences mAppPreferences;
    RecyclerView mDrawerRecyclerView, horizontalRecyclerView,
            utilityRecyclerView, shoppingRecyclerView;
    View userDetailView, rl_log_out;
    DrawerListAdapter mDrawerListAdapter;
    HomeCategoryListAdapter mHomeCategoryListAdapter;
    ShoppingCategoryListAdapter shoppingCategoryListAdapter;
    SpringDotsIndicator springDotsIndicator;
    View shoppingCategoryView;
    TextView leftBv, rightBv, userPackage, instantCasbackNotice, reTopupNotice;
    View instantCasbackNoticeView, reTopupNoticeView;

    /**
     * Shared by reference with shoppingCategoryListAdapter, so the GetCategory callback appends to
     * this list and then only needs to notify the adapter.
     */
    List<ShoppingCategory> shoppingCategoryList = new ArrayList<>();
    /**
     * Filled by getMendetoryAppListApi and passed whole to MandatoryAppActivity by drawer code 50.
     * It stays empty until that call succeeds with a non-empty list.
     */
    List<TaskList> mendatoryAllAppList = new ArrayList<>(), mendatoryNotInstallAppList = new ArrayList<>();
    ViewPager viewPager;
    ImageView shoppingArrow;
    /**
     * Starts false, so the first onResume after onCreate skips setUserData (onCreate has already
     * run it). Every later resume reloads the profile fields from preferences.
     */
    boolean isUserDataUpdate;
    /**
     * Package names checked by getInstalledApp. An app that is not installed has its share button
     * hidden, and one that is installed gets its own icon and a direct share.
     */
    String whatsAppPackage = "com.whatsapp",
            facebookPackage = "com.facebook.katana",
            gmailPackage = "com.google.android.gm",
            twitterPackage = "com.twitter.android",
            googlePlusPackage = "com.google.android.gms.plus";
    /**
     * Non-null only between registerSmsReceiver and unRegisterSmsReceiver. The null check in
     * unRegisterSmsReceiver relies on it being cleared.
     */
    SMSBroadcastReceiver mSmsBroadcastReceiver;

    /**
     * The badge view exists only after onCreateOptionsMenu inflates the menu, so
     * setupNotificationBadge has to treat it as possibly null.
     */
    private TextView textCartsItemCount, textNotificationItemCount;
    private int notificationUnReadCount;
    /**
     * mOtpAlertDialog is the open mobile-verify dialog, used by onOtpReceived to auto-submit.
     * alertDialogDashboard holds the promotional popup so its close icon can dismiss it.
     */
    private AlertDialog mOtpAlertDialog, alertDialogDashboard;
    /**
     * Reference returned by the last OTP request, resend included. otpVerifyApi sends it together
     * with the typed code.
     */
    private String otpRefId;
    /**
     * These three views belong to the OTP dialog and are handed over in onInitDialog. They stay
     * null until the first verify dialog opens.
     */
    private EditText otpEditText;
    private TextView otpResendBtnTextView, otpTimerTextView;

    /**
     * Snapshot of the previously cached notifications, refilled by setNotificationCount(false).
     * notificationApi copies read flags from it onto fresh items that have the same id.
     */
    List<NotificationList> storedNotificationList = new ArrayList<>();
    private AppCompatCheckBox chaeckBox;


    /**
     * Setup order matters: the loader, dialog helper and preferences are created before findViews
     * because findViews uses userId. Views are bound before initView and setUserData touch them.
     * Network refreshes come last so cached content is already on screen.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // Keys for every preference are string resources, so the same key is shared with other
        // screens that read or write it.
        userId = mAppPreferences.get(getString(R.string.user_id));
        // Binds every view and installs the toolbar as the action bar; initView and setUserData
        // below need these references.
        findViews();
        initView();
        setUserData();
        // Each call either shows the installed app's icon and wires a direct share or hides that
        // button. The true calls fill the left panel and the false calls fill the right one.
        getInstalledApp(whatsAppPackage, whatsappLeft, whatsappViewLeft, true);
        getInstalledApp(facebookPackage, facebookLeft, facebookViewLeft, true);
        getInstalledApp(gmailPackage, gmailLeft, gmailViewLeft, true);
        getInstalledApp(twitterPackage, twitterLeft, twitterViewLeft, true);
        getInstalledApp(googlePlusPackage, googlePlusLeft, googlePlusViewLeft, true);

        getInstalledApp(whatsAppPackage, whatsappRight, whatsappViewRight, false);
        getInstalledApp(facebookPackage, facebookRight, facebookViewRight, false);
        getInstalledApp(gmailPackage, gmailRight, gmailViewRight, false);
        getInstalledApp(twitterPackage, twitterRight, twitterViewRight, false);
        getInstalledApp(googlePlusPackage, googlePlusRight, googlePlusViewRight, false);

        // Each of these requests is asynchronous and independent. Their callbacks update
        // preferences and views in whatever order the replies arrive.
        getNewsApi();
        getSliderImage();
        gettDownlineDirectEpin();
        getMendetoryAppListApi();

        // getBalanceApi shows the loader, and on success calls setWalletData to repaint all
        // balances from the values it has just stored.
        getBalanceApi();
        // The operator and circle lists are fetched here only when nothing is cached yet. The
        // refresh button below forces both downloads and shows the loader for the operator list.
        if (TextUtils.isEmpty(mAppPreferences.get(getString(R.string.operator_list_data))))
            getOperatorListApi(false);
        if (TextUtils.isEmpty(mAppPreferences.get(getString(R.string.circle_list_data))))
            getCircleListApi();

        findViewById(R.id.refresh).setOnClickListener(v -> {
            getOperatorListApi(true);
            getCircleListApi();
        });

        // Notifications are fetched when the flag is set or no cache exists, and a successful
        // fetch clears the flag. Otherwise the flag is raised again so the next bell tap
        // refetches. For example, on the first launch with no cache the list is fetched and the
        // flag becomes false; on the next launch the cache is present and the flag is false, so
        // nothing is fetched and the flag is set to true.
        if (mAppPreferences.getBoolean(getString(R.string.notification_update_require)) || TextUtils.isEmpty(mAppPreferences.get(getString(R.string.notification_data)))) {
            notificationApi(false);
        } else {
            mAppPreferences.setBoolean(getString(R.string.notification_update_require), true);
        }

        // Any local broadcast with action notification_detect silently refreshes the notification
        // cache and badge. onDestroy undoes this registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReciver,
                new IntentFilter("notification_detect"));
    }

    void findViews() {
        toolbar = findViewById(R.id.toolbar);
        // Setting the toolbar as the support action bar is what lets onCreateOptionsMenu inflate
        // the bell icon into it.
        setSupportActionBar(toolbar);
        setTitle("Dashboard");
        ((TextView) findViewById(R.id.version)).setText("V 1.3");
        userDetailView = findViewById(R.id.userDetailView);

        instantCasbackNoticeView = findViewById(R.id.instantCasbackNoticeView);
        instantCasbackNotice = findViewById(R.id.instantCasbackNotice);

        reTopupNoticeView = findViewById(R.id.reTopupNoticeView);
        reTopupNotice = findViewById(R.id.reTopupNotice);

        rl_log_out = findViewById(R.id.rl_log_out);
        userPackage = findViewById(R.id.userPackage);
        mDrawerRecyclerView = findViewById(R.id.recyclerView);
        horizontalRecyclerView = findViewById(R.id.horizontalRecyclerView);
        springDotsIndicator = findViewById(R.id.spring_dots_indicator);
        viewPager = findViewById(R.id.view_pager);
        shoppingCategoryView = findViewById(R.id.shoppingCategoryView);
        utilityRecyclerView = findViewById(R.id.utilityRecyclerView);
        // The recharge utility grid uses four columns and the shopping category grid uses three.
        utilityRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        shoppingRecyclerView = findViewById(R.id.shoppingRecyclerView);
        shoppingRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        whatsappViewLeft = findViewById(R.id.whatsappViewLeft);
        whatsappLeft = findViewById(R.id.whatsappLeft);
        facebookViewLeft = findViewById(R.id.facebookViewLeft);
        facebookLeft = findViewById(R.id.facebookLeft);
        gmailViewLeft = findViewById(R.id.gmailViewLeft);
        gmailLeft = findViewById(R.id.gmailLeft);

        leftBv = findViewById(R.id.leftBv);
        rightBv = findViewById(R.id.rightBv);

        twitterViewLeft = findViewById(R.id.twitterViewLeft);
        twitterLeft = findViewById(R.id.twitterLeft);
        googlePlusViewLeft = findViewById(R.id.googlePlusViewLeft);
        googlePlusLeft = findViewById(R.id.google_plusLeft);
        copyLinkViewLeft = findViewById(R.id.copyLinkViewLeft);
        copyLinkLeft = findViewById(R.id.copyLinkLeft);
        shareNowLeft = findViewById(R.id.shareNowLeft);
        linkViewLeft = findViewById(R.id.linkViewLeft);
        // Provisional link built from the referral base URL and the user id. getBalanceApi
        // replaces both labels with the server's left and right links once it succeeds.
        linkViewLeft.setText(ApplicationConstant.INSTANCE.refferalUrl + userId);

        mainWalletCard = findViewById(R.id.mainWalletCard);
        taskWalletCard = findViewById(R.id.taskWalletCard);
        payoutWalletCard = findViewById(R.id.payoutWalletCard);
        shoppingWalletCard = findViewById(R.id.shoppingWalletCard);
        ePinWalletCard = findViewById(R.id.ePinWalletCard);
        rammykingWalletCard = findViewById(R.id.rammykingWalletCard);
        whatsappViewRight = findViewById(R.id.whatsappViewRight);
        whatsappRight = findViewById(R.id.whatsappRight);
        facebookViewRight = findViewById(R.id.facebookViewRight);
        facebookRight = findViewById(R.id.facebookRight);
        gmailViewRight = findViewById(R.id.gmailViewRight);
        gmailRight = findViewById(R.id.gmailRight);
        twitterViewRight = findViewById(R.id.twitterViewRight);
        twitterRight = findViewById(R.id.twitterRight);
        googlePlusViewRight = findViewById(R.id.googlePlusViewRight);
        googlePlusRight = findViewById(R.id.google_plusRight);
        copyLinkViewRight = findViewById(R.id.copyLinkViewRight);
        copyLinkRight = findViewById(R.id.copyLinkRight);
        shareNowRight = findViewById(R.id.shareNowRight);
        linkViewRight = findViewById(R.id.linkViewRight);
        linkViewRight.setText(ApplicationConstant.INSTANCE.refferalUrl + userId);

        userNameTv = findViewById(R.id.userName);
        userMobileTv = findViewById(R.id.userMobile);
        userEmailTv = findViewById(R.id.userEmail);
        userIdTv = findViewById(R.id.userId);
        mainWalletTv = findViewById(R.id.mainWallet);
        ePinWalletTv = findViewById(R.id.ePinWallet);
        rammykingPurchaseWalletTv = findViewById(R.id.rammykingPurchesWallet);
        shoppingWalletTv = findViewById(R.id.shoppingWallet);
        payoutWalletTv = findViewById(R.id.payoutWallet);
        taskWalletTv = findViewById(R.id.taskWallet);
        levelIncomeTv = findViewById(R.id.levelIncome);
        totalIncomeTv = findViewById(R.id.totalIncome);
        levelRewardIncomeTv = findViewById(R.id.levelRewardIncome);
        starLedgerIncomeTv = findViewById(R.id.starLedgerIncome);
        fiveStarIncomeTv = findViewById(R.id.fiveStarIncome);
        frenchiseIncomeTv = findViewById(R.id.frenchiseIncome);
        shoppingArrow = findViewById(R.id.shoppingArrow);
        // Hidden unconditionally here; nothing else in this class shows it again.
        shoppingArrow.setVisibility(View.GONE);
        emailVerifyView = findViewById(R.id.emailVerifyView);
        mobileVerifyView = findViewById(R.id.mobileVerifyView);
        noticeTextTv = findViewById(R.id.noticeText);
        // A TextView with marquee ellipsizing scrolls only while it is selected, which is why the
        // news ticker is selected here.
        noticeTextTv.setSelected(true);
        sliderView = findViewById(R.id.sliderView);


        downlineUserCountTv = findViewById(R.id.downlineUserCount);
        downlineActiveTv = findViewById(R.id.downlineUserActive);
        downlineDeactiveTv = findViewById(R.id.downlineUserDeactive);

        sponserUserCountTv = findViewById(R.id.sponserUserCount);
        sponserActiveTv = findViewById(R.id.sponserUserActive);
        sponserDeactiveTv = findViewById(R.id.sponserUserDeactive);

        ePinUserCountTv = findViewById(R.id.ePinUserCount);
        ePinActiveTv = findViewById(R.id.ePinActive);
        ePinDeactiveTv = findViewById(R.id.ePinDeactive);
        statusTextTv = findViewById(R.id.statusText);
        statusIcon = findViewById(R.id.statusIcon);
    }

    /**
     * Starts the SMS Retriever and ignores whether it succeeded, since both listeners are empty. A
     * matching SMS is delivered later as an SMS_RETRIEVED_ACTION broadcast to the receiver that
     * registerSmsReceiver set up beforehand.
     */
    public void startSMSListener() {
        SmsRetrieverClient mClient = SmsRetriever.getClient(this);
        Task<Void> mTask = mClient.startSmsRetriever();
        mTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Successfully started retriever, expect broadcast intent
            }
        });
        mTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Failed to start retriever, inspect Exception for more details
            }
        });
    }

    /**
     * unRegisterSmsReceiver is safe to call when no receiver is registered. The local notification
     * receiver registered in onCreate is removed here so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        unRegisterSmsReceiver();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReciver);
        super.onDestroy();
    }

    /**
     * Wires adapters and click handlers. It also restores cached news, team counts and slider
     * images, so the screen is populated before any network reply arrives.
     */
    void initView() {

        shoppingCategoryListAdapter = new ShoppingCategoryListAdapter(this, shoppingCategoryList, false);
        shoppingRecyclerView.setAdapter(shoppingCategoryListAdapter);
        // The url argument of the item callback becomes the product screen's title, and
        // myPosition, turned into a string, becomes the category id.
        shoppingCategoryListAdapter.setOnItemClickListener((originalPosition, myPosition, url, view) -> {
            startActivity(new Intent(this, ProductListActivity.class)
                    .putExtra("Title", url)
                    .putExtra("CategoryId", "" + myPosition)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        // Appends the fetched categories to the list shared with the adapter, then refreshes it.
        // Errors are ignored, so the grid simply stays empty.
        ApiHitUtils.INSTANCE.GetCategory(this, null, new ApiHitUtils.ApiCallBack() {
            @Override
            public void onSucess(Object result) {
                shoppingCategoryList.addAll(((ShoppingCategoryResponse) result).getShoppingCategories());
                shoppingCategoryListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode) {
            }
        });

        mDrawerRecyclerView.setLayoutManager(new LinearLayoutManager(DashboardActivity.this));
        mDrawerListAdapter = new DrawerListAdapter(DashboardActivity.this, new DrawerListData().getDrawerListItem());
        mDrawerRecyclerView.setAdapter(mDrawerListAdapter);

        drawerLayout = findViewById(R.id.drawer_layout);
        // Collapsing the expandable drawer list on close means the drawer reopens with every group
        // folded.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(DashboardActivity.this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                mDrawerListAdapter.collapseList();
            }
        };

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState aligns the hamburger icon with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();


        setNewsData();
        // With no cached team counts Gson gets a null or empty string and returns null, and
        // setDownlineSponserEpinData then leaves the default texts.
        setDownlineSponserEpinData(new Gson().fromJson(mAppPreferences.get(getString(R.string.downline_sponser_ePin_response)), DownlineSponserEPinResponse.class));

        // Initial slides come from the cache. getSliderImage replaces this adapter when the server
        // returns a non-empty list.
        adapter = new DotIndicatorPagerAdapter(this, getSliderDataLists());
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        springDotsIndicator.setViewPager(viewPager);


        horizontalRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // This local adapter shadows the slider field adapter inside initView; the field itself is
        // not touched here.
        HomeCategoryListAdapter adapter = new HomeCategoryListAdapter(this, false, setHorizontalListData());
        horizontalRecyclerView.setAdapter(adapter);

        HomeCategoryListAdapter utilityAdapter = new HomeCategoryListAdapter(this, true, setUtilityListData());
        utilityRecyclerView.setAdapter(utilityAdapter);

        // The tapped drawer sub-item passes its code and label, and the label becomes the target
        // screen's title unless it is empty.
        mDrawerListAdapter.setOnSubListItemClickListener((originalPosition, myPosition, url, view) -> {
            openActivityFromDrawer(myPosition, url);
        });

        // Both grids report the id stored in each HomeCategoryList, not its list index, so the ids
        // set in setHorizontalListData and setUtilityListData are what
        // openActivityFromHorizontalCategory branches on.
        adapter.setOnItemClickListener((originalPosition, myPosition, view) -> {
            openActivityFromHorizontalCategory(myPosition);
        });

        utilityAdapter.setOnItemClickListener((originalPosition, myPosition, view) -> {
            openActivityFromHorizontalCategory(myPosition);
        });
        userDetailView.setOnClickListener(v -> {
            drawerLayout.closeDrawers();
            startActivity(new Intent(DashboardActivity.this, UserDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        // Passing a null package leaves the share intent open to every app that handles plain
        // text.
        shareNowLeft.setOnClickListener(v -> shareContent(null, true));

        shareNowRight.setOnClickListener(v -> shareContent(null, false));

        // Copies whatever the link label shows at tap time, either the provisional link or the
        // server link written by getBalanceApi.
        copyLinkLeft.setOnClickListener(v -> setClipboard(linkViewLeft.getText().toString()));

        copyLinkRight.setOnClickListener(v -> setClipboard(linkViewRight.getText().toString()));

        findViewById(R.id.downlineArrow).setOnClickListener(v -> {
            startActivity(new Intent(DashboardActivity.this, DownlineTeamActivity.class)
                    .putExtra("Title", "Downline Team")
                    .putExtra("Type", "DT")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        findViewById(R.id.sponserArrow).setOnClickListener(v -> {
            startActivity(new Intent(DashboardActivity.this, DirectUserDetailActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        findViewById(R.id.ePinArrow).setOnClickListener(v -> {
            startActivity(new Intent(DashboardActivity.this, DownlineTeamActivity.class)
                    .putExtra("Title", "Downline Team")
                    .putExtra("Type", "DT")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        mobileVerifyView.setOnClickListener(v -> otpRequestApi(false));

        emailVerifyView.setOnClickListener(v -> emailVerifyRequestApi());

        // Clearing all preferences drops the session, cached lists and balances. finishAffinity
        // closes this task's activities before the login screen starts.
        rl_log_out.setOnClickListener(v -> {
            drawerLayout.closeDrawers();
            mCustomAlertDialog.showTwoBtnDialogWithCallBack("Logout!", "Are you sure you want to logout?", "Logout", "Cancel", true, () -> {
                mAppPreferences.clearSharedPrefs();
                finishAffinity();
                startActivity(new Intent(DashboardActivity.this, LoginActivity.class));
            });


        });

        mainWalletCard.setOnClickListener(view -> {
            startActivity(new Intent(DashboardActivity.this, MainWalletLedgerActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        taskWalletCard.setOnClickListener(view -> {
            startActivity(new Intent(DashboardActivity.this, AccountLedgerActivity.class)
                    .putExtra("Type", 1)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        payoutWalletCard.setOnClickListener(view -> {
            startActivity(new Intent(DashboardActivity.this, PayoutLadgerActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        // The shopping wallet card reuses drawer code 45, which opens EPinLedgerActivity with Type
        // 1 and this label as its title. The e-pin card below reuses code 15 in the same way.
        shoppingWalletCard.setOnClickListener(view -> {
            openActivityFromDrawer(45, "Shopping Wallet");
        });

        ePinWalletCard.setOnClickListener(view -> openActivityFromDrawer(15, "Bid Wallet"));

        rammykingWalletCard.setOnClickListener(view -> {
            startActivity(new Intent(DashboardActivity.this, AllIncomeActivity.class)
                    .putExtra("Title", "Rammy Wallet")
                    .putExtra("Type", "MWLR")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        findViewById(R.id.totalIncomeView).setOnClickListener(v -> {
            startActivity(new Intent(DashboardActivity.this, AllIncomeActivity.class)
                    .putExtra("Title", "Total Income")
                    .putExtra("Type", "TI")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        findViewById(R.id.levelIncomeView).setOnClickListener(v -> {
            startActivity(new Intent(DashboardActivity.this, AllIncomeActivity.class)
                    .putExtra("Title", "Level Income")
                    .putExtra("Type", "LI")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        findViewById(R.id.levelRewardIncomeView).setOnClickListener(v -> {
            startActivity(new Intent(DashboardActivity.this, AllIncomeActivity.class)
                    .putExtra("Title", "Bid Income")
                    .putExtra("Type", "LRI")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        findViewById(R.id.frenchiseIncomeView).setOnClickListener(v -> {
            startActivity(new Intent(DashboardActivity.this, AllIncomeActivity.class)
                    .putExtra("Title", "ROI Income")
                    .putExtra("Type", "FI")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        findViewById(R.id.starLedgerIncomeView).setOnClickListener(v -> {
            startActivity(new Intent(DashboardActivity.this, AllIncomeActivity.class)
                    .putExtra("Title", "Star Ledger Income")
                    .putExtra("Type", "SI")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        findViewById(R.id.fiveStarIncomeView).setOnClickListener(v -> {
            startActivity(new Intent(DashboardActivity.this, AllIncomeActivity.class)
                    .putExtra("Title", "Five Star Ledger Income")
                    .putExtra("Type", "FSI")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
    }

    /**
     * Rebuilds slide items from the cached slider response. The result is an empty list when
     * nothing is cached or the cached list is empty.
     */
    private List<SliderDataList> getSliderDataLists() {
        SliderImageResponse response = new Gson().fromJson(mAppPreferences.get(getString(R.string.sliderImageList)),
                SliderImageResponse.class);
        List<SliderDataList> sliderDataListsList = new ArrayList<>();
        if (response != null && response.getSliderList() != null && response.getSliderList().size() > 0) {
            sliderDataListsList.clear();
            for (int i = 0; i < response.getSliderList().size(); i++)
                sliderDataListsList.add(new SliderDataList(response.getSliderList().get(i).getImagename(),
                        "", "", "", response.getSliderList().get(i).getMsg()));
        }
        return sliderDataListsList;
    }

    /**
     * Restores the last news text from the cache. Without a cached response the ticker keeps its
     * layout text.
     */
    void setNewsData() {
        NewsResponse response = new Gson().fromJson(mAppPreferences.get(getString(R.string.news_response)),
                NewsResponse.class);
        if (response != null && response.getNews() != null)
            noticeTextTv.setText(response.getNews());
    }

    /**
     * A null response, meaning no cache yet, leaves every counter untouched.
     */
    void setDownlineSponserEpinData(DownlineSponserEPinResponse response) {
        if (response != null) {
            // Prefixing with an empty string forces the text overload of setText. An int passed
            // directly would be read as a string resource id instead.
            downlineUserCountTv.setText("" + response.getTotalRight());
            downlineActiveTv.setText(response.getRightActive());
            // The downline row shows the right-side totals and the e-pin row further down shows
            // the left-side totals. leftBv and rightBv show today's left and right figures.
            downlineDeactiveTv.setText(response.getRightDeactive());

            sponserUserCountTv.setText("" + response.getTotalDirect());
            sponserActiveTv.setText(response.getActiveDirect());
            sponserDeactiveTv.setText(response.getDeactiveDirect());

            ePinUserCountTv.setText("" + response.getTotalLeft());
            ePinActiveTv.setText(response.getLeftActive());
            ePinDeactiveTv.setText(response.getLeftDeactive());

            leftBv.setText("" + response.getTodayLeft());
            rightBv.setText("" + response.getTodayRight());
        }

    }

    /**
     * Only the stored status value "1", compared case-insensitively, counts as active. Any other
     * stored value gives the red Deactive label and shield.
     */
    void setUserData() {
        userIdTv.setText(userId);
        userNameTv.setText(mAppPreferences.get(getString(R.string.user_name)));
        userEmailTv.setText(mAppPreferences.get(getString(R.string.user_email)));
        userMobileTv.setText(mAppPreferences.get(getString(R.string.user_mobile)));
        if (mAppPreferences.get(getString(R.string.user_active_status)).equalsIgnoreCase("1")) {
            statusTextTv.setText("Active");
            statusTextTv.setTextColor(getResources().getColor(R.color.colorDarkGreen));
            statusIcon.setImageResource(R.drawable.ic_shield_active);
        } else {
            statusTextTv.setText("Deactive");
            statusTextTv.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            statusIcon.setImageResource(R.drawable.ic_shield_deactive);
        }
    }

    void setWalletData() {

        // Any value other than 1, including the default of an unset key, keeps the verify prompt
        // visible.
        if (mAppPreferences.getInt(getString(R.string.user_mobile_verified)) == 1)
            mobileVerifyView.setVisibility(View.GONE);
        else
            mobileVerifyView.setVisibility(View.VISIBLE);

        if (mAppPreferences.getInt(getString(R.string.user_email_verified)) == 1)
            emailVerifyView.setVisibility(View.GONE);
        else
            emailVerifyView.setVisibility(View.VISIBLE);

        // Balances are displayed exactly as stored, as strings from getBalanceApi, behind the
        // rupee symbol.
        mainWalletTv.setText(getString(R.string.rupees) + " " + mAppPreferences.get(getString(R.string.user_main_wallet)));
        payoutWalletTv.setText(getString(R.string.rupees) + " " + mAppPreferences.get(getString(R.string.user_dmr_wallet)));
        taskWalletTv.setText(getString(R.string.rupees) + " " + mAppPreferences.get(getString(R.string.user_task_wallet)));
        shoppingWalletTv.setText(getString(R.string.rupees) + " " + mAppPreferences.get(getString(R.string.user_shopping_wallet)));
        ePinWalletTv.setText(getString(R.string.rupees) + " " + mAppPreferences.get(getString(R.string.user_epin_wallet)));
        rammykingPurchaseWalletTv.setText(getString(R.string.rupees) + " " + mAppPreferences.get(getString(R.string.user_rammyking_wallet)));
        levelIncomeTv.setText(getString(R.string.rupees) + " " + mAppPreferences.get(getString(R.string.user_level_income)));
        totalIncomeTv.setText(getString(R.string.rupees) + " " + mAppPreferences.get(getString(R.string.user_total_income)));
        levelRewardIncomeTv.setText(getString(R.string.rupees) + " " + mAppPreferences.get(getString(R.string.user_level_reward_income)));
        frenchiseIncomeTv.setText(getString(R.string.rupees) + " " + mAppPreferences.get(getString(R.string.user_frenchise_income)));
        starLedgerIncomeTv.setText(getString(R.string.rupees) + " " + mAppPreferences.get(getString(R.string.user_star_ledger_income)));
        fiveStarIncomeTv.setText(getString(R.string.rupees) + " " + mAppPreferences.get(getString(R.string.user_five_star_income)));
        // This second assignment replaces the unformatted shopping balance set a few lines above,
        // so the label ends up with the output of Utility.formatedAmount.
        shoppingWalletTv.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mAppPreferences.get(getString(R.string.user_shopping_wallet))));

        // The package label is hidden when the stored value is null or empty, and shown with the
        // text otherwise.
        if (mAppPreferences.get(getString(R.string.user_package)) == null || mAppPreferences.get(getString(R.string.user_package)).isEmpty()) {
            userPackage.setVisibility(View.GONE);
        } else {
            userPackage.setText(mAppPreferences.get(getString(R.string.user_package)));
            userPackage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Tile ids are routing codes for openActivityFromHorizontalCategory, not positions. They can
     * appear in any order; for example 9, Add Fund, is listed before 6.
     */
    ArrayList<HomeCategoryList> setHorizontalListData() {
        ArrayList<HomeCategoryList> homeCategoryLists = new ArrayList<>();

        homeCategoryLists.add(new HomeCategoryList(1, R.drawable.ic_bid, "Bid"));
        homeCategoryLists.add(new HomeCategoryList(3, R.drawable.ic_add_user, "Add User"));
        homeCategoryLists.add(new HomeCategoryList(4, R.drawable.ic_my_downline, "My Downline"));
        homeCategoryLists.add(new HomeCategoryList(9, R.drawable.ic_wallet_request, "Add Fund"));
        homeCategoryLists.add(new HomeCategoryList(6, R.drawable.ic_my_income, "My Income"));
        homeCategoryLists.add(new HomeCategoryList(7, R.drawable.ic_money_transfer, "Money Transfer"));

        return homeCategoryLists;
    }

    /**
     * Utility tiles use codes 21 to 28, each mapped below to SelectOperatorActivity with a
     * matching Type extra.
     */
    ArrayList<HomeCategoryList> setUtilityListData() {
        ArrayList<HomeCategoryList> homeCategoryLists = new ArrayList<>();
        homeCategoryLists.add(new HomeCategoryList(21, R.drawable.ic_prepaid, "Prepaid"));
        homeCategoryLists.add(new HomeCategoryList(22, R.drawable.ic_postpaid, "Postpaid"));
        homeCategoryLists.add(new HomeCategoryList(23, R.drawable.ic_dth, "DTH"));
        homeCategoryLists.add(new HomeCategoryList(28, R.drawable.ic_router, "Broadband"));
        homeCategoryLists.add(new HomeCategoryList(24, R.drawable.ic_landline, "Landline"));
        homeCategoryLists.add(new HomeCategoryList(25, R.drawable.ic_electricity, "Electricity"));
        homeCategoryLists.add(new HomeCategoryList(27, R.drawable.ic_gas, "Gas"));
        homeCategoryLists.add(new HomeCategoryList(26, R.drawable.ic_water, "Water"));
        return homeCategoryLists;
    }

    /**
     * Dispatches on the tile id. Codes with no branch do nothing. The Bid (1) and Add Fund (9)
     * screens are started for a result under INTENT_ADD_FUND, so a RESULT_OK back from either
     * triggers a balance refresh in onActivityResult.
     */
    void openActivityFromHorizontalCategory(int position) {
        if (position == 1)
            startActivityForResult(new Intent(DashboardActivity.this,
                    BidActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), INTENT_ADD_FUND);

        else if (position == 3)
            startActivity(new Intent(DashboardActivity.this, AddUserActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 4)
            startActivity(new Intent(DashboardActivity.this, DownlineTeamActivity.class)
                    .putExtra("Title", "Downline Team")
                    .putExtra("Type", "DT")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 5)
            startActivity(new Intent(DashboardActivity.this, EPinRequestAddActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        else if (position == 6)
            startActivity(new Intent(DashboardActivity.this, AllIncomeActivity.class)
                    .putExtra("Title", "My Income")
                    .putExtra("Type", "TI")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 7) {
            // Code 7 leaves the app and opens the configured money-transfer link in whatever
            // handles ACTION_VIEW for it.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(ApplicationConstant.INSTANCE.moneyTransgferLink));
            startActivity(intent);
        } else if (position == 8)
            startActivity(new Intent(DashboardActivity.this, RechargeReportActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 9)
            startActivityForResult(new Intent(this, AddFundActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), INTENT_ADD_FUND);
        else if (position == 21)
            startActivity(new Intent(this, SelectOperatorActivity.class)
                    .putExtra("Title", "Select Prepaid Operator")
                    .putExtra("Type", "Prepaid")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        else if (position == 22)
            startActivity(new Intent(this, SelectOperatorActivity.class)
                    .putExtra("Title", "Select Postpaid Operator")
                    .putExtra("Type", "Postpaid")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 23)
            startActivity(new Intent(this, SelectOperatorActivity.class)
                    .putExtra("Title", "Select DTH Operator")
                    .putExtra("Type", "DTH")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 24)
            startActivity(new Intent(this, SelectOperatorActivity.class)
                    .putExtra("Title", "Select Landline Operator")
                    .putExtra("Type", "Landline")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 25)
            startActivity(new Intent(this, SelectOperatorActivity.class)
                    .putExtra("Title", "Select Electricity Operator")
                    .putExtra("Type", "Electricity")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 26)
            startActivity(new Intent(this, SelectOperatorActivity.class)
                    .putExtra("Title", "Select Water Operator")
                    .putExtra("Type", "Water")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 27)
            startActivity(new Intent(this, SelectOperatorActivity.class)
                    .putExtra("Title", "Select Gas Operator")
                    .putExtra("Type", "Gas")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 28)
            startActivity(new Intent(this, SelectOperatorActivity.class)
                    .putExtra("Title", "Select Broadband Operator")
                    .putExtra("Type", "Broadband")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

    }

    /**
     * Drawer actions are chosen by numeric code, and the dashboard cards reuse some of them. Most
     * branches use the tapped label as the title, with a fixed default when it is null or empty.
     * Codes 2, 4, 13, 14, 16, 35, 37 and 40 first open the password dialog and launch their screen
     * only from onPositiveClick.
     */
    void openActivityFromDrawer(int position, String title) {
        if (position == 1)
            startActivity(new Intent(DashboardActivity.this, UpdateProfileActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 2) {

            // The password dialog gets the preferences, the dialog helper and the loader it needs
            // to check the password itself. Cancelling does nothing, so the target screen never
            // opens.
            mCustomAlertDialog.openPasswordDialog(false, true, true, mAppPreferences, mCustomAlertDialog, loader, new AbstractDialogCallBack() {
                @Override
                public void onPositiveClick(String remark) {
                    startActivity(new Intent(DashboardActivity.this, AddBankDetailActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }

                @Override
                public void onCancelClick() {

                }
            });

        } else if (position == 3)
            startActivity(new Intent(DashboardActivity.this, ChangePasswordActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 4) {

            mCustomAlertDialog.openPasswordDialog(false, true, true, mAppPreferences, mCustomAlertDialog, loader, new AbstractDialogCallBack() {
                @Override
                public void onPositiveClick(String remark) {
                    startActivity(new Intent(DashboardActivity.this, ChangeTransactionPasswordActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }

                @Override
                public void onCancelClick() {

                }
            });
        } else if (position == 5)
            startActivity(new Intent(DashboardActivity.this, AddUserActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 6)
            startActivity(new Intent(DashboardActivity.this, DirectUserDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 7)
            startActivity(new Intent(DashboardActivity.this, DownlineTeamActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "Downline Team" : title)
                    .putExtra("Type", "DT")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 34)
            startActivity(new Intent(DashboardActivity.this, DownlineTeamActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "Level Sponser Wise" : title)
                    .putExtra("Type", "LSW")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 8)
            startActivity(new Intent(DashboardActivity.this, DownlineSummaryActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 9)
            startActivity(new Intent(DashboardActivity.this, SameMobileUserActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 10)
            startActivity(new Intent(DashboardActivity.this, GenelogyActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 13)
            mCustomAlertDialog.openPasswordDialog(false, true, true, mAppPreferences, mCustomAlertDialog, loader, new AbstractDialogCallBack() {
                // The title fallback runs inside the callback, but title is captured from this
                // call, so it still refers to the drawer label that was tapped.
                @Override
                public void onPositiveClick(String remark) {
                    startActivity(new Intent(DashboardActivity.this, ActivateUserIdActivity.class)
                            .putExtra("Title", title == null || title.isEmpty() ? "Activate User Id" : title)
                            .putExtra("Type", 0)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }

                @Override
                public void onCancelClick() {

                }
            });
        else if (position == 14)
            mCustomAlertDialog.openPasswordDialog(false, true, true, mAppPreferences, mCustomAlertDialog, loader, new AbstractDialogCallBack() {
                @Override
                public void onPositiveClick(String remark) {
                    startActivity(new Intent(DashboardActivity.this, UpgradePackageActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }

                @Override
                public void onCancelClick() {

                }
            });
        else if (position == 15)
            startActivity(new Intent(DashboardActivity.this, EPinLedgerActivity.class).putExtra("Title", title == null || title.isEmpty() ? "Bid Wallet Ledger" : title).putExtra("Type", 0).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 16)
            mCustomAlertDialog.openPasswordDialog(false, true, true, mAppPreferences, mCustomAlertDialog, loader, new AbstractDialogCallBack() {
                @Override
                public void onPositiveClick(String remark) {
                    startActivity(new Intent(DashboardActivity.this, EPinTransferActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }

                @Override
                public void onCancelClick() {

                }
            });
        else if (position == 17)
            startActivity(new Intent(DashboardActivity.this, EPinRequestAddActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        else if (position == 18)
            startActivity(new Intent(DashboardActivity.this, EPinRequestActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        else if (position == 19)
            startActivity(new Intent(DashboardActivity.this, AllIncomeActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "Direct Income" : title)
                    .putExtra("Type", "DI")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        else if (position == 20)
            startActivity(new Intent(DashboardActivity.this, AllIncomeActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "Level Income" : title)
                    .putExtra("Type", "LI")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 21)
            startActivity(new Intent(DashboardActivity.this, AllIncomeActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "Bid Income" : title)
                    .putExtra("Type", "LRI")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        else if (position == 22)
            startActivity(new Intent(DashboardActivity.this, AllIncomeActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "Repurchase Income" : title)
                    .putExtra("Type", "SI")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 23)
            startActivity(new Intent(DashboardActivity.this, AllIncomeActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "Recharge Income" : title)
                    .putExtra("Type", "RI")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 24)
            startActivity(new Intent(DashboardActivity.this, AllIncomeActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "Leadership Bonus Income" : title)
                    .putExtra("Type", "LB")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 25)
            startActivity(new Intent(DashboardActivity.this, AllIncomeActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "Guaranted Fund Income" : title)
                    .putExtra("Type", "GI")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 26)
            startActivity(new Intent(DashboardActivity.this, AllIncomeActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "Total Income" : title)
                    .putExtra("Type", "TI")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 27)
            startActivity(new Intent(DashboardActivity.this, AllIncomeActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "Direct Sponser Royality" : title)
                    .putExtra("Type", "DSR")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        else if (position == 28)
            startActivity(new Intent(DashboardActivity.this, AccountLedgerActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 29)
            startActivity(new Intent(DashboardActivity.this, AllIncomeActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "Task Ledger Report" : title)
                    .putExtra("Type", "TLR")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 30)
            startActivity(new Intent(this, RewardDetailActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "Reward Report" : title)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 31)
            startActivity(new Intent(this, BinaryStatusActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "Binary Status" : title)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 32)
            startActivity(new Intent(DashboardActivity.this, AllIncomeActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "CPB Income" : title)
                    .putExtra("Type", "CPB")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 33)
            startActivity(new Intent(DashboardActivity.this, AllIncomeActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "Sponsor Royality" : title)
                    .putExtra("Type", "SR")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 35)
            mCustomAlertDialog.openPasswordDialog(false, true, true, mAppPreferences, mCustomAlertDialog, loader, new AbstractDialogCallBack() {
                @Override
                public void onPositiveClick(String remark) {
                    startActivity(new Intent(DashboardActivity.this,
                            PayoutRequestActivity.class)
                            .putExtra("Title", title == null || title.isEmpty() ? "Payout Request" : title)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }

                @Override
                public void onCancelClick() {

                }
            });

        else if (position == 37)
            mCustomAlertDialog.openPasswordDialog(false, true, true, mAppPreferences, mCustomAlertDialog, loader, new AbstractDialogCallBack() {
                @Override
                public void onPositiveClick(String remark) {
                    startActivity(new Intent(DashboardActivity.this,
                            WithdrawlRequestActivity.class)
                            .putExtra("Title", title == null || title.isEmpty() ? "Withdrawl Request" : title)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }

                @Override
                public void onCancelClick() {

                }
            });
        else if (position == 36)
            startActivity(new Intent(this, PayoutRequestReportActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "Payout Request Report" : title)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 38)
            startActivity(new Intent(this, WithdrawlRequestReportActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "Withdrawl Request Report" : title)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 39)
            startActivity(new Intent(this, CashbackSummaryActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "Gift Balance Summary" : title)
                    .putExtra("Type", 0)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 40)
            mCustomAlertDialog.openPasswordDialog(false, true, true, mAppPreferences, mCustomAlertDialog, loader, new AbstractDialogCallBack() {
                @Override
                public void onPositiveClick(String remark) {
                    startActivity(new Intent(DashboardActivity.this, WalletTransferActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }

                @Override
                public void onCancelClick() {

                }
            });
        else if (position == 41)
            startActivity(new Intent(this, AllIncomeActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "ROI Income" : title)
                    .putExtra("Type", "FI")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        else if (position == 42)
            startActivity(new Intent(this, AllIncomeActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "Star Ledger Income" : title)
                    .putExtra("Type", "SI")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        else if (position == 43)
            startActivity(new Intent(this, AllIncomeActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "Five Star Ledger Income" : title)
                    .putExtra("Type", "FSI")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        else if (position == 44) {
        } else if (position == 45)
            startActivity(new Intent(this, EPinLedgerActivity.class).putExtra("Title", title == null || title.isEmpty() ? "Topup Wallet Ledger" : title).putExtra("Type", 1).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        else if (position == 46)
            startActivity(new Intent(this, RechargeReportActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        else if (position == 47)
            startActivityForResult(new Intent(this, AddFundActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), INTENT_ADD_FUND);

        else if (position == 48)
            startActivityForResult(new Intent(this, BidActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), INTENT_ADD_FUND);

        else if (position == 49)
            startActivity(new Intent(this, TodayBidReportActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 50)
            startActivity(new Intent(this, MandatoryAppActivity.class)
                    .putExtra("Title", title == null || title.isEmpty() ? "Earn Extra" : title)
                    .putExtra("AppList", (Serializable) mendatoryAllAppList)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 51)
            startActivity(new Intent(this, CashWalletTransfer.class).putExtra("Title", title == null || title.isEmpty() ? "Exchange Wallet Transfer" : title).putExtra("Type", 1).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else if (position == 52)
            startActivity(new Intent(this, CashWalletLedgerTransfer.class).putExtra("Title", title == null || title.isEmpty() ? "Exchange Ledger Report" : title).putExtra("Type", 1).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        // Runs after every branch, including unknown codes and the password-gated ones whose
        // dialog is still showing, so the drawer is closed before the next screen or dialog
        // appears.
        drawerLayout.closeDrawers();
    }

    /**
     * Makes the main content follow the drawer as it slides. The content is shifted by the drawer
     * width times the slide offset and scaled to 1 − offset / 6. Half open (0.5) shifts it half
     * the drawer width and scales it to about 0.917; fully open shifts it the full width and
     * scales it to about 0.833.
     */
    void setDrawerAnimation(DrawerLayout mDrawer) {
        View contentView = findViewById(R.id.mainContaint);
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawer, R.string.open, R.string.close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                float slideX = drawerView.getWidth() * slideOffset;
                contentView.setTranslationX(slideX);
                contentView.setScaleX(1 - slideOffset / 6);
                contentView.setScaleY(1 - slideOffset / 6);
            }
        };
        // A transparent scrim and zero elevation keep the shifted, shrunken content visible beside
        // the drawer instead of dimmed underneath it.
        mDrawer.setScrimColor(Color.TRANSPARENT);
        mDrawer.setDrawerElevation(0f);
        mDrawer.addDrawerListener(toggle);
    }

    /**
     * getApplicationIcon throws NameNotFoundException for a package that is not installed, and
     * that exception is what hides the button and its icon.
     */
    private void getInstalledApp(String packageName, ImageView appIcon, LinearLayout appView, boolean leftLayout) {
        try {
            appIcon.setImageDrawable(getPackageManager().getApplicationIcon(packageName));

            // Captures the package and the side, so the tap shares straight to that app with the
            // matching panel's link.
            appView.setOnClickListener(v -> {
                shareContent(packageName, leftLayout);
            });

        } catch (final PackageManager.NameNotFoundException e) {
            appIcon.setVisibility(View.GONE);
            appView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds an invitation from HTML, then flattens it to plain text with
     * Html.fromHtml(...).toString(), so the tags are dropped. The link comes from the left or
     * right label as it reads at tap time, and the subject carries the app name plus Left or
     * Right.
     */
    private void shareContent(String packageName, boolean leftLayout) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<h>Hey your friend</h> " +
                "<b>" + mAppPreferences.get(getString(R.string.user_name)) + "</b> " +
                "<h>Inviting you to join</h> " +
                "<b>" + getString(R.string.app_name) + "</b> " +
                "<h>click on given link " + (leftLayout ? linkViewLeft.getText().toString() : linkViewRight.getText().toString()) +
                " and create account for online earning. </h>").toString());
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name)+""+(leftLayout ? " Left":" Right")+" Refral link");
        // A package restricts the chooser to that one app. Without one every plain-text handler is
        // offered.
        if (packageName != null)
            shareIntent.setPackage(packageName);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    @SuppressLint("ObsoleteSdkInt")
    private void setClipboard(String text) {
        try {
            // Honeycomb (API 11) and later use ClipData on android.content.ClipboardManager; older
            // releases fall back to the android.text ClipboardManager with setText.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Share Link", text);
                clipboard.setPrimaryClip(clip);
            } else {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            }
            // Any exception skips the toast and is swallowed, so a failed copy gives no feedback.
            Toast.makeText(this, "Text Copied to clipboard", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    /**
     * Back first closes an open drawer; only with the drawer shut does it leave the dashboard.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Wallet texts are repainted from preferences on every resume, so balances stored by other
     * screens show up at once. getBalanceApi repaints again when its reply lands.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isUserDataUpdate) {
            setUserData();
        }
        isUserDataUpdate = true;
        setWalletData();
    }

    /**
     * Each API method below starts the same way: an active VPN shows a dialog and sends nothing,
     * otherwise a Retrofit call is queued with the composite header and, for most endpoints, the
     * stored password. Here a status of "1" caches the news JSON and updates the ticker; any other
     * outcome leaves the cached text.
     */
    void getNewsApi() {
        try {
            if (new Utility().isVpnConnected(this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                // U+00A0, the no-break space, separates the header fields rather than an ordinary
                // space.
                char spaceChar = '\u00a0';

                // Header layout: native key, device id, user id and session id, in that order.
                endPointInterface.GetNews(new NativeUtil().stringKey() + spaceChar +
                                mAppPreferences.get(getString(R.string.deviceId)) + spaceChar +
                                userId + spaceChar +
                                mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)))
                        .enqueue(new Callback<NewsResponse>() {
                            @Override
                            public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                                try {
                                    if (response != null && response.body() != null) {
                                        NewsResponse mNewsResponse = response.body();
                                        if (mNewsResponse.getStatus().equalsIgnoreCase("1")) {
                                            mAppPreferences.set(getString(R.string.news_response), new Gson().toJson(mNewsResponse));
                                            noticeTextTv.setText(mNewsResponse.getNews());
                                        }
                                    }
                                } catch (Exception ex) {
                                }
                            }

                            @Override
                            public void onFailure(Call<NewsResponse> call, Throwable t) {
                            }
                        });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Unlike most endpoints this one sends no password. A status of "1" with a non-empty list
     * caches the reply, shows the slider and rebuilds the pager; an empty list hides the slider
     * but leaves the old cache, so the next launch shows the previous slides until this reply
     * arrives.
     */
    void getSliderImage() {
        try {
            if (new Utility().isVpnConnected(this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                char spaceChar = '\u00a0';

                endPointInterface.GetSliderImage(new NativeUtil().stringKey() + spaceChar +
                                mAppPreferences.get(getString(R.string.deviceId)) + spaceChar +
                                userId + spaceChar +
                                mAppPreferences.get(getString(R.string.session_id)))
                        .enqueue(new Callback<SliderImageResponse>() {
                            @Override
                            public void onResponse(Call<SliderImageResponse> call, Response<SliderImageResponse> response) {
                                try {
                                    if (response != null && response.body() != null) {
                                        SliderImageResponse mNewsResponse = response.body();
                                        if (mNewsResponse.getStatus().equalsIgnoreCase("1")) {
                                            if (mNewsResponse.getSliderList() != null && mNewsResponse.getSliderList().size() > 0) {
                                                mAppPreferences.set(getString(R.string.sliderImageList), new Gson().toJson(mNewsResponse));
                                                sliderView.setVisibility(View.VISIBLE);
                                                setSliderData(mNewsResponse.getSliderList());
                                            } else {
                                                sliderView.setVisibility(View.GONE);
                                            }

                                        }
                                    }
                                } catch (Exception ex) {
                                }
                            }

                            @Override
                            public void onFailure(Call<SliderImageResponse> call, Throwable t) {
                            }
                        });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Builds a new adapter and re-binds the dots indicator, so the dot count matches the new slide
     * count.
     */
    void setSliderData(List<SliderList> list) {
        List<SliderDataList> sliderDataListsList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            sliderDataListsList.add(new SliderDataList(list.get(i).getImagename(), "", "", "", list.get(i).getMsg()));
        }
        adapter = new DotIndicatorPagerAdapter(this, sliderDataListsList);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        springDotsIndicator.setViewPager(viewPager);
    }


    /**
     * A status of "1" caches the counts as JSON for the next launch, then repaints the counters.
     * Failures and other statuses keep whatever is on screen.
     */
    void gettDownlineDirectEpin() {
        try {
            if (new Utility().isVpnConnected(this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                char spaceChar = '\u00a0';

                endPointInterface.GetDownlineSponserEPin(new NativeUtil().stringKey() + spaceChar +
                                mAppPreferences.get(getString(R.string.deviceId)) + spaceChar +
                                userId + spaceChar +
                                mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)))
                        .enqueue(new Callback<DownlineSponserEPinResponse>() {
                            @Override
                            public void onResponse(Call<DownlineSponserEPinResponse> call, Response<DownlineSponserEPinResponse> response) {
                                try {
                                    if (response != null && response.body() != null) {
                                        DownlineSponserEPinResponse mDownlineSponserEPinResponse = response.body();
                                        if (mDownlineSponserEPinResponse.getStatus().equalsIgnoreCase("1")) {
                                            mAppPreferences.set(getString(R.string.downline_sponser_ePin_response), new Gson().toJson(mDownlineSponserEPinResponse));
                                            setDownlineSponserEpinData(mDownlineSponserEPinResponse);
                                        }
                                    }
                                } catch (Exception ex) {
                                }
                            }

                            @Override
                            public void onFailure(Call<DownlineSponserEPinResponse> call, Throwable t) {
                            }
                        });
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Status "1" shows the instant-cashback notice with the server message. Any other status, an
     * empty body, an exception or a network failure hides the notice.
     */
    void GetCheckInstantCashback() {
        try {
            if (new Utility().isVpnConnected(this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {

                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                char spaceChar = '\u00a0';

                endPointInterface.GetCheckInstantCashback(new NativeUtil().stringKey() + spaceChar +
                                mAppPreferences.get(getString(R.string.deviceId)) + spaceChar +
                                userId + spaceChar +
                                mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)))
                        .enqueue(new Callback<BasicResponse>() {
                            @Override
                            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                                if (response == null)
                                    return;
                                try {
                                    if (response.body() != null) {
                                        BasicResponse basicResponse = response.body();
                                        if (basicResponse.getStatus().equalsIgnoreCase("1")) {
                                            instantCasbackNoticeView.setVisibility(View.VISIBLE);
                                            instantCasbackNotice.setText("" + basicResponse.getMessage());
                                        } else instantCasbackNoticeView.setVisibility(View.GONE);
                                    } else instantCasbackNoticeView.setVisibility(View.GONE);
                                } catch (Exception ex) {
                                    Log.e("exception", String.valueOf(ex.getMessage()));
                                    instantCasbackNoticeView.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onFailure(Call<BasicResponse> call, Throwable t) {
                                try {
                                    instantCasbackNoticeView.setVisibility(View.GONE);
                                    if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                        t.getMessage().contains("No address associated with hostname");
                                    }
                                } catch (IllegalStateException ex) {
                                    instantCasbackNoticeView.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        } catch (Exception ex) {
            instantCasbackNoticeView.setVisibility(View.GONE);
        }

    }

    /**
     * Status "1" shows the re-topup notice. Status "2" hides it and shows a dialog whose only
     * button logs the user out exactly as the drawer's logout does. Any other status or failure
     * hides the notice.
     */
    void GetCheckretopupStatus() {
        try {
            if (new Utility().isVpnConnected(this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {

                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                char spaceChar = '\u00a0';

                endPointInterface.GetCheckretopupStatus(new NativeUtil().stringKey() + spaceChar +
                                mAppPreferences.get(getString(R.string.deviceId)) + spaceChar +
                                userId + spaceChar +
                                mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)))
                        .enqueue(new Callback<BasicResponse>() {
                            @Override
                            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                                if (response == null)
                                    return;
                                try {
                                    if (response.body() != null) {
                                        BasicResponse basicResponse = response.body();
                                        if (basicResponse.getStatus().equalsIgnoreCase("1")) {
                                            reTopupNoticeView.setVisibility(View.VISIBLE);
                                            reTopupNotice.setText("" + basicResponse.getMessage());
                                        } else if (basicResponse.getStatus().equalsIgnoreCase("2")) {
                                            reTopupNoticeView.setVisibility(View.GONE);
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Sorry!", basicResponse.getMessage(), "Ok", false, new PositiveDialogCallBack() {
                                                @Override
                                                public void onPositiveClick() {
                                                    mAppPreferences.clearSharedPrefs();
                                                    finishAffinity();
                                                    startActivity(new Intent(DashboardActivity.this, LoginActivity.class));
                                                }
                                            });
                                        } else reTopupNoticeView.setVisibility(View.GONE);
                                    } else reTopupNoticeView.setVisibility(View.GONE);
                                } catch (Exception ex) {
                                    Log.e("exception", String.valueOf(ex.getMessage()));
                                    reTopupNoticeView.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onFailure(Call<BasicResponse> call, Throwable t) {
                                try {
                                    reTopupNoticeView.setVisibility(View.GONE);
                                    if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                        t.getMessage().contains("No address associated with hostname");
                                    }
                                } catch (IllegalStateException ex) {
                                    reTopupNoticeView.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        } catch (Exception ex) {
            reTopupNoticeView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the same literal as the version label as an extra argument. On status "1" it writes
     * every balance, income, commission and setting into preferences before calling setWalletData,
     * which reads them back. Other statuses and failures show an error dialog.
     */
    void getBalanceApi() {
        try {
            if (new Utility().isVpnConnected(this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                char spaceChar = '\u00a0';

                endPointInterface.GetUserBalance(new NativeUtil().stringKey() + spaceChar +
                                mAppPreferences.get(getString(R.string.deviceId)) + spaceChar +
                                userId + spaceChar +
                                mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password))
                        , "1.3")
                        .enqueue(new Callback<UserBalanceResponse>() {
                            @Override
                            public void onResponse(Call<UserBalanceResponse> call, Response<UserBalanceResponse> response) {
                                if (response == null)
                                    return;
                                try {
                                    if (response.body() != null) {
                                        // The loader shown before the request is dismissed here
                                        // and in the empty-body and exception branches; a null
                                        // response returns before any of them.
                                        loader.dismiss();
                                        UserBalanceResponse userBalanceResponse = response.body();
                                        if (userBalanceResponse.getStatus().equalsIgnoreCase("1")) {
                                            mAppPreferences.set(getString(R.string.user_main_wallet), userBalanceResponse.getMainwallet());
                                            mAppPreferences.set(getString(R.string.user_task_wallet), userBalanceResponse.getTaskwallet());
                                            mAppPreferences.set(getString(R.string.user_shopping_wallet), userBalanceResponse.getShopwallet());
                                            mAppPreferences.set(getString(R.string.user_dmr_wallet), userBalanceResponse.getDmrwallet());
                                            mAppPreferences.set(getString(R.string.user_rammyking_wallet), userBalanceResponse.getMoneyfywallet());
                                            mAppPreferences.set(getString(R.string.user_epin_wallet), userBalanceResponse.getEpinwallet());
                                            mAppPreferences.set(getString(R.string.user_active_status), userBalanceResponse.getActiveStatus());

                                            mAppPreferences.set(getString(R.string.user_total_gaurented_fund), userBalanceResponse.getTotalGurantedFund());
                                            mAppPreferences.set(getString(R.string.user_total_income), userBalanceResponse.getTotalIncome());
                                            mAppPreferences.set(getString(R.string.user_level_income), userBalanceResponse.getLevelincome());
                                            mAppPreferences.set(getString(R.string.user_level_reward_income), userBalanceResponse.getLevelRewardIncome());
                                            mAppPreferences.set(getString(R.string.user_frenchise_income), userBalanceResponse.getFranchiseeincome());
                                            mAppPreferences.set(getString(R.string.user_star_ledger_income), userBalanceResponse.getStarincome());
                                            mAppPreferences.set(getString(R.string.user_five_star_income), userBalanceResponse.getFivestarincome());

                                            //commissions
                                            mAppPreferences.set(getString(R.string.user_recharge_commission), userBalanceResponse.getRechargecommission());
                                            mAppPreferences.set(getString(R.string.user_shopping_commission), userBalanceResponse.getShopcommission());
                                            mAppPreferences.set(getString(R.string.user_task_commision), userBalanceResponse.getTaskcommission());

                                            //Other setting
                                            mAppPreferences.set(getString(R.string.user_my_pool_level), userBalanceResponse.getMyLevel());
                                            mAppPreferences.set(getString(R.string.user_current_pool_level), userBalanceResponse.getCurrentLevel());
                                            mAppPreferences.set(getString(R.string.user_refferal_link_left), userBalanceResponse.getLeftRefrrallink());
                                            mAppPreferences.set(getString(R.string.user_refferal_link_right), userBalanceResponse.getRightRefrrallink());
                                            mAppPreferences.set(getString(R.string.user_package), userBalanceResponse.getPackage());

                                            try {
                                                // A verify flag that does not parse as an int keeps
                                                // the stored value. For example, "1" stores 1, while
                                                // "" rewrites the current value unchanged.
                                                mAppPreferences.set(getString(R.string.user_mobile_verified), Integer.parseInt(userBalanceResponse.getIsmobileVerify()));
                                            } catch (NumberFormatException e) {
                                                mAppPreferences.set(getString(R.string.user_mobile_verified), mAppPreferences.getInt(getString(R.string.user_mobile_verified)));
                                            }

                                            try {
                                                mAppPreferences.set(getString(R.string.user_email_verified), Integer.parseInt(userBalanceResponse.getIsEmailVerify()));
                                            } catch (NumberFormatException e) {
                                                mAppPreferences.set(getString(R.string.user_email_verified), mAppPreferences.getInt(getString(R.string.user_email_verified)));
                                            }

                                            // The server's own referral links replace the
                                            // provisional base-URL-plus-id labels set in
                                            // findViews.
                                            linkViewLeft.setText(userBalanceResponse.getLeftRefrrallink());
                                            linkViewRight.setText(userBalanceResponse.getRightRefrrallink());

                                            // Repeats setUserData's status styling, using the
                                            // fresh value instead of the cached one.
                                            if (userBalanceResponse.getActiveStatus().equalsIgnoreCase("1")) {
                                                statusTextTv.setText("Active");
                                                statusTextTv.setTextColor(getResources().getColor(R.color.colorDarkGreen));
                                                statusIcon.setImageResource(R.drawable.ic_shield_active);
                                            } else {
                                                statusTextTv.setText("Deactive");
                                                statusTextTv.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                                                statusIcon.setImageResource(R.drawable.ic_shield_deactive);
                                            }

                                            setWalletData();

                                        } else {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", userBalanceResponse.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        loader.dismiss();
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                    }
                                } catch (Exception ex) {
                                    Log.e("exception", String.valueOf(ex.getMessage()));

                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                                }
                            }

                            @Override
                            public void onFailure(Call<UserBalanceResponse> call, Throwable t) {
                                try {
                                    loader.dismiss();
                                    // A failure message containing this hostname phrase gets the
                                    // app's internet-error text. Any other non-empty message is
                                    // shown as it is, and an empty or null one gets the generic
                                    // error.
                                    if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                        if (t.getMessage().contains("No address associated with hostname")) {
                                            mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                    }
                                } catch (IllegalStateException ex) {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                                }
                            }
                        });
            }
        } catch (Exception ex) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }

    /**
     * Reads the user id from preferences instead of the userId field. The reply is cached only
     * when the status is "1" and the circle list is non-empty; any other reply shows the server
     * message and leaves the old cache, so the empty check in onCreate runs again on the next
     * launch.
     */
    void getCircleListApi() {
        try {

            if (new Utility().isVpnConnected(this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {

                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                char spaceChar = '\u00a0';

                endPointInterface.GetCircleList(new NativeUtil().stringKey() + spaceChar +
                                mAppPreferences.get(getString(R.string.deviceId)) + spaceChar +
                                mAppPreferences.get(getString(R.string.user_id)) + spaceChar +
                                mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)))
                        .enqueue(new Callback<CircleResponse>() {
                            @Override
                            public void onResponse(Call<CircleResponse> call, Response<CircleResponse> response) {
                                if (response == null)
                                    return;
                                try {
                                    if (response.body() != null) {

                                        CircleResponse mCircleResponse = response.body();
                                        if (mCircleResponse.getRESPONSESTATUS().equalsIgnoreCase("1")
                                                && mCircleResponse.getCircle() != null
                                                && mCircleResponse.getCircle().size() > 0) {

                                            mAppPreferences.set(getString(R.string.circle_list_data), new Gson().toJson(mCircleResponse));

                                        } else {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", mCircleResponse.getMessage(), "Ok", true);

                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);

                                    }

                                } catch (Exception ex) {
                                    Log.e("exception", String.valueOf(ex.getMessage()));
                                    mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                                }
                            }

                            @Override
                            public void onFailure(Call<CircleResponse> call, Throwable t) {
                                try {
                                    if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                        if (t.getMessage().contains("No address associated with hostname")) {
                                            mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                    }
                                } catch (IllegalStateException ex) {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                                }
                            }
                        });
            }
        } catch (Exception ex) {
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }

    /**
     * showloader is true only from the refresh button; the onCreate call downloads silently. A
     * status of "1" caches the whole reply without checking the list's size.
     */
    void getOperatorListApi(boolean showloader) {
        try {

            if (new Utility().isVpnConnected(this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                if (showloader)
                    loader.show();

                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                char spaceChar = '\u00a0';

                endPointInterface.getOperator(new NativeUtil().stringKey() + spaceChar +
                                mAppPreferences.get(getString(R.string.deviceId)) + spaceChar +
                                userId + spaceChar +
                                mAppPreferences.get(getString(R.string.session_id)))
                        .enqueue(new Callback<OperatorListResponse>() {
                            @Override
                            public void onResponse(Call<OperatorListResponse> call, Response<OperatorListResponse> response) {
                                if (response == null)
                                    return;
                                try {
                                    // Dismissed whether or not this call showed the loader.
                                    loader.dismiss();
                                    if (response.body() != null) {

                                        OperatorListResponse mOperatorListResponse = response.body();
                                        if (mOperatorListResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                            mAppPreferences.set(getString(R.string.operator_list_data), new Gson().toJson(mOperatorListResponse));
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", mOperatorListResponse.getMessage(), "Ok", true);

                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);

                                    }

                                } catch (Exception ex) {
                                    Log.e("exception", String.valueOf(ex.getMessage()));
                                    loader.dismiss();

                                    mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                                }
                            }

                            @Override
                            public void onFailure(Call<OperatorListResponse> call, Throwable t) {
                                try {
                                    loader.dismiss();

                                    if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                        if (t.getMessage().contains("No address associated with hostname")) {
                                            mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                    }
                                } catch (IllegalStateException ex) {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                                    loader.dismiss();
                                }
                            }
                        });
            }
        } catch (Exception ex) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }


    /**
     * Uses the second client from ApiClient.getConnectAzora and identifies the user only by the
     * stored mobile number, with no header string. On status "1" it stores the balance and shows
     * it unformatted, unlike setWalletData.
     */
    void getShoppingBalanceApi() {
        try {
            if (new Utility().isVpnConnected(this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                EndPointInterface endPointInterface = ApiClient.getConnectAzora().create(EndPointInterface.class);

                endPointInterface.GetShoppingBalance(mAppPreferences.get(getString(R.string.user_mobile)))
                        .enqueue(new Callback<ShoppingBalanceResponse>() {
                            @Override
                            public void onResponse(Call<ShoppingBalanceResponse> call, Response<ShoppingBalanceResponse> response) {
                                if (response == null)
                                    return;
                                try {
                                    if (response.body() != null) {
                                        ShoppingBalanceResponse shoppingBalanceResponse = response.body();
                                        if (shoppingBalanceResponse.getStatus().equalsIgnoreCase("1")) {
                                            mAppPreferences.set(getString(R.string.user_shopping_wallet), shoppingBalanceResponse.getBalance());
                                            shoppingWalletTv.setText(getString(R.string.rupees) + " " + shoppingBalanceResponse.getBalance());
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", shoppingBalanceResponse.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                    }
                                } catch (Exception ex) {
                                    Log.e("exception", String.valueOf(ex.getMessage()));
                                    mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                                }
                            }

                            @Override
                            public void onFailure(Call<ShoppingBalanceResponse> call, Throwable t) {
                                try {
                                    if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                        if (t.getMessage().contains("No address associated with hostname")) {
                                            mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                    }
                                } catch (IllegalStateException ex) {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                                }
                            }
                        });
            }
        } catch (Exception ex) {
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }


    /**
     * A null launch intent is turned into NameNotFoundException so that "not installed" and "no
     * launcher entry" both fall through to opening the install link.
     */
    void openAzoraApp() {
        PackageManager manager = getPackageManager();
        try {
            Intent i = manager.getLaunchIntentForPackage(getString(R.string.azora_package));
            if (i == null) {
                throw new PackageManager.NameNotFoundException();
            }
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.azora_install_link)));
            startActivity(intent);
        }
    }

    /**
     * The stored list is replaced only when the reply has status "1" and a non-empty task list;
     * otherwise the previous list stays available to drawer code 50. The callback dismisses the
     * shared loader.
     */
    void getMendetoryAppListApi() {
        try {
            if (new Utility().isVpnConnected(this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                char spaceChar = '\u00a0';

                endPointInterface.GetMandatoryApp(new NativeUtil().stringKey() + spaceChar +
                                mAppPreferences.get(getString(R.string.deviceId)) + spaceChar +
                                userId + spaceChar +
                                mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)))
                        .enqueue(new Callback<ExtraTaskAllListResponse>() {
                            @Override
                            public void onResponse(Call<ExtraTaskAllListResponse> call, Response<ExtraTaskAllListResponse> response) {
                                try {
                                    if (response != null && response.body() != null) {
                                        ExtraTaskAllListResponse mExtraTaskAllListResponse = response.body();
                                        loader.dismiss();
                                        if (mExtraTaskAllListResponse.getStatus().equalsIgnoreCase("1")) {
                                            if (mExtraTaskAllListResponse.getTaskList() != null && mExtraTaskAllListResponse.getTaskList().size() > 0) {
                                                mendatoryAllAppList.clear();
                                                mendatoryAllAppList.addAll(mExtraTaskAllListResponse.getTaskList());
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                    Log.e("exception", String.valueOf(ex.getMessage()));
                                }
                            }

                            @Override
                            public void onFailure(Call<ExtraTaskAllListResponse> call, Throwable t) {
                                Log.e("exception", String.valueOf(t.getMessage()));
                            }
                        });
            }
        } catch (Exception ex) {
            Log.e("exception", String.valueOf(ex.getMessage()));
        }
    }

    /**
     * The popup appears only when the status is "1" and an image URL is present; a text-only reply
     * shows nothing.
     */
    void getDashboardPopupApi() {
        try {
            if (new Utility().isVpnConnected(this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                char spaceChar = '\u00a0';

                endPointInterface.GetDashBoardPopup(new NativeUtil().stringKey() + spaceChar +
                                mAppPreferences.get(getString(R.string.deviceId)) + spaceChar +
                                userId + spaceChar +
                                mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)))
                        .enqueue(new Callback<DashboardPopupResponse>() {
                            @Override
                            public void onResponse(Call<DashboardPopupResponse> call, Response<DashboardPopupResponse> response) {
                                try {
                                    if (response != null && response.body() != null) {
                                        DashboardPopupResponse mResonse = response.body();
                                        loader.dismiss();
                                        if (mResonse.getStatus().equalsIgnoreCase("1")) {
                                            if (mResonse.getImg() != null && !mResonse.getImg().isEmpty())
                                                showDashBoardDialog(mResonse);

                                        }
                                    }
                                } catch (Exception ex) {
                                    Log.e("exception", String.valueOf(ex.getMessage()));
                                }
                            }

                            @Override
                            public void onFailure(Call<DashboardPopupResponse> call, Throwable t) {
                                Log.e("exception", String.valueOf(t.getMessage()));
                            }
                        });
            }
        } catch (Exception ex) {
            Log.e("exception", String.valueOf(ex.getMessage()));
        }
    }


    /**
     * Each call creates and stores a new dialog. The transparent window background leaves only the
     * inflated layout visible on the full-screen style.
     */
    void showDashBoardDialog(DashboardPopupResponse mResonse) {
        alertDialogDashboard = new AlertDialog.Builder(this, R.style.full_screen_dialog).create();
        alertDialogDashboard.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View mView = getLayoutInflater().inflate(R.layout.dialog_dashboard_popup, null);
        alertDialogDashboard.setView(mView);
        AppCompatTextView msg = mView.findViewById(R.id.msg);
        AppCompatImageView imageView = mView.findViewById(R.id.imageBanner);
        View parentView = mView.findViewById(R.id.parentView);
        AppCompatImageView closeIcon = mView.findViewById(R.id.closeIcon);
        // The message view is filled only for a non-empty value other than "NA", compared
        // case-insensitively; otherwise it keeps the visibility set in the layout.
        if (mResonse.getPopupMessage() != null && !mResonse.getPopupMessage().isEmpty()
                && !mResonse.getPopupMessage().equalsIgnoreCase("NA")) {
            msg.setVisibility(View.VISIBLE);
            msg.setText(mResonse.getPopupMessage());
        }

        Glide.with(this).load(mResonse.getImg()).apply(MyApplication.optionsRectangleImage).into(imageView);

        // Tapping the popup opens its URL but does not dismiss the dialog. If no app handles the
        // URL the intent is retried once, and a second failure is ignored.
        parentView.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(mResonse.getUrl()));
                startActivity(intent);

            } catch (ActivityNotFoundException anfe) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mResonse.getUrl())));
                } catch (ActivityNotFoundException e) {
                }
            }
        });

        // The close icon is the only control in this layout that dismisses the popup.
        closeIcon.setOnClickListener(v -> {
            alertDialogDashboard.dismiss();
        });

        alertDialogDashboard.show();
    }


    /**
     * The badge view exists only once the menu is inflated, so the cached unread count is applied
     * here. A bell tap fetches with the loader when the update flag is set, or opens
     * NotificationFragment straight from the cache when it is not.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);

        final MenuItem menuItem = menu.findItem(R.id.action_notification);

        View actionView = MenuItemCompat.getActionView(menuItem);
        textNotificationItemCount = actionView.findViewById(R.id.notification_badge);

        setNotificationCount(false);
        actionView.setOnClickListener(v -> {
            try {
                if (mAppPreferences.getBoolean(getString(R.string.notification_update_require))) {
                    notificationApi(true);
                } else {
                    NotificationFragment mNotificationFragment = new NotificationFragment();
                    mNotificationFragment.show(getSupportFragmentManager(), "1");
                }
            } catch (Exception ex) {

            }
        });

        return true;
    }


    /**
     * Zero hides the badge, 1 to 99 shows the number, and 100 or more shows "99+"; for example 150
     * displays "99+". Visibility is changed only when it differs from the current state.
     */
    private void setupNotificationBadge() {
        if (textNotificationItemCount != null) {
            if (notificationUnReadCount == 0) {
                if (textNotificationItemCount.getVisibility() != View.GONE) {
                    textNotificationItemCount.setVisibility(View.GONE);
                }
            } else {
                if (notificationUnReadCount < 100)
                    textNotificationItemCount.setText(String.valueOf(notificationUnReadCount));
                else
                    textNotificationItemCount.setText("99+");
                if (textNotificationItemCount.getVisibility() != View.VISIBLE) {
                    textNotificationItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Lets other code set the unread count directly and redraw the badge.
     */
    public void cartUpdate(int notificationCount) {
        this.notificationUnReadCount = notificationCount;
        setupNotificationBadge();
    }

    private BroadcastReceiver mNotificationReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notificationApi(false);
        }
    };

    /**
     * isLoader is true only for a bell tap, which shows a cancelable loader and opens
     * NotificationFragment after a successful fetch; broadcasts and onCreate refresh silently. On
     * success the response replaces the cache, read flags are carried over by id, the badge is
     * recounted and the update flag is cleared.
     */
    void notificationApi(boolean isLoader) {
        try {

            if (new Utility().isVpnConnected(this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                if (isLoader) {
                    loader.setCancelable(true);
                    loader.show();
                }
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                char spaceChar = '\u00a0';

                endPointInterface.GetNotificationsList(new NativeUtil().stringKey() + spaceChar +
                                mAppPreferences.get(getString(R.string.deviceId)) + spaceChar +
                                userId + spaceChar +
                                mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)))
                        .enqueue(new Callback<NotificationListResponse>() {
                            @Override
                            public void onResponse(Call<NotificationListResponse> call, Response<NotificationListResponse> response) {
                                if (response == null)
                                    return;
                                loader.dismiss();
                                try {

                                    if (response.body() != null) {

                                        NotificationListResponse mResponse = response.body();
                                        if (mResponse.getStatus().equalsIgnoreCase("1")) {
                                            List<NotificationList> newNotificationList = mResponse.getNotificationList();
                                            // Reloads storedNotificationList from the previous
                                            // cache before it is overwritten; the count this
                                            // computes is reset on the next line and rebuilt from
                                            // the new list.
                                            setNotificationCount(false);
                                            notificationUnReadCount = 0;
                                            // keep the read state of already stored notifications
                                            if (newNotificationList != null && newNotificationList.size() > 0) {
                                                for (int i = 0; i < newNotificationList.size(); i++) {
                                                    if (storedNotificationList != null && storedNotificationList.size() > 0) {
                                                        for (int j = 0; j < storedNotificationList.size(); j++) {
                                                            // Ids are compared case-insensitively. For example,
                                                            // cached A (read) and B (unread) with fresh A, B and
                                                            // C give A read and B unread, while C keeps its own
                                                            // flag; if C is unread the badge shows 2. Cached
                                                            // items missing from the fresh list are dropped with
                                                            // the old cache.
                                                            if (newNotificationList.get(i).getId().equalsIgnoreCase(storedNotificationList.get(j).getId())) {
                                                                newNotificationList.get(i).setRead(storedNotificationList.get(j).isRead());
                                                            }
                                                        }
                                                    }
                                                    if (!newNotificationList.get(i).isRead()) {
                                                        notificationUnReadCount = notificationUnReadCount + 1;
                                                    }
                                                }
                                                mResponse.setNotificationList(newNotificationList);
                                            }

                                            mAppPreferences.set(getString(R.string.notification_data), new Gson().toJson(mResponse));
                                            setupNotificationBadge();
                                            // Clearing the flag makes the next bell tap open the
                                            // fragment from the cache without a request.
                                            mAppPreferences.setBoolean(getString(R.string.notification_update_require), false);
                                            try {
                                                if (isLoader) {
                                                    NotificationFragment mNotificationFragment = new NotificationFragment();
                                                    mNotificationFragment.show(getSupportFragmentManager(), "1");
                                                }
                                                loader.dismiss();
                                            } catch (IllegalStateException ex) {
                                                loader.dismiss();
                                            }

                                            if (loader != null && loader.isShowing())
                                                loader.dismiss();
                                        }
                                    } else {
                                        loader.dismiss();
                                    }
                                } catch (Exception ex) {
                                    Log.e("exception", String.valueOf(ex.getMessage()));
                                    loader.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(Call<NotificationListResponse> call, Throwable t) {
                                loader.dismiss();
                            }
                        });
            }
        } catch (Exception ex) {
            loader.dismiss();
        }
    }

    /**
     * position indexes the cached notification list. The item is marked read and saved before the
     * detail screen opens, so the next recount and merge treat it as read; the badge count itself
     * is not changed here.
     */
    public void setNotificationData(int position) {
        NotificationListResponse storedResponse = new Gson().fromJson(mAppPreferences.get(getString(R.string.notification_data))
                , NotificationListResponse.class);
        storedResponse.getNotificationList().get(position).setRead(true);
        mAppPreferences.set(getString(R.string.notification_data), new Gson().toJson(storedResponse));

        Intent intent = new Intent(this, NotificationDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The cast succeeds only if NotificationList is Serializable.
        intent.putExtra("NotificationData", (Serializable) storedResponse.getNotificationList().get(position));
        startActivity(intent);
    }

    /**
     * true lowers the count by one but never below zero. false recounts unread items from the
     * cache and refreshes storedNotificationList, which notificationApi relies on for merging.
     * Both paths redraw the badge.
     */
    public void setNotificationCount(boolean isDecrease) {
        if (isDecrease) {
            if (notificationUnReadCount > 0)
                notificationUnReadCount = notificationUnReadCount - 1;
        } else {
            NotificationListResponse storedResponse = new Gson().fromJson(mAppPreferences.get(getString(R.string.notification_data))
                    , NotificationListResponse.class);
            storedNotificationList.clear();
            if (storedResponse != null && storedResponse.getNotificationList() != null
                    && storedResponse.getNotificationList().size() > 0)
                storedNotificationList.addAll(storedResponse.getNotificationList());

            notificationUnReadCount = 0;
            for (int j = 0; j < storedNotificationList.size(); j++) {
                if (!storedNotificationList.get(j).isRead()) {
                    notificationUnReadCount = notificationUnReadCount + 1;
                }
            }
        }
        setupNotificationBadge();
    }


    /**
     * A first request registers the SMS receiver, starts the retriever and opens the verify
     * dialog. A resend (isFromResend true) only updates otpRefId, because the dialog and the
     * receiver already exist.
     */
    void otpRequestApi(boolean isFromResend) {
        try {

            if (new Utility().isVpnConnected(this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                loader.setCancelable(true);
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                char spaceChar = '\u00a0';

                endPointInterface.GetOtp(new NativeUtil().stringKey() + spaceChar +
                                mAppPreferences.get(getString(R.string.deviceId)) + spaceChar +
                                userId + spaceChar +
                                mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)))
                        .enqueue(new Callback<BasicResponse>() {
                            @Override
                            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                                loader.dismiss();
                                if (response == null)
                                    return;
                                try {


                                    if (response.body() != null) {

                                        BasicResponse mBasicResponse = response.body();

                                        if (mBasicResponse.getStatus().equalsIgnoreCase("1")) {
                                            Toast.makeText(DashboardActivity.this, "OTP Send successfuly", Toast.LENGTH_LONG).show();
                                            otpRefId = mBasicResponse.getRefid();
                                            if (isFromResend) {

                                            } else {
                                                // The receiver is registered before the retriever
                                                // starts so the SMS_RETRIEVED_ACTION broadcast has a
                                                // listener when it arrives.
                                                registerSmsReceiver();
                                                startSMSListener();
                                                mCustomAlertDialog.openMobileVerifyDialog(DashboardActivity.this, mAppPreferences.get(getString(R.string.user_mobile)),
                                                        new CustomAlertDialog.DialogVerifyMobileCallBack() {
                                                            // Keeps the dialog's views so onOtpReceived can fill
                                                            // and submit the code and onOtpTimeout can swap the
                                                            // timer for the resend button.
                                                            @Override
                                                            public void onInitDialog(EditText otpEditText2, TextView otpResendBtnTextView2, TextView otpTimerTextView2, AlertDialog mAlertDialog) {
                                                                otpEditText = otpEditText2;
                                                                otpResendBtnTextView = otpResendBtnTextView2;
                                                                otpTimerTextView = otpTimerTextView2;
                                                                mOtpAlertDialog = mAlertDialog;

                                                            }

                                                            @Override
                                                            public void onPositiveClick(String otp, AlertDialog mAlertDialog) {
                                                                mOtpAlertDialog = mAlertDialog;
                                                                otpVerifyApi(otp, mAlertDialog);
                                                            }

                                                            @Override
                                                            public void onResendClick() {
                                                                otpRequestApi(true);
                                                            }

                                                            @Override
                                                            public void onClose() {
                                                                // Closing the dialog unregisters the SMS receiver;
                                                                // onDestroy covers the case where the dialog was
                                                                // never closed.
                                                                unRegisterSmsReceiver();
                                                            }
                                                        });
                                            }
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", mBasicResponse.getMessage() != null ? mBasicResponse.getMessage() : getString(R.string.something_error), "Ok", true);

                                        }
                                    } else {
                                        loader.dismiss();
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);

                                    }

                                } catch (Exception ex) {
                                    Log.e("exception", String.valueOf(ex.getMessage()));
                                    loader.dismiss();

                                    mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                                }
                            }

                            @Override
                            public void onFailure(Call<BasicResponse> call, Throwable t) {
                                mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                loader.dismiss();
                            }
                        });
            }
        } catch (Exception ex) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }


    /**
     * Requests an email verification. On success every "OTP" in the server message, matched
     * case-sensitively, becomes "Verification Link"; for example "OTP sent to your email" is shown
     * as "Verification Link sent to your email".
     */
    void emailVerifyRequestApi() {
        try {

            if (new Utility().isVpnConnected(this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                loader.setCancelable(true);
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                char spaceChar = '\u00a0';

                endPointInterface.UserEmailVerify(new NativeUtil().stringKey() + spaceChar +
                                mAppPreferences.get(getString(R.string.deviceId)) + spaceChar +
                                userId + spaceChar +
                                mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)))
                        .enqueue(new Callback<BasicResponse>() {
                            @Override
                            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                                loader.dismiss();
                                if (response == null)
                                    return;
                                try {

                                    if (response.body() != null) {

                                        BasicResponse mBasicResponse = response.body();

                                        if (mBasicResponse.getStatus().equalsIgnoreCase("1")) {
                                            mCustomAlertDialog.showOneBtnDialog("Success", mBasicResponse.getMessage().contains("OTP") ?
                                                    mBasicResponse.getMessage().replace("OTP", "Verification Link")
                                                    : mBasicResponse.getMessage(), "Ok", true);
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", mBasicResponse.getMessage() != null ? mBasicResponse.getMessage() : getString(R.string.something_error), "Ok", true);

                                        }
                                    } else {
                                        loader.dismiss();
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);

                                    }

                                } catch (Exception ex) {
                                    Log.e("exception", String.valueOf(ex.getMessage()));
                                    loader.dismiss();

                                    mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                                }
                            }

                            @Override
                            public void onFailure(Call<BasicResponse> call, Throwable t) {
                                mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                loader.dismiss();
                            }
                        });
            }
        } catch (Exception ex) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }


    /**
     * Sends the code together with the reference from the last OTP request. Success hides the
     * prompt, stores 1 so setWalletData keeps it hidden, and closes the dialog; a rejected code
     * leaves the dialog open for another try.
     */
    void otpVerifyApi(String otp, AlertDialog mAlertDialog) {
        try {

            if (new Utility().isVpnConnected(this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                loader.setCancelable(true);
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                char spaceChar = '\u00a0';

                endPointInterface.GetOtpVerify(new NativeUtil().stringKey() + spaceChar +
                                mAppPreferences.get(getString(R.string.deviceId)) + spaceChar +
                                userId + spaceChar +
                                mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)), otpRefId, otp)
                        .enqueue(new Callback<BasicResponse>() {
                            @Override
                            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                                loader.dismiss();
                                if (response == null)
                                    return;
                                try {


                                    if (response.body() != null) {

                                        BasicResponse mBasicResponse = response.body();

                                        if (mBasicResponse.getStatus().equalsIgnoreCase("1")) {
                                            mobileVerifyView.setVisibility(View.GONE);
                                            mAppPreferences.set(getString(R.string.user_mobile_verified), 1);
                                            mAlertDialog.dismiss();
                                            mCustomAlertDialog.showOneBtnDialog("Success", mBasicResponse.getMessage(), "Ok", true);
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", mBasicResponse.getMessage() != null ? mBasicResponse.getMessage() : getString(R.string.something_error), "Ok", true);

                                        }
                                    } else {
                                        loader.dismiss();
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);

                                    }

                                } catch (Exception ex) {
                                    Log.e("exception", String.valueOf(ex.getMessage()));
                                    loader.dismiss();

                                    mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                                }
                            }

                            @Override
                            public void onFailure(Call<BasicResponse> call, Throwable t) {
                                mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                loader.dismiss();
                            }
                        });
            }
        } catch (Exception ex) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }

    /**
     * Registered on the application context, so unRegisterSmsReceiver must use that same context
     * to remove it.
     */
    void registerSmsReceiver() {
        mSmsBroadcastReceiver = new SMSBroadcastReceiver();
        mSmsBroadcastReceiver.setOnOtpListeners(this);

        // add intent filter to receive SMS
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);

        // register receiver
        this.getApplicationContext().registerReceiver(mSmsBroadcastReceiver, intentFilter);
    }

    /**
     * Clearing the field afterwards makes a second call a no-op instead of unregistering twice.
     */
    void unRegisterSmsReceiver() {
        if (mSmsBroadcastReceiver != null) {
            // unregister receiver
            this.getApplicationContext().unregisterReceiver(mSmsBroadcastReceiver);
            mSmsBroadcastReceiver = null;
        }
    }

    /**
     * Fills the field and submits at once when the dialog is known. otpEditText is set in
     * onInitDialog, which runs when the verify dialog opens, before any SMS can arrive.
     */
    @Override
    public void onOtpReceived(String otp) {
        otpEditText.setText(otp);
        if (mOtpAlertDialog != null)
            otpVerifyApi(otp, mOtpAlertDialog);
    }

    /**
     * Once the retrieval window runs out the countdown is hidden and the resend button appears;
     * resending calls otpRequestApi(true).
     */
    @Override
    public void onOtpTimeout() {

        otpResendBtnTextView.setVisibility(View.VISIBLE);
        otpTimerTextView.setVisibility(View.GONE);
    }

    /**
     * Request code shared by the Add Fund and Bid launches. Instance field initializers run at
     * construction, so it holds this value before any click can use it.
     */
    private int INTENT_ADD_FUND = 7654;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from a screen started under INTENT_ADD_FUND triggers a balance
        // refresh; any other request code or result is ignored.
        if (requestCode == INTENT_ADD_FUND && resultCode == RESULT_OK) {
            getBalanceApi();
        }
    }
}
