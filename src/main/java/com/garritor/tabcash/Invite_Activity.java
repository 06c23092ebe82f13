/*
 * Shows the user's refer code and the users who signed up with it, both loaded from the invite
 * endpoint, and shares the code along with the app link. onCreate shows the loading dialog, and
 * invite_get dismisses it when the answer arrives.
 */
package com.garritor.tabcash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Invite_Activity extends Task_Activity {
    TextView referid;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.activity_invite);
        progressDialog.show();

        referid = findViewById(R.id.referid);
        recyclerView = findViewById(R.id.recyclerid);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        invite_get();
    }

    // ============================== the refer code and the users who signed up with it ============================== \\
    private void invite_get() {
        // The map is empty because Api2.post adds the stored email and hash, which identify the
        // user.
        api2.post(this, api2.invite, new HashMap<>(), response -> {
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // When error is true nothing changes and the code text keeps its layout value; a
                // missing key throws a JSONException that is only printed, leaving the list
                // without an adapter.
                if (!jsonObject.getBoolean("error")) {
                    referid.setText(jsonObject.getString("refer_code"));
                    JSONArray refer = jsonObject.getJSONArray("refer");
                    List<Payment_Item2> myList2 = new ArrayList<>();
                    for (int i = 0; i < refer.length(); i++) {
                        JSONObject user = refer.getJSONObject(i);
                        // Each referred user's id, name, email and poin become one row, with poin
                        // stored as the row's coin.
                        myList2.add(new Payment_Item2(user.getString("id"), user.getString("name"),
                                user.getString("email"), user.getString("poin")));
                    }
                    recyclerView.setAdapter(new Payment_adapter2(myList2, this));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    // ============================== Share the refer code and the app link ============================== \\
    public void share(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Shares whatever the code text shows, so a share before the answer arrives sends the
        // layout's text.
        intent.putExtra(Intent.EXTRA_TEXT, "Join me and earn points. My refer code: " + referid.getText()
                + "\n" + shareprefarDB.getAppsLink());
        startActivity(Intent.createChooser(intent, "Share"));
    }
}
