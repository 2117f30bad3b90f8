/*
 * Base for server calls: subclasses name the method and perform invoke.
 */
package com.welmevo.library.model.web.volley;

import com.welmevo.library.control.managers.ApplicationManager;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public abstract class WebMethod {
    /**
     * Host URI followed by the web method URI pattern, with getMethodName formatted into its
     * placeholder.
     */
    protected String getMethodURL() {
        return ApplicationManager.getWebValues().getHostUri() +
                String.format(Locale.ENGLISH, ApplicationManager.getWebValues().getWebMethodUri(), getMethodName());

    }

    protected abstract String getMethodName();

    public abstract void invoke();

    /**
     * Both defaults return null, meaning no body or headers unless overridden.
     */
    protected JSONObject getRequestBody() {
        return null;
    }

    protected Map<String, String> getHeaders() {
        return null;
    }
}
