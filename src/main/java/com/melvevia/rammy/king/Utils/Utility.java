package com.melvevia.rammy.king.Utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Response.UserBalanceResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Small checks and text formatting used across the screens. Every method is null-safe and never
 * throws: a failed check reads as false, and text that cannot be formatted comes back unchanged.
 */
public class Utility {

    /**
     * Server date-times arrive as "dd/MM/yyyy HH:mm" or "dd-MM-yyyy HH:mm", the two forms
     * NotificationList also reads. Text after the minutes, such as seconds, is ignored.
     */
    private static final String[] DATE_PATTERNS = {"dd/MM/yyyy HH:mm", "dd-MM-yyyy HH:mm"};
    private static final String[] DATE_ONLY_PATTERNS = {"dd/MM/yyyy", "dd-MM-yyyy"};

    /**
     * True when the active network (on API 21 and 22, any network) is a VPN. Callers then show
     * the VPN dialog and send no request.
     */
    public boolean isVpnConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? new Network[]{cm.getActiveNetwork()} : cm.getAllNetworks();
            for (Network network : networks) {
                NetworkCapabilities capabilities = network == null ? null : cm.getNetworkCapabilities(network);
                if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * True when the SIM is ready. SplashActivity goes no further without one.
     */
    public boolean isSimAvailable(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when the active network is connected. The report screens load the next page only then.
     */
    public boolean isNetworkAvaliable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The same rule as UserBalanceResponse.formatedAmount: null or "" gives "0", a fraction of one
     * to four zeros is dropped ("150.00" gives "150"), and anything else comes back unchanged. The
     * result stays plain numeric text, since some callers parse it again.
     */
    public String formatedAmount(String amount) {
        return new UserBalanceResponse().formatedAmount(amount);
    }

    /**
     * A server date-time shown as "dd MMM yyyy, hh:mm a". A missing date (null, "" or the text
     * "null") shows "-", and text in another form comes back unchanged.
     */
    public String formatedDate(String date) {
        return reformat(date, DATE_PATTERNS, "dd MMM yyyy, hh:mm a");
    }

    /**
     * The date part only, as "dd MMM yyyy", the form the date pickers show. Missing and unknown
     * text are handled as in formatedDate.
     */
    public String formatedDate2(String date) {
        return reformat(date, DATE_ONLY_PATTERNS, "dd MMM yyyy");
    }

    private String reformat(String date, String[] inputPatterns, String outputPattern) {
        if (date == null || date.trim().isEmpty() || date.trim().equalsIgnoreCase("null")) {
            return "-";
        }
        for (String pattern : inputPatterns) {
            try {
                SimpleDateFormat input = new SimpleDateFormat(pattern);
                input.setLenient(false);
                Date parsed = input.parse(date.trim());
                return new SimpleDateFormat(outputPattern).format(parsed);
            } catch (ParseException e) {
            }
        }
        return date;
    }

    /**
     * Shows html as styled text in textView, with its links clickable. Null html clears the view.
     */
    public void setTextViewHTML(Activity activity, TextView textView, String html) {
        if (textView == null) {
            return;
        }
        String text = html == null ? "" : html;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(text));
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Takes the null loading row that a paging list appends for its next page off the end of the
     * list and tells the adapter. True when there was one; otherwise list and adapter stay as
     * they are.
     */
    public boolean removeLoadingRow(List<?> list, RecyclerView.Adapter<?> adapter) {
        int last = list.size() - 1;
        if (last < 0 || list.get(last) != null) {
            return false;
        }
        list.remove(last);
        adapter.notifyItemRemoved(last);
        return true;
    }
}
