/*
 * Tests for the profile page, which is reached by submitting "ST123" through the home-screen
 * helpers. They cover its web client, the help menu, the menu item for logging in with a different
 * account, and leaving with a double back press. checkWebClient takes view IDs as parameters
 * because the forgot-ID test calls it with that page's views.
 */
package com.school.vasundhara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StudentProfileActivityTest {

    /**
     * Goes through the home screen so the profile receives the same intent a user would produce;
     * rememberMe decides whether the ID is stored first.
     */
    private static StudentProfileActivity openProfile(boolean rememberMe) {
        Intent profile = HomeScreenActivityTest.submit(HomeScreenActivityTest.launch(), "ST123", rememberMe);
        return Robolectric.buildActivity(StudentProfileActivity.class, profile).setup().get();
    }

    /** A followed link shows the bar and loads in the same view; a finished page hides it; an error shows the offline page. */
    static void checkWebClient(Activity activity, int webViewId, int progressBarId) {
        WebView web = (WebView) activity.findViewById(webViewId);
        View progressBar = activity.findViewById(progressBarId);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String link = "http://portal.example/next.aspx";

        // A true result means the client kept the link in this WebView rather than handing it to
        // the system.
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, link);
        assertEquals(View.GONE, progressBar.getVisibility());
        // Simulates a failed host lookup; the client then replaces the page content through
        // loadData, which getLastLoadData records.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", link);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("No Network Connection"));
    }

    @Test
    public void webPagesLoadInTheProfileView() {
        checkWebClient(openProfile(false), R.id.webview, R.id.progressBar1);
    }

    @Test
    public void helpOpensFromProfile() {
        HomeScreenActivityTest.clickHelp(openProfile(false));
    }

    @Test
    public void loginWithDifferentAccountForgetsStoredId() {
        StudentProfileActivity profile = openProfile(true);
        HomeScreenActivityTest.clickMenuItem(profile, R.id.loginDiff);

        Intent home = shadowOf(profile).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
        // The returned home screen is marked with the loginDiff extra.
        assertTrue(home.getBooleanExtra("loginDiff", false));
        assertTrue(profile.isFinishing());
        // Choosing the item clears the ID that openProfile(true) stored.
        assertNull(HomeScreenActivityTest.storedId());
        // With the ID gone, a new launch no longer logs in by itself.
        assertNull(shadowOf(HomeScreenActivityTest.launch()).getNextStartedActivity());
    }

    @Test
    public void secondBackWithinThreeSecondsExitsThroughHome() {
        StudentProfileActivity profile = openProfile(false);
        profile.onBackPressed();
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
        // After three seconds the first press has expired, so the next press counts as a first
        // press again: it starts no activity and does not finish.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        profile.onBackPressed();
        assertNull(shadowOf(profile).getNextStartedActivity());
        assertFalse(profile.isFinishing());

        // This third press falls within the window the second one opened, so it exits.
        profile.onBackPressed();
        Intent exit = shadowOf(profile).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("EXIT", false));
        // Masking tests only CLEAR_TOP, so other flags on the intent are allowed.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(profile.isFinishing());
        // A home screen that receives EXIT finishes itself during setup, which closes the app.
        assertTrue(Robolectric.buildActivity(HomeScreenActivity.class, exit).setup().get().isFinishing());
    }
}
