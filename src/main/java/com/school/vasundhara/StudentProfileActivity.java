/*
 * Shows the student's portal profile in a JavaScript-enabled WebView, addressed by the student ID
 * that HomeScreenActivity passes in. The inner client keeps followed links inside the WebView,
 * toggles the progress bar around those loads and shows an offline notice on failure. The menu
 * opens HelpActivity, or switches account by clearing the remembered ID and returning to the
 * sign-in screen. A second back press within three seconds closes the app through
 * HomeScreenActivity's EXIT handling.
 */
package com.school.vasundhara;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

public class StudentProfileActivity extends AppCompatActivity {
    EditText ed1;
    Button b1;
    boolean doubleBackToExitPressedOnce = false;
    private WebView webViewForStudentDetails;
    ProgressBar progressBar;
    /**
     * The first back press sets this flag and a delayed callback clears it. It decides whether the
     * next press exits.
     */
    private Boolean exit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_profile);
        // The launching intent must carry extras with a studentId string. Both launch paths in
        // HomeScreenActivity put it there.
        String received = getIntent().getExtras().getString("studentId");

        webViewForStudentDetails = (WebView) findViewById(R.id.webview);
        // The encoded ID forms the whole query string, with no parameter name. For example, an ID
        // of AB 12 becomes AB%2012 after the question mark, so spaces and reserved characters
        // cannot break the URL.
        String updatedURL = "https://portal.example/frmicardhome_App.aspx?" + Uri.encode(received);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        webViewForStudentDetails.setWebViewClient(new myWebClient());
        webViewForStudentDetails.getSettings().setJavaScriptEnabled(true);
        webViewForStudentDetails.loadUrl(updatedURL);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.student_profile, menu);
        return true;
    }

    int count = 0;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.help) {
            Intent helpIntent = new Intent(this, HelpActivity.class);
            startActivity(helpIntent);
        } else if (id == R.id.loginDiff) {
            Intent loginIntent = new Intent(this, HomeScreenActivity.class);
            loginIntent.putExtra("loginDiff", true);
            SharedPreferences.Editor editor = getSharedPreferences(HomeScreenActivity.PREFS_NAME, MODE_PRIVATE).edit();
            // Putting null for a key in a SharedPreferences editor removes that key, so the
            // sign-in screen's lookup returns null and auto-login stops. commit completes this
            // before the sign-in screen starts.
            editor.putString("studentId", null);
            editor.commit();
            startActivity(loginIntent);
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (exit) {
            Intent intent = new Intent(this, HomeScreenActivity.class);
            // CLEAR_TOP drops any activities stacked above an existing sign-in screen, and the
            // sign-in screen finishes itself when it is created with the EXIT extra.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXIT", true);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, "Press Back again to Exit.",
                    Toast.LENGTH_SHORT).show();
            // Example: a press at 0 s shows the toast and sets exit. The reset posted for 3 s
            // clears it, so only a second press before then takes the exit branch.
            exit = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);
        }
    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // Override page so it's load on my view only
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The bar becomes visible only when a followed link loads through this client, and
            // onPageFinished hides it again.
            progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            String errorHtml =
                    " <!DOCTYPE html>" +
                            "<html>" +
                            "<head><style>.ct-ft{font-size:13px;}</style></head>" +
                            "<body>" +
                            "<h3 align='center'>No Network Connection</h3>" +
                            "<div class='ct-ft'><p align='center' >Please turn on mobile data or Wi-Fi.</p>" +
                            "<br></br>" +
                            "<p>You can connect to the internet the following ways:</p>" +
                            "<ul><li>Check your Settings to see if there is a Wi-Fi network available. </li>" +
                            "<li>Check your Settings to see if Cellular Data has been enabled.</li></ul>" +
                            "<p>If you're already connected to a Wi-Fi network:</p>" +
                            "<ul><li>Check that the network you're connected to is connected to the internet and that your device can access it.</li></ul>" +
                            "</div>" +
                            "</body>" +
                            "</html>" +
                            " ";
            // The notice goes into the activity's WebView field, the same view this client was
            // attached to in onCreate.
            webViewForStudentDetails.loadData(errorHtml, "text/html", "UTF-8");
        }
    }
}
