package com.melvevia.rammy.king;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.request.target.ViewTarget;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.ApiHitUtils;
import com.melvevia.rammy.king.ApiHit.ApplicationConstant;
import com.melvevia.rammy.king.UserData.Activity.LoginActivity;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.NativeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import standin.Member;
import standin.StandInServer;

/**
 * Base of the tests and the start: before each test a fresh stand-in server (stubs/server) on
 * 127.0.0.1 with the app's URLs pointed at it, and a device with a SIM, no VPN and a device id.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;
    protected Application app;
    protected AppPreferences prefs;

    @Before
    public void startStandIn() throws IOException, ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        prefs = new AppPreferences(app);
        server = new StandInServer(new NativeUtil().stringKey()).start();
        ApplicationConstant urls = ApplicationConstant.INSTANCE;
        urls.webUrl = server.baseUrl();
        urls.baseUrl = server.serviceUrl();
        urls.baseUrlAzora = server.azoraUrl();
        urls.genelogyUrl = urls.webUrl + "GenealogyReport.aspx?userid=";
        urls.moneyTransgferLink = urls.webUrl + "user/MoneyTransfer.aspx";
        urls.refferalUrl = urls.webUrl + "signup.aspx?UserId=";

        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "standin0device0001");
        // The push token that MyFirebaseMessagingService.onNewToken stores on a device (no FCM here).
        prefs.set(app.getString(R.string.notify_key), "standin-push-token");
        installPlayServices();
    }

    /**
     * The host has no Play services. Its package manager gets Play services and the Play Store,
     * signed with the public Google certificate that play-services-basement checks against (read
     * from that library), so the availability check passes and no "get Play services" dialog
     * covers the app's own; the SMS retriever's service does not bind, so startSmsRetriever ends
     * in its failure listener, as on a phone whose Play services cannot help.
     */
    private void installPlayServices() throws ReflectiveOperationException {
        Field certificates = Class.forName("com.google.android.gms.common.zzh").getDeclaredField("zzx");
        Method bytes = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("getBytes");
        certificates.setAccessible(true);
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(((Object[]) certificates.get(null))[0]));
        for (String name : new String[]{GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_PACKAGE,
                GooglePlayServicesUtilLight.GOOGLE_PLAY_STORE_PACKAGE}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.versionCode = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[]{google};
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        shadowOf(app).declareActionUnbindable("com.google.android.gms.auth.api.phone.service.SmsRetrieverApiService.START");
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /**
     * Robolectric runs MyApplication.onCreate again for each test in the same class loader, and
     * Glide's ViewTarget.setTagId there refuses once an image has been loaded: clear that mark.
     */
    @After
    public void letGlideTagBeSetAgain() throws ReflectiveOperationException {
        Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
    }

    /**
     * ApiHitUtils is an enum: the preferences and dialog it made from the first screen that used
     * it would outlive this test's Application (and its session). Drop them after each test.
     */
    @After
    public void forgetApiHitUtilsState() throws ReflectiveOperationException {
        for (String name : new String[]{"mAppPreferences", "mCustomAlertDialog"}) {
            Field field = ApiHitUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(ApiHitUtils.INSTANCE, null);
        }
    }

    /** Logs the member in through LoginActivity, typing the password the stand-in holds. */
    protected Member login(String email) {
        Member member = server.member(email);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.userId)).setText(email);
        ((EditText) screen.findViewById(R.id.password)).setText(member.password);
        screen.findViewById(R.id.login).performClick();
        settle();
        assertEquals("logged in as " + email, 1, prefs.getInt(app.getString(R.string.is_login)));
        return member;
    }

    /** Starts the activity the intent names, as the app would, and lets its first requests finish. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(new Intent(app, type));
    }

    /**
     * Runs the main looper until the app has no request in flight for a few rounds in a row, so
     * that Retrofit's callbacks (and what they start) have run. Fails after 10 s.
     */
    protected void settle() {
        OkHttpClient api = (OkHttpClient) ApiClient.getClient().callFactory();
        OkHttpClient azora = (OkHttpClient) ApiClient.getConnectAzora().callFactory();
        long end = System.currentTimeMillis() + 10_000;
        for (int quiet = 0; quiet < 5; ) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = api.dispatcher().runningCallsCount() + api.dispatcher().queuedCallsCount()
                    + azora.dispatcher().runningCallsCount() + azora.dispatcher().queuedCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("requests still running after 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the clickable view that holds the text under root, as a finger on it would. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text + " shown", view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The first TextView under root whose text is exactly text, or null. */
    protected static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown TextViews (and EditTexts, passwords left out) under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().length() > 0
                && !(((TextView) root).getTransformationMethod() instanceof PasswordTransformationMethod)) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts of the dialogs on screen. */
    protected static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                texts.addAll(texts(dialog.getWindow().getDecorView()));
            }
        }
        return texts;
    }
}
