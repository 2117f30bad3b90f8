/*
 * Base for request builders that share one query map: each subclass supplies its server method
 * name, and getQueryString pairs it with the current language from SettingsManager.
 */
package com.welmevo.inshad.model.web.webmethods;

import com.welmevo.library.control.managers.SettingsManager;
import com.welmevo.library.http.Retrofit.WebMethod;

import java.util.HashMap;

public abstract class AppWebMethod extends WebMethod
{
    // Query String Parameters
    protected static final String PARAMETER_LANGUAGE = "Language";
    protected static final String PARAMETER_METHOD = "Method";
    protected static final String PARAMETER_QUERY = "Query";
    protected static final String PARAMETER_PAGE = "Page";
    protected static final String PARAMETER_COUNT = "Count";

    /**
     * These start at count 1, page 1 and an empty query. getQueryString does not add them, so a
     * subclass that needs Page, Count or Query must put them into the map itself.
     */
    protected int count = 1;
    protected int page = 1;
    protected String query = "";

    protected abstract String getMethodName();

    protected HashMap<String, String> getQueryString()
    {
        // A new map on every call lets a subclass add its own keys without affecting other
        // requests.
        HashMap<String, String> queryString = new HashMap<>();
        queryString.put(PARAMETER_METHOD, getMethodName());
        queryString.put(PARAMETER_LANGUAGE, SettingsManager.getManager().getLanguage());

        return queryString;
    }
}
