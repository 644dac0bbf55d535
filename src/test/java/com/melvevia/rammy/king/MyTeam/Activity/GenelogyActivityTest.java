/*
 * Checks that the genealogy screen loads the report page for the logged-in member's user id into
 * its WebView. It then fetches that same URL over HTTP from the test server to confirm the page is
 * HTML with the member at the root, an active left child, an inactive right child and a deeper
 * descendant.
 */
package com.melvevia.rammy.king.MyTeam.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.R;

import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class GenelogyActivityTest extends AppTestBase {

    @Test
    public void loadsTheStandInsGenealogyPageOfTheUser() throws Exception {
        login("asha.rao@example.com");
        GenelogyActivity screen = start(GenelogyActivity.class);

        // Robolectric's WebView shadow records the URL given to it without rendering the page, so
        // the page content is fetched separately below.
        String url = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "GenealogyReport.aspx?userid=RK100001", url);

        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        // startsWith rather than equals, because the header may carry a charset suffix after the
        // media type.
        assertTrue(page.getContentType().startsWith("text/html"));
        String html;
        try (InputStream in = page.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html.contains("Genealogy of Asha Rao (RK100001)"));
        // Each child link shows the child's status both as its CSS class and as trailing text, and
        // points back to the same report with the child's id.
        assertTrue(html.contains("Left: <a class=\"Active\" href=\"GenealogyReport.aspx?userid=RK100002\">Ravi Kumar (RK100002) Active</a>"));
        assertTrue(html.contains("Right: <a class=\"Deactive\" href=\"GenealogyReport.aspx?userid=RK100005\">John Mathew (RK100005) Deactive</a>"));
        assertTrue(html.contains("Kiran Das (RK100007)"));
    }
}
