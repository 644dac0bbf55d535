/*
 * Loads the signed-in user's genealogy page into an in-app WebView, unless a VPN is detected, in
 * which case only a warning dialog appears and nothing loads. The WebViewClient keeps every
 * navigation inside the view and ties a loading overlay to page loads: shown when a page starts,
 * dismissed when it finishes. Back and the toolbar's up arrow first step back through the
 * WebView's history and close the screen only when no history is left.
 */
package com.melvevia.rammy.king.MyTeam.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvevia.rammy.king.ApiHit.ApplicationConstant;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.Utility;

/**
 * Shows the user's genealogy page (genelogyUrl + user id) in a WebView. Links open inside it.
 */
public class GenelogyActivity extends AppCompatActivity {
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    AppPreferences mAppPreferences;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genelogy);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Genealogy");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        webView = findViewById(R.id.webView);
        // JavaScript is switched on before the first load, so pages that depend on scripts work
        // from the start.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link in this WebView instead
                // of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The overlay is not shown once the activity is finishing, so no dialog is opened
                // on a window that is going away.
                if (!isFinishing())
                    loader.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loader.dismiss();
            }
        });
        if (new Utility().isVpnConnected(this)) {
            mCustomAlertDialog.showVpnEnableDialog();
        } else {
            // The stored user id is appended straight onto the configured base URL, with no
            // separator added here.
            webView.loadUrl(ApplicationConstant.INSTANCE.genelogyUrl + mAppPreferences.get(getString(R.string.user_id)));
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the overlay here covers a page load still running when the screen is closed.
        loader.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routing the up arrow through onBackPressed makes it step back through page history
            // as well.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
