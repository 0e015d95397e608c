/*
 * Drives MainActivity through Robolectric to check a title-less window whose JavaScript-enabled
 * WebView loads MainActivity.URL with the app_id resource appended, routing of links between the
 * WebView and outside viewers, push registration at startup and an exit toast on back. JUnit
 * builds a new test instance per method, so each test gets a freshly set-up activity from these
 * fields.
 */
package com.zenrivo.pmizahkutusu2011android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * Assumes the WebView is the first child of the content frame; wrapping it in a layout would
     * make this cast fail.
     */
    WebView web = (WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);

    @Test
    public void startLoadsSiteWithAppId() {
        assertTrue(a.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(MainActivity.URL + "?appId=" + a.getString(R.string.app_id), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void siteLinksStayOthersOpenOutside() {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Only an http link to this host, even in upper case, stays in the WebView; the same host
        // over https is sent outside like any other site.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://APPDEV.example/x"));
        assertNull(shadowOf(a).getNextStartedActivity());
        for (String url : new String[] {"https://appdev.example/", "http://other.example/"}) {
            assertTrue(client.shouldOverrideUrlLoading(web, url));
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
        }
        // Starting an intent that no activity resolves now throws, so a link with no handler must
        // still be reported as handled without the exception escaping.
        shadowOf(a.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "nohandler:x"));
    }

    @Test
    public void registersForPush() {
        // Read back from the preferences the push stub writes, proving startup registered with the
        // push app id and the launcher icon.
        assertEquals(a.getString(R.string.push_app_id), a.getSharedPreferences("push", Context.MODE_PRIVATE).getString("appId", null));
        assertEquals(R.drawable.ic_launcher, a.getSharedPreferences("push", Context.MODE_PRIVATE).getInt("icon", 0));
    }

    @Test
    public void firstBackPressShowsExitToast() {
        a.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        assertNull(ShadowToast.getTextOfLatestToast());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(a.getString(R.string.exit_text), ShadowToast.getTextOfLatestToast());
    }
}
