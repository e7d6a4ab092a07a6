/*
 * Displays fixed help text that walks a parent through installing the app, signing in with a
 * student ID, using the remember option and switching to another account.
 */
package com.school.vasundhara;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

public class HelpActivity extends AppCompatActivity {
    TextView helpContent;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        helpContent = (TextView) findViewById(R.id.helpTxt);

        // Html.fromHtml turns the markup into styled text that a TextView can display. It handles
        // only a subset of tags, so the doctype and the empty head add nothing, and the repeated
        // br tags are what space out the steps.
        helpContent.setText(Html.fromHtml(
                " <!DOCTYPE html>" +
                "<html>" +
                "<head></head>" +
                "<body>" +
                "<h3>Help:</h3>" +
                "<ul>" +
                "<br>" +
                "<br>" +
                "<li>Step 1 : Download our Android application from Playstore</li><br>" +
                "<br>" +
                "<li>Step 2 : Open the application once it get successfully installed & please enter your child's unique Student ID in the Text Box and just click submit button(You can also check the 'Remember me' option before clicking Submit to avoid entering Student ID next time you open the application)</li><br>" +
                "<br>" +
                "<li>Step 3 : Portal with Academic profile Opens Up</li><br>" +
                "<br>" +
                "<li>Step 4 : In case you enter wrong Student ID , please click on Login with Different Account Option and enter the correct ID and Submit Again.</li>" +
                "</ul>" +
                "<p>Note : You only receive the Unique Student ID through SMS.</p>" +
                "<p>In case of any assistance with this application / Request of Student ID / any kind of technical support you can get in touch with Campus Connect team over +91 - 5550 10 0 123</p>" +
                "</body>" + "</html>" + " "
        ));
    }
}
