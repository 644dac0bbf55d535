/*
 * Shows one notification in full: its title, an HTML message with tappable links, the post time,
 * an optional banner image and, for browsable notifications, a button that opens the
 * notification's URL. onCreate expects a serialized NotificationList under the "NotificationData"
 * intent extra. It finds the views, fills them, and then justifies the message text once the view
 * has been laid out. Taps on the message, on the container and on the detail button all go through
 * openBrowser, which retries with the unaltered URL if the space-stripped one has no handler. The
 * toolbar's up arrow behaves like the back key.
 */
package com.melvevia.rammy.king.Notifications.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.util.LinkifyCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.melvevia.rammy.king.Api.Object.NotificationList;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.MyApplication;

import java.util.concurrent.atomic.AtomicBoolean;

public class NotificationDetailActivity extends AppCompatActivity {

    public static final String TAG = "NotificationDetailActivity";

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private RelativeLayout adsContatinerBottom;
    private AppCompatTextView title, detailBtn, message, time;
    private AppCompatImageView banner;
    NotificationList data;

    public AppPreferences preferencesService;
    int width;
    private TextView linkViewText;
    private TextView codeText;

    /**
     * Justifies the text of the given view by widening the spaces of every line except the last.
     */
    public static void justify(final TextView textView) {
        // Guards the posted runnable so that the text is rebuilt at most once for this call.
        final AtomicBoolean isJustify = new AtomicBoolean(false);

        // The text and paint are captured now, so the call must come after the text and links are
        // set; any text set later would be overwritten by the rebuilt copy.
        final CharSequence text = textView.getText();
        final String textString = text.toString();
        final TextPaint textPaint = textView.getPaint();
        final SpannableStringBuilder builder = new SpannableStringBuilder();

        // Posting defers the work until after layout, because getLineCount, getWidth and getLayout
        // have no usable values before the view's first layout pass.
        textView.post(new Runnable() {
            @Override
            public void run() {

                if (!isJustify.get()) {

                    final int lineCount = textView.getLineCount();
                    final int textViewWidth = textView.getWidth();

                    for (int i = 0; i < lineCount; i++) {

                        int lineEnd = textView.getLayout().getLineEnd(i);

                        int lineStart = textView.getLayout().getLineStart(i);
                        String lineString = textString.substring(lineStart, lineEnd);

                        // The last line is appended unchanged, so it stays left aligned.
                        if (i == lineCount - 1) {
                            SpannableString line = new SpannableString(text.subSequence(lineStart, lineEnd));
                            builder.append(line);
                            break;
                        }

                        String trim = lineString.trim();
                        // Removing every space gives the width of the line's visible characters.
                        // The spaces to stretch are the ones left in the trimmed line, since
                        // trimming drops spaces at the ends.
                        String lineString1 = lineString.replaceAll(" ", "");

                        float width1 = textPaint.measureText(lineString1);

                        // The spare width is shared evenly among the inner spaces. For example, a
                        // 300 px view holding the line "ab cd ef " whose letters measure 120 px
                        // gives a trim length of 8 and a spaceless length of 6, so there are 2
                        // gaps of (300 − 120) / 2 = 90 px each.
                        float gapWidth = (textViewWidth - width1) / (trim.length() - lineString1.length());

                        SpannableString spannableString = new SpannableString(text.subSequence(lineStart, lineEnd));
                        for (int j = 0; j < trim.length(); j++) {

                            char charAt = trim.charAt(j);

                            if (charAt == ' ') {
                                // transparent placeholder that stretches the space to the gap width
                                Drawable drawable = new ColorDrawable(0x00FFFFFF);
                                drawable.setBounds(0, 0, (int) gapWidth, 0);
                                ImageSpan span = new ImageSpan(drawable);
                                // The span covers only the single space at j, and
                                // SPAN_EXCLUSIVE_EXCLUSIVE keeps it from spreading over text
                                // inserted at its edges.
                                spannableString.setSpan(span, j, j + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        builder.append(spannableString);
                    }
                    // The view's text is replaced with the rebuilt spans built from the original
                    // text, keeping its existing spans.
                    textView.setText(builder);
                    isJustify.set(true);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);

        findViews();

        // The extra is cast straight to NotificationList, and every field read below assumes the
        // sender put one there.
        data = (NotificationList) getIntent().getSerializableExtra("NotificationData");

        title.setText(data.getTitle());

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Notification Details");
        // LinkMovementMethod makes the link spans from Html.fromHtml and LinkifyCompat respond to
        // taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setText(Html.fromHtml(data.getMessage()));

        // Linkify.ALL adds link spans for web addresses, email addresses and phone numbers found
        // in the text, on top of any links that came from the HTML.
        LinkifyCompat.addLinks(message, Linkify.ALL);
        // Justification runs after linkifying because it rebuilds the text from the spans present
        // at the moment it is called.
        NotificationDetailActivity.justify(message);

        time.setText(data.getPostDate());

        // The banner is shown only when an image address is present and non-empty, and Glide loads
        // it with the app's shared rectangle options.
        if (data.getImage() != null && !data.getImage().isEmpty() && data.getImage().length() > 0) {
            banner.setVisibility(View.VISIBLE);
            Glide.with(NotificationDetailActivity.this)
                    .load(data.getImage())
                    .apply(MyApplication.optionsRectangleImage)
                    .into(banner);

        } else {
            banner.setVisibility(View.GONE);
        }

        // The detail button and the tap handlers are set up only when the URL is valid and the
        // type is "Browsable_Notification" in any letter case. Every other notification hides the
        // button and gets no tap handlers.
        if (data != null && data.getUrl() != null && URLUtil.isValidUrl(data.getUrl()) && data.getType() != null && data.getType().equalsIgnoreCase("Browsable_Notification")) {
            detailBtn.setVisibility(View.VISIBLE);

            // Tapping the message text also opens the notification's URL.
            message.setOnClickListener(view -> {
                if (data != null && data.getUrl() != null)
                    openBrowser(data.getUrl());
            });


            // The content container opens the same URL, so a tap anywhere inside it works.
            findViewById(R.id.containView).setOnClickListener(view -> {
                if (data != null && data.getUrl() != null) {
                    openBrowser(data.getUrl());
                }
            });


            detailBtn.setOnClickListener(view -> {
                if (data != null && data.getUrl() != null)
                    openBrowser(data.getUrl());

            });

        } else {
            detailBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up the views that onCreate fills, so it must run after setContentView, or every lookup
     * returns null.
     */
    private void findViews() {
        appBarLayout = findViewById(R.id.appBarLayout);
        toolbar = findViewById(R.id.toolbar);
        banner = findViewById(R.id.banner);
        title = findViewById(R.id.title);
        detailBtn = findViewById(R.id.detailBtn);
        message = findViewById(R.id.message);
        time = findViewById(R.id.time);
        adsContatinerBottom = findViewById(R.id.adsContatinerBottom);


    }

    /**
     * Spaces are stripped from the URL first, for example a URL with a stray space in its path. If
     * no app handles the result, the original URL from data is tried, and a second failure is
     * silently dropped.
     */
    void openBrowser(String url) {

        final String replaceURL = url.replaceAll(" ", "");
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(replaceURL));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl())));
            } catch (ActivityNotFoundException ignored) {

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow reports android.R.id.home; it is handled as a back press and
        // marked as consumed.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
