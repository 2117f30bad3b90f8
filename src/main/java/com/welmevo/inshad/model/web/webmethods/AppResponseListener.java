/*
 * Adapts the library's StandardResponseListener to this app. It fixes the expected API version to
 * AppWebService.API_VERSION and passes update-needed events on to the shared static listener.
 */
package com.welmevo.inshad.model.web.webmethods;

import com.welmevo.library.http.Retrofit.StandardResponseListener;
import com.welmevo.library.http.Retrofit.StandardWebService;

public abstract class AppResponseListener<T> extends StandardResponseListener<T>
{
    @Override
    public void onUpdateNeeded(int serverWebServiceApiVersion)
    {
        // The static listener may be unset, and this check turns the notice into a no-op instead
        // of a NullPointerException.
        if (StandardWebService.checkApiVersionListener != null)
            StandardWebService.checkApiVersionListener.onApiVersionNeedUpdate();
    }

    @Override
    protected int getApiVersion()
    {
        return AppWebService.API_VERSION;
    }
}
