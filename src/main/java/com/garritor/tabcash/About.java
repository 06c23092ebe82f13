/*
 * Shows the app's label and version name on the About screen, using Task_Activity's setup for the
 * toolbar and the shared helpers.
 */
package com.garritor.tabcash;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

public class About extends Task_Activity {
    TextView nameid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.activity_about);

        nameid = findViewById(R.id.nameid);
        PackageManager packageManager = getPackageManager();
        try {
            // Joins the label and the versionName with one space between them; if the package
            // lookup fails, the stack trace is printed and the text keeps its layout value.
            nameid.setText(packageManager.getApplicationLabel(getApplicationInfo()) + " "
                    + packageManager.getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
