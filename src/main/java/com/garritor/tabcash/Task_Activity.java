/*
 * Serves as the base for the task screens. setup must run in onCreate before any field here is
 * used, because it sets the layout, builds the preference store, Api2 and the loading dialog, and
 * finds the toolbar and coin text. task_get then fetches a task's status and writes both the
 * balance and the state of the task's button.
 */
package com.garritor.tabcash;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

// ============================== A screen with a Toolbar and its back arrow, and a Loading dialog ============================== \\
public class Task_Activity extends AppCompatActivity {
    Toolbar toolbar;
    TextView cointextid;
    Api2 api2;
    ShareprefarDB shareprefarDB;
    ProgressDialog progressDialog;

    protected void setup(int layout) {
        setContentView(layout);
        shareprefarDB = new ShareprefarDB(this);
        api2 = new Api2();

        //Toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the back arrow, which onSupportNavigateUp handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cointextid = findViewById(R.id.cointextid);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes the screen, returning to whatever started it.
        finish();
        return true;
    }

    // ====================== the balance, and the task's button: it runs on "Claim", else it shows the wait ====================== \\
    protected void task_get(String url, String wait, Button button, String claim) {
        // The loading dialog is dismissed on any answer, including one with error true, which
        // leaves the balance and the button unchanged.
        api2.post(this, url, new HashMap<>(), response -> {
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (!jsonObject.getBoolean("error")) {
                    cointextid.setText(jsonObject.getString("poin"));
                    // The status value under the key wait, for example video_wall, must equal
                    // Claim exactly; the button then shows the claim text, and otherwise it shows
                    // that value, such as a remaining wait, and ignores taps.
                    button.setClickable(jsonObject.getString(wait).equals("Claim"));
                    button.setText(button.isClickable() ? claim : jsonObject.getString(wait));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
