/*
 * Handles withdrawals. redeem_get loads the balance, the redeem options and the past withdrawals
 * into two lists, and redeem sends a method, account and amount to the withdraw endpoint. Each
 * answer to a submission is shown in an alert, and the same data is then reloaded, so the balance
 * and history reflect the request.
 */
package com.garritor.tabcash;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Withdrow extends Task_Activity {
    EditText method, account, amount;
    RecyclerView recyclerView, historyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.activity_withdrow);
        progressDialog.show();

        method = findViewById(R.id.methodid);
        account = findViewById(R.id.accountid);
        amount = findViewById(R.id.amountid);
        recyclerView = findViewById(R.id.recyclerid);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyView = findViewById(R.id.historyid);
        historyView.setLayoutManager(new LinearLayoutManager(this));
        redeem_get();
    }

    // ============================== balance, redeem options and history ============================== \\
    private void redeem_get() {
        // Api2.post adds the email and hash. The keys are read in order, so a JSONException stops
        // the rest; for example, a missing history key leaves the options list set but no history.
        api2.post(this, api2.redeem, new HashMap<>(), response -> {
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (!jsonObject.getBoolean("error")) {
                    // The balance gets a dollar prefix here, unlike task_get, which writes poin as
                    // it is.
                    cointextid.setText("$ " + jsonObject.getString("poin"));
                    JSONArray methods = jsonObject.getJSONArray("method");
                    List<Payment_Item> myList = new ArrayList<>();
                    for (int i = 0; i < methods.length(); i++) {
                        JSONObject item = methods.getJSONObject(i);
                        myList.add(new Payment_Item(item.getString("coin"), item.getString("name")));
                    }
                    recyclerView.setAdapter(new Payment_adapter(myList, this));
                    JSONArray history = jsonObject.getJSONArray("history");
                    List<Payment_Item5> myList5 = new ArrayList<>();
                    for (int i = 0; i < history.length(); i++) {
                        JSONObject item = history.getJSONObject(i);
                        // Each history entry keeps its coin and way as two strings.
                        myList5.add(new Payment_Item5(item.getString("coin"), item.getString("way")));
                    }
                    historyView.setAdapter(new Payment_adapter5(myList5, this));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    // ============================== Withdraw request ============================== \\
    public void redeem(View view) {
        String mt = method.getText().toString().trim();
        String ac = account.getText().toString().trim();
        String am = amount.getText().toString().trim();
        // Only emptiness is checked, after trimming; the amount is sent as typed, so its format
        // and limits are left to the backend.
        if (mt.isEmpty()) {
            method.setError(" Entry your method ");
            method.requestFocus();
        } else if (ac.isEmpty()) {
            account.setError(" Entry your account ");
            account.requestFocus();
        } else if (am.isEmpty()) {
            amount.setError(" Entry the amount ");
            amount.requestFocus();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("method", mt);
            params.put("account", ac);
            params.put("amount", am);
            progressDialog.show();
            api2.post(this, api2.withdraw, params, response -> {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(R.drawable.bell_ic);
                    // The title follows the error flag, and the message is shown in both cases.
                    builder.setTitle(jsonObject.getBoolean("error") ? " Oops... !" : " Redeem !");
                    builder.setMessage(jsonObject.getString("message"));
                    builder.setPositiveButton("ok", (dialog, which) -> dialog.dismiss());
                    builder.show();
                    // Reloads after every answer that parses, whether it succeeded or not; the
                    // loading dialog is not shown again, so the lists update without it.
                    redeem_get();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
