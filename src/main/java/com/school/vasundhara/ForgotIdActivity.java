/*
 * Shows a fixed page from the school portal inside a WebView with JavaScript enabled, so the user
 * can recover a student ID without leaving the app. The inner client keeps each followed link in
 * the same WebView. It shows the progress bar while such a link loads and hides it when a page
 * finishes. When loading fails, it swaps in a built-in offline notice.
 */
package com.school.vasundhara;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class ForgotIdActivity extends AppCompatActivity {

    /**
     * The inner client's error handler writes into this field rather than into its view parameter,
     * so the field must be assigned before the first load starts.
     */
    private WebView webViewForForgotPassword;
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_id);

        webViewForForgotPassword = (WebView) findViewById(R.id.webviewFrgPwd);
        String ForgotPasswordURL = "https://portal.example/frmGetAppId.aspx";
        progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        // The client is attached before loadUrl, so the first page already goes through its
        // callbacks, including the offline fallback.
        webViewForForgotPassword.setWebViewClient(new WebClient());
        webViewForForgotPassword.getSettings().setJavaScriptEnabled(true);
        webViewForForgotPassword.loadUrl(ForgotPasswordURL);
    }
    public class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of handing it to another app. This code makes the bar visible only for such followed
            // links.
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
            // loadData replaces the failed page with the inline notice, so the user sees an
            // explanation instead of the WebView's default error page.
            webViewForForgotPassword.loadData(errorHtml, "text/html", "UTF-8");
        }
    }
}
