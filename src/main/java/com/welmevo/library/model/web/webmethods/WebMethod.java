package com.welmevo.library.model.web.webmethods;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welmevo.library.control.TaskCompleteWithResultListener;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.model.web.volley.VolleyHelper;

/**
 * A GET of the host URI followed by getMethodURL(), through the app's Volley queue. The body is
 * turned into the result by getMethodResult, and the listener gets it on the main thread, or null
 * when the request fails.
 */
public abstract class WebMethod {

    private TaskCompleteWithResultListener listener;

    protected abstract String getMethodURL();

    protected abstract Object getMethodResult(String result);

    public void setListener(TaskCompleteWithResultListener listener) {
        this.listener = listener;
    }

    public void invoke() {
        String url = ApplicationManager.getWebValues().getHostUri() + getMethodURL();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (listener != null) listener.onComplete(getMethodResult(response));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) listener.onComplete(null);
            }
        });
        VolleyHelper.getInstance().addToRequestQueue(request);
    }
}
