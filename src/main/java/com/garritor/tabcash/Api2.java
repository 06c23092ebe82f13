/*
 * Holds the backend endpoint addresses and the helpers every screen uses to talk to the backend.
 * Each instance builds its endpoint strings from the static base when it is constructed. post adds
 * the stored email and hash unless the caller already set them, then queues a form POST on one
 * shared Volley queue. updrate wraps post with the fields of a task update. checkvpn reads the
 * capabilities of the active network.
 */
package com.garritor.tabcash;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class Api2 {

    // ============================== Backend base address: every endpoint is built from it ============================== \\
    public static String base = "http://localhost:8080/";

    /**
     * These are instance fields, so each new Api2 takes base as it is at that moment; a later
     * change to base reaches only instances made after it.
     */
    public String api = base + "api";
    public String json = base + "json";
    public String userRegister = base + "userRegister";
    public String userLogin = base + "userLogin";
    public String googleLogin = base + "googleLogin";
    public String home = base + "home";
    public String daily_ceking = base + "daily_ceking";
    public String quiz_get = base + "quiz_get";
    public String quiz_updrate = base + "quiz_updrate";
    public String get_scratch = base + "get_scratch";
    public String scratch_updrate = base + "scratch_updrate";
    public String watchvideo_get = base + "watchvideo_get";
    public String watchvideo_updrate = base + "watchvideo_updrate";
    public String youtube = base + "youtube";
    public String spin_get = base + "spin_get";
    public String spin_updrate = base + "spin_updrate";
    public String videowall_get = base + "videowall_get";
    public String videowall_updrate = base + "videowall_updrate";
    public String invite = base + "invite";
    public String redeem = base + "redeem";
    public String withdraw = base + "withdraw";

    // ============================== Quizzes and spins before the bonus ============================== \\
    public int spin = 15;

    // ============================== Push and ad ids ============================== \\
    public String FCM_APP_ID = "YOUR_FCM_APP_ID";
    public String mAppId = "YOUR_TAPDAQ_APP_ID";
    public String mClientKey = "YOUR_TAPDAQ_CLIENT_KEY";

    // ============================== true when the active network is a VPN ============================== \\
    public boolean checkvpn(Context context) {
        // A null capabilities result, for example when there is no active network, counts as no
        // VPN.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    // ============================== One request queue for the whole app: its threads live as long as the app ============================== \\
    private static RequestQueue requestQueue;

    public static RequestQueue queue(Context context) {
        // Created once, on first use, from the application context, so the queue never keeps an
        // activity alive; later calls return the same queue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return requestQueue;
    }

    // ============================== POST with the user's email, hash and the Authorization header ============================== \\
    public void post(Context context, String url, Map<String, String> params, Response.Listener<String> listener) {
        ShareprefarDB shareprefarDB = new ShareprefarDB(context);
        // putIfAbsent keeps values the caller set, so a login's typed email and password go out
        // unchanged while other calls get the stored email and hash; it writes into the caller's
        // own map.
        params.putIfAbsent("email", shareprefarDB.getEmail());
        params.putIfAbsent("password", shareprefarDB.gethash());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener,
                error -> Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Authorization22");
                return headers;
            }
        };
        // Each attempt may take 50000 ms instead of Volley's default timeout, with the default
        // retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue(context).add(stringRequest);
    }

    // ============================== Task update: adds the points and starts the cool-down of the way ============================== \\
    public void updrate(Context context, String url, String points, String way, Response.Listener<String> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("points", points);
        params.put("way", way);
        // Sends the stored country name as locationa, along with the points, the way and
        // FCM_APP_ID; post then adds the email and hash.
        params.put("locationa", new ShareprefarDB(context).getcountryname());
        params.put("FCM_APP_ID", FCM_APP_ID);
        post(context, url, params, listener);
    }
}
