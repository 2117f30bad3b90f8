package com.welmevo.library.model.web.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue, made on first use from the context ApplicationManager
 * sets. Requests go through HttpURLConnection.
 */
public class VolleyHelper {

    private static VolleyHelper instance;
    private Context context;
    private RequestQueue requestQueue;

    public static VolleyHelper getInstance() {
        if (instance == null) instance = new VolleyHelper();
        return instance;
    }

    private VolleyHelper() {
        // private constructor
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void addToRequestQueue(Request<?> request) {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context, new HurlStack());
        requestQueue.add(request);
    }
}
