/*
 * Handles the install-referrer broadcast: it first hands the intent to the Analytics campaign
 * receiver, then reads the five UTM values from the referrer into a JSON object with package id
 * and date added. That JSON text is stored in private preferences before being POSTed to the
 * tracking endpoint through one shared Volley queue. A successful response sets a sent flag; on
 * error only a log line is written, so sendStoredReferrer can resend the stored body later while
 * the flag is still false.
 */
package com.obsalio.installsource;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallSourceReceiver extends BroadcastReceiver {
    /**
     * Every key here is written to the JSON, in this order, and any key the referrer lacks gets an
     * empty string.
     */
    public static final String[] UTM_KEYS = {"utm_source", "utm_medium", "utm_term", "utm_content", "utm_campaign"};

    private static RequestQueue requestQueue;

    /**
     * Synchronized so concurrent callers share one queue; the application context keeps the queue
     * from holding the receiver's short-lived context.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    private void forwardToAnalytics(Context context, Intent intent) {
        // A new instance gets the same intent, so Analytics sees the broadcast although this class
        // is the registered receiver.
        CampaignTrackingReceiver receiver = new CampaignTrackingReceiver();
        receiver.onReceive(context, intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Try to track on Analytics first
        forwardToAnalytics(context, intent);

        String packageId = context.getPackageName();

        String referrer = intent.getStringExtra("referrer");
        if (!isEmpty(referrer) && !isEmpty(packageId)) {
            // Only '=' and '&' escapes are undone here so an encoded referrer such as
            // "utm_source%3Dstore%26utm_medium%3Dcpc" splits into pairs; other escapes are left
            // for URLDecoder in parseReferrer.
            referrer = referrer.replace("%3D", "=").replace("%26", "&");
            Log.d("AppInstallSource", referrer);

            JSONObject obj = parseReferrer(referrer);
            try {
                obj.put("package_id", packageId);
                obj.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            SharedPreferences prefs = getPrefs(context);
            // The stored and sent string is the JSON text, e.g.
            // {"utm_source":"store",...,"package_id":...,"date":"yyyy-MM-dd"}.
            String commaSeparatedUtmValues = obj.toString();
            saveReferrer(prefs, commaSeparatedUtmValues);

            // Send notification to server
            sendTrackingRequest(context, prefs, commaSeparatedUtmValues);

        } else {
            Log.d("AppInstallSource", "referrer or packageID is empty!");
        }
    }

    /**
     * Send install tracking information to the server
     *
     * @param utmValues a json object containing utm values
     */
    private static void sendTrackingRequest(Context context, final SharedPreferences preferences, String utmValues) {
        SourceTrackingRequest request = new SourceTrackingRequest(utmValues,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("AppInstallSource", "Response: " + response);
                        // Only a success marks the referrer as delivered; the error listener
                        // leaves the flag false for a later retry.
                        markSent(preferences);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMsg = error.toString();
                Log.e("AppInstallSource", "onErrorResponse: " + errorMsg);
            }
        });

        getRequestQueue(context).add(request);
    }

    /**
     * Send pending request if the last request has failed.
     */
    public static void sendStoredReferrer(Context context) {
        SharedPreferences prefs = getPrefs(context);
        String utmValues = getSavedReferrer(prefs);
        // Nothing stored reads back as "", which isEmpty rejects, so no empty body is posted.
        if (!isSent(prefs) && !isEmpty(utmValues)) {
            sendTrackingRequest(context, prefs, utmValues);
        }
    }

    public static class SourceTrackingRequest extends JsonRequest<String> {
        public SourceTrackingRequest(String jsonBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            // The JSON string is the POST body; the reply is kept as raw text instead of being
            // parsed as JSON.
            super(Request.Method.POST, "http://tracking.example:4000/track/source", jsonBody, listener, errorListener);
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // The charset comes from the Content-Type header, with Volley's default when none
                // is given.
                String jsonString = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers));
                return Response.success(jsonString,
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                e.printStackTrace();
                return Response.error(new ParseError(e));
            }
        }
    }

    public static JSONObject parseReferrer(String commaSeparated) {

        // Break this string into its constituent key-value pairs
        String[] referrerData = commaSeparated.split("&");
        Map<String, String> kvPair = new LinkedHashMap<>();
        for (String s : referrerData) {
            int indexOfAssignment = s.indexOf("=");
            // Pairs without '=' carry no value
            if (indexOfAssignment < 0)
                continue;
            String key = "", value = "";
            try {
                key = URLDecoder.decode(
                        s.substring(0, indexOfAssignment), "UTF-8");
                // The value is decoded only when text follows the '=': "utm_source=" has length 11
                // against the key's 10 plus 1, so the value stays "", while "utm_source=store"
                // yields "store".
                if (s.length() > key.length() + 1)
                    value = URLDecoder.decode(
                            s.substring(indexOfAssignment + 1), "UTF-8");
            } catch (UnsupportedEncodingException exception) {
                exception.printStackTrace();
            } catch (IllegalArgumentException exception) {
                exception.printStackTrace();
                // A malformed percent escape drops the whole pair.
                continue;
            }
            // A repeated key keeps its last value.
            kvPair.put(key, value);
        }

        // Read UTM data
        JSONObject obj = new JSONObject();
        for (String key : UTM_KEYS) {
            String utm_data = kvPair.containsKey(key) ? kvPair.get(key) : "";
            try {
                obj.put(key, utm_data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty.
        return str == null || str.trim().length() == 0;
    }

    private static SharedPreferences getPrefs(Context context) {
        // Referrer and sent flag share this one private preferences file.
        return context.getSharedPreferences("INSTALL_SOURCE",
                Context.MODE_PRIVATE);
    }

    private void saveReferrer(SharedPreferences prefs, String referrer) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("referrer", referrer);
        // apply() writes to disk in the background, so the call returns before the write finishes.
        editor.apply();
    }

    public static String getSavedReferrer(SharedPreferences prefs) {
        return prefs.getString("referrer", "");
    }

    private static void markSent(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("sentInstallSource", true);
        editor.apply();
    }

    private static boolean isSent(SharedPreferences prefs) {
        return prefs.getBoolean("sentInstallSource", false);
    }

}
