/*
 * Robolectric tests that drive the home screen the way a user would, then check the intent each
 * step started without running it. Each test starts the app through the package's launch intent,
 * fills the ID field, sets the remember-me box and clicks submit. The helper methods here are also
 * used by StudentProfileActivityTest, so they are package-visible and static. Stored IDs are read
 * back through the activity's preferences file, and the remember-me test writes and reads that
 * value within one test method.
 */
package com.school.vasundhara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

    /** Starts the app as a launcher does: the manifest's MAIN/LAUNCHER activity. */
    static HomeScreenActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fixes the manifest's launcher entry to HomeScreenActivity, so a manifest change fails
        // here before any other check runs.
        assertEquals(HomeScreenActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() carries the activity through create, start and resume, so any automatic login
        // has already fired and its intent is waiting in the shadow.
        return Robolectric.buildActivity(HomeScreenActivity.class, launcher).setup().get();
    }

    /**
     * Returns the next intent the activity started, or null if the click started none; the
     * empty-ID test relies on that null.
     */
    static Intent submit(HomeScreenActivity home, String studentId, boolean rememberMe) {
        ((EditText) home.findViewById(R.id.studentText)).setText(studentId);
        ((CheckBox) home.findViewById(R.id.ch_rememberme)).setChecked(rememberMe);
        home.findViewById(R.id.submit).performClick();
        // getNextStartedActivity consumes the intent, so a later call returns the one after it, or
        // null.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Selects an item of the options menu that the activity inflates. */
    static void clickMenuItem(Activity activity, int itemId) {
        // RoboMenu is a fake menu; onCreateOptionsMenu inflates the activity's items into it so
        // that findItem can locate them.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // A true result means the activity handled the item itself.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(itemId)));
    }

    static void clickHelp(Activity activity) {
        clickMenuItem(activity, R.id.help);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        HelpActivity helpActivity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        String text = ((TextView) helpActivity.findViewById(R.id.helpTxt)).getText().toString();
        // Matches a phrase from the help text to prove the page shows its own content and not an
        // empty view.
        assertTrue(text.contains("Step 4 : In case you enter wrong Student ID"));
    }

    /**
     * Null means no ID is stored under the "studentId" key.
     */
    static String storedId() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(HomeScreenActivity.PREFS_NAME, Context.MODE_PRIVATE).getString("studentId", null);
    }

    @Test
    public void launcherOpensHomeScreenWithItsViewsAndHelp() {
        HomeScreenActivity home = launch();
        assertNotNull(home.findViewById(R.id.studentText));
        assertNotNull(home.findViewById(R.id.ch_rememberme));
        assertNotNull(home.findViewById(R.id.submit));
        assertNotNull(home.findViewById(R.id.txtForgotPassword));
        // With nothing stored, a fresh launch must start no activity; an automatic login would
        // show up here.
        assertNull(shadowOf(home).getNextStartedActivity());
        clickHelp(home);
    }

    @Test
    public void submittedIdOpensProfilePageAndClosesHome() {
        HomeScreenActivity home = launch();
        Intent profile = submit(home, "ST123", false);
        assertEquals(StudentProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("ST123", profile.getStringExtra("studentId"));
        assertTrue(home.isFinishing());
        // Remember-me was left unchecked, so nothing is stored.
        assertNull(storedId());

        StudentProfileActivity page = Robolectric.buildActivity(StudentProfileActivity.class, profile).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        // The ID is appended after "?" as the URL's query string.
        assertEquals("https://portal.example/frmicardhome_App.aspx?ST123", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // Checks encoding: in "ST 12#3" the space becomes %20 and "#" becomes %23, which gives
        // "ST%2012%233", so "#" is not read as a fragment.
        Intent spaced = submit(launch(), "ST 12#3", false);
        page = Robolectric.buildActivity(StudentProfileActivity.class, spaced).setup().get();
        assertEquals("https://portal.example/frmicardhome_App.aspx?ST%2012%233",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void emptyIdShowsDialogAndOpensNothing() {
        HomeScreenActivity home = launch();
        assertNull(submit(home, "", true));
        assertFalse(home.isFinishing());
        // Even with remember-me checked, an empty ID is not stored.
        assertNull(storedId());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Campus Connect", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Please enter student ID.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's dismiss is queued on the main looper, so the queue has to run before
        // isShowing turns false.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rememberedIdLogsInAtNextLaunch() {
        submit(launch(), "ST123", true);
        assertEquals("ST123", storedId());

        // The second launch in the same test finds the stored ID and starts the profile during
        // setup without any click.
        Intent autoLogin = shadowOf(launch()).getNextStartedActivity();
        assertEquals(StudentProfileActivity.class.getName(), autoLogin.getComponent().getClassName());
        assertEquals("ST123", autoLogin.getStringExtra("studentId"));
    }

    @Test
    public void forgotLinkOpensForgotIdPage() {
        HomeScreenActivity home = launch();
        home.findViewById(R.id.txtForgotPassword).performClick();
        Intent forgot = shadowOf(home).getNextStartedActivity();
        assertEquals(ForgotIdActivity.class.getName(), forgot.getComponent().getClassName());

        ForgotIdActivity page = Robolectric.buildActivity(ForgotIdActivity.class, forgot).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webviewFrgPwd);
        assertEquals("https://portal.example/frmGetAppId.aspx", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Reuses the profile page's web client checks with this page's own view IDs.
        StudentProfileActivityTest.checkWebClient(page, R.id.webviewFrgPwd, R.id.progressBar2);
    }

    @Test
    public void secondBackExits() {
        HomeScreenActivity home = launch();
        // The first press only shows a toast and leaves the activity running.
        home.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
