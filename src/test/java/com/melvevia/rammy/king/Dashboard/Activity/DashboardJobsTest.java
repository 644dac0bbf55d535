/*
 * Exercises what the dashboard does beyond balances: status and package labels with today's
 * joinings, the slider, sharing and copying referral links, OTP and e-mail verification, the
 * operator and circle cache with refresh, and the drawer with the screens it opens. The tests
 * share the base class's server, prefs and view helpers. Each logs in, starts the dashboard and
 * acts through clicks or broadcasts, settling so background calls finish before asserting.
 * fromDrawer assumes DrawerListData yields headings in the same order as the drawer's list, so a
 * heading's index is its scroll position.
 */
package com.melvevia.rammy.king.Dashboard.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.ApiHit.ApplicationConstant;
import com.melvevia.rammy.king.Dashboard.Model.DrawerListData;
import com.melvevia.rammy.king.Dashboard.Model.DrawerListItem;
import com.melvevia.rammy.king.Dashboard.Model.DrawerSubListItem;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.Activity.SelectOperatorActivity;
import com.melvevia.rammy.king.Recharge.ApiUtil.CircleResponse;
import com.melvevia.rammy.king.Recharge.ApiUtil.OperatorListResponse;
import com.melvevia.rammy.king.Reports.Activity.BinaryStatusActivity;
import com.melvevia.rammy.king.Reports.Activity.CashbackSummaryActivity;
import com.melvevia.rammy.king.Reports.Activity.RewardDetailActivity;
import com.melvevia.rammy.king.Task.Activity.EarnExtraActivity;
import com.melvevia.rammy.king.Task.Activity.MandatoryAppActivity;
import com.melvevia.rammy.king.WithdrawlManagement.Activity.WithdrawlRequestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.DashboardApi;
import standin.Member;
import standin.StandInServer;

/** The dashboard's own jobs beyond the balances (DashboardActivityTest): status, slider, links, verification, refresh, drawer and what it opens. */
public class DashboardJobsTest extends AppTestBase {

    @Test
    public void showsStatusPackageSliderAndTodaysJoinings() {
        Member asha = login("asha.rao@example.com");
        // Marking the first left-leg member as joined now guarantees at least one left joining
        // today. The right leg is expected to have none, so its label reads 0.
        server.leg(asha, "L").get(0).joined = StandInServer.now();

        DashboardActivity screen = start(DashboardActivity.class);

        assertEquals("Active", text(screen, R.id.statusText));
        assertEquals(asha.packageName, text(screen, R.id.userPackage));
        // The expected left count uses the same joinedToday test instead of a fixed 1, so other
        // left-leg members who joined today also count.
        assertEquals("" + server.leg(asha, "L").stream().filter(Member::joinedToday).count(), text(screen, R.id.leftBv));
        assertEquals("0", text(screen, R.id.rightBv));
        ViewPager slider = screen.findViewById(R.id.view_pager);
        // Two slider pages are expected, and one of them must carry the recharge caption.
        assertEquals(2, slider.getAdapter().getCount());
        assertTrue(texts(slider).contains("Recharge and pay bills"));
    }

    @Test
    public void referralLinksAreSharedAndCopied() {
        Member asha = login("asha.rao@example.com");
        DashboardActivity screen = start(DashboardActivity.class);
        String left = text(screen, R.id.linkViewLeft), right = text(screen, R.id.linkViewRight);
        // Only the prefix, the configured referral URL plus the user id, is pinned, so each link
        // may carry more text after it.
        assertTrue(left.startsWith(ApplicationConstant.INSTANCE.refferalUrl + asha.userId));
        assertTrue(right.startsWith(ApplicationConstant.INSTANCE.refferalUrl + asha.userId));

        screen.findViewById(R.id.shareNowLeft).performClick();
        // Sharing starts a chooser. The send intent travels inside it as EXTRA_INTENT, and its
        // text must contain the left link.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(left));

        screen.findViewById(R.id.copyLinkRight).performClick();
        assertEquals(right, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mobileIsVerifiedByTheOtpTheStandInSentAndAWrongCodeIsRefused() {
        // The flag is cleared before login so the dashboard loads with the member unverified and
        // shows the banner.
        server.member("asha.rao@example.com").mobileVerified = false;
        Member asha = login("asha.rao@example.com");
        DashboardActivity screen = start(DashboardActivity.class);
        View banner = screen.findViewById(R.id.mobileVerifyView);
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.performClick();
        settle();
        // The OTP is the first run of six digits in the first SMS the server recorded for the
        // member's number.
        String sms = DashboardApi.of(server).sentTo(asha.mobile).get(0).text;
        Matcher code = Pattern.compile("\\d{6}").matcher(sms);
        assertTrue(code.find());
        View otpDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) otpDialog.findViewById(R.id.txt_pin_entry)).setText(code.group().equals("000000") ? "111111" : "000000");
        otpDialog.findViewById(R.id.verifyBtn).performClick();
        settle();
        assertTrue(dialogTexts().contains("Invalid OTP."));
        assertFalse(asha.mobileVerified);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The SMS reaches the phone: the SMS Retriever hands it to the app, which reads the code.
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms));
        // No digits are typed this time. The app takes the code from the delivered SMS body, and
        // the server marks the number verified.
        settle();
        assertTrue(asha.mobileVerified);
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(dialogTexts().contains("Your mobile number is verified."));
    }

    @Test
    public void emailIsVerifiedByTheMailedLinkAndTheBannerGoes() throws Exception {
        Member asha = login("asha.rao@example.com");
        DashboardActivity screen = start(DashboardActivity.class);
        screen.findViewById(R.id.emailVerifyView).performClick();
        settle();
        assertTrue(dialogTexts().contains("A verification link has been sent to " + asha.email + "."));

        // The link is the first http run of non-space characters in the first mail the server
        // recorded for the member's address.
        Matcher link = Pattern.compile("http\\S+").matcher(DashboardApi.of(server).sentTo(asha.email).get(0).text);
        assertTrue(link.find());
        // The link is fetched directly, outside the app, and the page body confirms verification;
        // that fetch is what sets the member's flag.
        try (InputStream page = new URL(link.group()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Your e-mail id is verified."));
        }
        assertTrue(asha.emailVerified);

        // A new dashboard instance loads the updated flag, and its e-mail banner must be hidden.
        DashboardActivity again = start(DashboardActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.emailVerifyView).getVisibility());
    }

    @Test
    public void theMoneyTransferTileOpensTheWebSitesPage() throws Exception {
        login("asha.rao@example.com");
        DashboardActivity screen = start(DashboardActivity.class);
        RecyclerView tiles = screen.findViewById(R.id.horizontalRecyclerView);
        // Scrolling to the last tile and settling lets the RecyclerView bind the tiles at the end,
        // so tap() can find Money Transfer.
        tiles.scrollToPosition(tiles.getAdapter().getItemCount() - 1);
        settle();
        tap(tiles, "Money Transfer");
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser intent's URL is fetched directly and must serve the server's Money Transfer
        // page.
        try (InputStream page = new URL(browser.getDataString()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Money Transfer</h1>"));
        }
    }

    @Test
    public void operatorsAndCirclesAreCachedWhenNoneAreAndRefreshReloadsThemForTheRechargeScreens() {
        login("asha.rao@example.com");
        DashboardActivity screen = start(DashboardActivity.class);
        // The second dashboard start finds the lists already cached and must not fetch circles
        // again, leaving one GetCircleList call in total.
        start(DashboardActivity.class);
        assertEquals(1, Collections.frequency(server.calls(), "GetCircleList"));

        // Refresh fetches even with a cache present, raising the count to two.
        screen.findViewById(R.id.refresh).performClick();
        settle();
        assertEquals(2, Collections.frequency(server.calls(), "GetCircleList"));
        // The lists are read back from prefs under keys taken from string resources, as the Gson
        // JSON the recharge screens load. Every operator category must be non-empty.
        OperatorListResponse operators = new Gson().fromJson(prefs.get(app.getString(R.string.operator_list_data)), OperatorListResponse.class);
        for (List<?> list : Arrays.asList(operators.getPrepaidOperator(), operators.getPostpaidOperator(), operators.getDthOperator(),
                operators.getLandlineOperator(), operators.getBroadbandOperator(), operators.getElectricityOperator(),
                operators.getGasOperator(), operators.getWaterOperator())) {
            assertFalse(list.isEmpty());
        }
        CircleResponse circles = new Gson().fromJson(prefs.get(app.getString(R.string.circle_list_data)), CircleResponse.class);
        // The circle at index 1 must be Delhi NCR, which pins the server's order as kept in the
        // cache.
        assertEquals("Delhi NCR", circles.getCircle().get(1).getCirclename());

        // The Electricity tile opens the operator screen, which lists the cached operators without a new call.
        tap(screen.findViewById(R.id.utilityRecyclerView), "Electricity");
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals("Electricity", intent.getStringExtra("Type"));
        SelectOperatorActivity operatorScreen = start(intent);
        assertTrue(texts(operatorScreen.findViewById(R.id.recyclerView)).contains("NORTH POWER DISTRIBUTION"));
        // getOperator stays at two, one from the first load and one from the refresh, showing the
        // operator screen listed the cached data without a call of its own.
        assertEquals(2, Collections.frequency(server.calls(), "getOperator"));
    }

    @Test
    public void theDrawerListsEveryHandledScreenAndOpensTheExchangeTransfer() {
        // Collects the id of every item under every drawer heading into a sorted set.
        Set<Integer> listed = new TreeSet<>();
        for (DrawerListItem heading : new DrawerListData().getDrawerListItem()) {
            for (DrawerSubListItem item : heading.getSubListItems()) {
                listed.add(item.getId());
            }
        }
        Set<Integer> handled = new TreeSet<>();
        // The drawer must list exactly the ids 1 to 52 except 11, 12 and 44; any extra or missing
        // id breaks the equality.
        for (int id = 1; id <= 52; id++) {
            handled.add(id);
        }
        handled.removeAll(Arrays.asList(11, 12, 44));
        assertEquals(handled, listed);

        Member asha = login("asha.rao@example.com");
        DashboardActivity screen = start(DashboardActivity.class);
        fromDrawer(screen, "Wallet Management", "Exchange Wallet Transfer");
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The Exchange Wallet Transfer item must start CashWalletTransfer, checked by the
        // component's class name.
        assertEquals(CashWalletTransfer.class.getName(), intent.getComponent().getClassName());

        CashWalletTransfer transfer = start(intent);
        BigDecimal task = asha.balance(Member.TASK);
        // With the radiononworking option chosen, the 100 must move from the TASK balance into the
        // EXCHANGE balance.
        transfer.findViewById(R.id.radiononworking).performClick();
        ((EditText) transfer.findViewById(R.id.et_transfer_amount)).setText("100");
        transfer.findViewById(R.id.submit).performClick();
        settle();
        assertTrue(dialogTexts().contains("Amount transferred to your Exchange Wallet."));
        // compareTo is used instead of equals, so values such as 100 and 100.00 match despite
        // different BigDecimal scales.
        assertEquals(0, task.subtract(new BigDecimal(100)).compareTo(asha.balance(Member.TASK)));
        assertEquals(0, new BigDecimal(100).compareTo(asha.balance(DashboardApi.EXCHANGE)));
    }

    @Test
    public void withdrawalRequestOpensBehindTheTransactionPassword() {
        Member asha = login("asha.rao@example.com");
        DashboardActivity screen = start(DashboardActivity.class);
        fromDrawer(screen, "Wallet Management", "Withdrawl Request");
        // The item first shows a password dialog. Only after the member's transaction password is
        // submitted and settled is there a started activity to take.
        Dialog gate = ShadowDialog.getLatestDialog();
        ((EditText) gate.findViewById(R.id.password)).setText(asha.transactionPassword);
        gate.findViewById(R.id.submitBtn).performClick();
        settle();

        WithdrawlRequestActivity request = start(shadowOf(screen).getNextStartedActivity());
        assertEquals(asha.name, text(request, R.id.name));
        // The balance label is the rupee resource, a space and the raw double: a main balance of
        // 1500 reads "1500.0", not the formatted form the dashboard uses.
        assertEquals(request.getString(R.string.rupees) + " " + asha.balance(Member.MAIN).doubleValue(), text(request, R.id.ePinBalance));
    }

    @Test
    public void theReportsGroupOpensRewardsBinaryStatusAndTheGiftBalanceSummary() {
        login("asha.rao@example.com");
        DashboardActivity screen = start(DashboardActivity.class);

        fromDrawer(screen, "Reports", "Reward Report");
        RewardDetailActivity rewards = start(shadowOf(screen).getNextStartedActivity());
        // Each report screen is started from the intent its drawer item produced, then the texts
        // of its first laid-out row are read.
        assertEquals("Starter", firstRow(rewards).get(0));

        fromDrawer(screen, "Reports", "Binary Status");
        BinaryStatusActivity status = start(shadowOf(screen).getNextStartedActivity());
        assertEquals(Arrays.asList("Pair bv", "0"), firstRow(status).subList(0, 2));

        fromDrawer(screen, "Reports", "Gift Balance Summary");
        CashbackSummaryActivity gifts = start(shadowOf(screen).getNextStartedActivity());
        assertEquals("Gift Balance Summary", gifts.getTitle().toString());
        assertEquals(Arrays.asList("Gold 5000", "Inst", "1"), firstRow(gifts).subList(0, 3));
    }

    /** The apps GetMandatoryApp names that are not installed are listed; once they are, Earn Extra opens. */
    @Test
    public void earnExtraAsksForTheMandatoryAppsNotInstalledFirst() {
        login("asha.rao@example.com");
        // Only the offer-alerts package is installed first, so exactly one mandatory app is still
        // missing and listed.
        install("example.standin.offeralerts");
        DashboardActivity screen = start(DashboardActivity.class);
        fromDrawer(screen, "Tasks", "Earn Extra");

        // The controller is kept so the screen can later be paused and resumed, which is when it
        // checks installed apps again.
        ActivityController<MandatoryAppActivity> controller = Robolectric.buildActivity(MandatoryAppActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup();
        MandatoryAppActivity apps = controller.get();
        assertEquals(1, ((RecyclerView) apps.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        tap(apps.getWindow().getDecorView(), "Pocket Wallet");
        // Tapping the missing app opens its campaign link carrying the member's user id.
        assertEquals("https://offers.example/go?campaign=M3001&user=RK100001", shadowOf(apps).getNextStartedActivity().getDataString());

        install("example.standin.pocketwallet");
        // Resuming after the second install finds nothing missing, so the screen finishes itself
        // and starts EarnExtraActivity.
        controller.pause().resume();
        assertTrue(apps.isFinishing());
        assertEquals(EarnExtraActivity.class.getName(), shadowOf(apps).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Registers the package with Robolectric's package-manager shadow, so the app's
     * installed-package checks see it.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The texts of the first row of the screen's list, laid out. */
    private static List<String> firstRow(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // A RecyclerView binds children only once measured and laid out. measure(0, 0) passes
        // UNSPECIFIED specs, and the 1000 by 5000 layout gives room for at least the first row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return texts(list.getChildAt(0));
    }

    /** Opens the drawer, the heading (unless it is open) and the item under it, as a finger would. */
    private void fromDrawer(DashboardActivity screen, String heading, String item) {
        ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // The drawer's menu list uses the recyclerView id. The loop finds the heading's index in
        // DrawerListData, and the list scrolls there so the heading is bound.
        RecyclerView menu = screen.findViewById(R.id.recyclerView);
        List<DrawerListItem> headings = new DrawerListData().getDrawerListItem();
        for (int i = 0; i < headings.size(); i++) {
            if (headings.get(i).getName().equals(heading)) {
                menu.scrollToPosition(i);
            }
        }
        settle();
        // If the item is already findable, its heading is open; otherwise the heading is tapped
        // and settled to expand it before the item is tapped.
        if (find(menu, item) == null) {
            tap(menu, heading);
            settle();
        }
        tap(menu, item);
        settle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
