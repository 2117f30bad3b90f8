/*
 * Gives the library's WebValues this app's host and web service settings.
 */
package com.welmevo.inshad.model.values;

import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.library.model.values.WebValues;

/**
 * The host is the same base URL AppWebService uses.
 */
public class AppWebValues extends WebValues
{
    @Override
    public String getHostUri()
    {
        // Goes through AppWebService.getHost, so setting the inshad.host system property changes
        // this value as well.
        return AppWebService.getHost();
    }

    @Override
    public String getHostName() {
        return "media-portal.example";
    }

    @Override
    public String getWebMethodUri() {
        // The %s after Language= is a format placeholder for the language, and the method name is
        // appended straight after Method=.
        return "/WebServices/inshad.ashx?Language=%s&Method=";
    }

    @Override
    public int getWebServiceApiVersion() {
        // The same constant AppResponseListener reports as its API version.
        return AppWebService.API_VERSION;
    }

    @Override
    public String getGcmSenderID() {
        return null;
    }
}
