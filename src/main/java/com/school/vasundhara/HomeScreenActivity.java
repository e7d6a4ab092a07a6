/*
 * Acts as the sign-in screen: it takes a student ID, can remember it in private shared
 * preferences, and opens StudentProfileActivity with the ID as an intent extra. On creation, a
 * stored ID jumps straight to the profile, while an EXIT extra makes the screen finish at once.
 * The profile screen uses that EXIT extra to close the app. The menu opens HelpActivity, a text
 * link opens ForgotIdActivity, and back must be pressed twice within three seconds to leave.
 */
package com.school.vasundhara;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class HomeScreenActivity extends AppCompatActivity {

    Button btnSubmit, btnReset;
    boolean doubleBackToExitPressedOnce = false;
    Intent intent;
    /**
     * StudentProfileActivity uses the same preferences file name to clear the stored ID.
     */
    public static String PREFS_NAME = "studentPref";
    public static String PREF_USERNAME = "username";
    public static String PREF_PASSWORD = "password";
    String studentId;
    SharedPreferences studentDataPersistent;
    EditText studentIdEdtTxt;
    CheckBox rememberMeChkBox;
    TextView txtForgotPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        // StudentProfileActivity sends EXIT on its second back press. Finishing here, before any
        // UI is wired, closes the screen instead of showing the form.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
        } else {
            initUi();
            studentDataPersistent = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            // A null result means no ID was remembered or the switch-account option removed it, so
            // the form is shown normally.
            studentId = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString("studentId", null);
            // One intent serves both the auto-login path and the submit button. putExtra under the
            // same key overwrites any earlier ID.
            intent = new Intent(getApplicationContext(), StudentProfileActivity.class);
            /* Code for autologin if remember me next time check box checked */
            if (studentId != null) {
                intent.putExtra("studentId", studentId);
                // Unlike the submit path, this path does not call finish, so the sign-in screen
                // stays in the back stack under the profile.
                startActivity(intent);
            }
            btnSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean rememberMeStatus = rememberMeChkBox.isChecked();
                    studentId = studentIdEdtTxt.getText().toString();
                    // An empty field shows a non-cancelable dialog and leaves the user on the
                    // form. Input is not trimmed, so whitespace-only text is accepted as an ID.
                    if ("".equals(studentId) || studentId.equalsIgnoreCase(null)) {
                        AlertDialog ad = new AlertDialog.Builder(HomeScreenActivity.this)
                                .setTitle("Campus Connect")
                                .setMessage("Please enter student ID.")
                                .setCancelable(false)
                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .create();
                        ad.show();
                    } else {
                        if (rememberMeStatus) {
                            // commit writes synchronously, so the ID is stored before the profile
                            // opens. When the box is unchecked, a previously stored ID is left
                            // unchanged.
                            SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
                            editor.putString("studentId", studentId);
                            editor.commit();
                        }
                        intent.putExtra("studentId", studentId);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            /** code for forgot password request */
            txtForgotPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent forgotIdIntent = new Intent(getApplicationContext(), ForgotIdActivity.class);
                    startActivity(forgotIdIntent);
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void initUi() {
        btnSubmit = (Button) findViewById(R.id.submit);
        studentIdEdtTxt = (EditText) findViewById(R.id.studentText);
        rememberMeChkBox = (CheckBox) findViewById(R.id.ch_rememberme);
        txtForgotPwd = (TextView) findViewById(R.id.txtForgotPassword);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isCorrectOption;
        // Only the help item is handled here. Any other item goes to the superclass, and its
        // result is returned.
        if (item.getItemId() == R.id.help) {
            Intent helpIntent = new Intent(HomeScreenActivity.this, HelpActivity.class);
            startActivity(helpIntent);
            isCorrectOption = true;
        } else {
            isCorrectOption = super.onOptionsItemSelected(item);
        }
        return isCorrectOption;
    }


    @Override
    public void onBackPressed() {
        // Example: a press at 0 s sets the flag and posts a reset for 3 s. A second press at 2 s
        // reaches super.onBackPressed and finish, while a press at 4 s only shows the toast again.
        if (!doubleBackToExitPressedOnce) {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 3 * 1000);
        } else {
            super.onBackPressed();
            finish();
        }
    }
}
