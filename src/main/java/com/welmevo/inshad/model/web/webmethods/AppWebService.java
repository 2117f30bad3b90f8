package com.welmevo.inshad.model.web.webmethods;

import com.welmevo.library.http.Retrofit.WebService;

/**
 * Requests go to the host (HOST_OLD unless HOST_SETTING is set) followed by PATH.
 */
public class AppWebService extends WebService<AppWebServiceInterface>
{
    public static final String HOST_OLD = "https://media-portal.example";
    public static final String HOST_NEW = "http://library.media-portal.example";
    /**
     * One path for every endpoint. The Method query parameter selects the server operation.
     */
    public static final String PATH = "/WebServices/inshad2.ashx";
    /**
     * The same version is sent by AppWebValues and checked by AppResponseListener.
     */
    public static final int API_VERSION = 2;
    /**
     * A system property that points the app at another host, such as a local replacement server.
     * Without it the requests go to HOST_OLD.
     */
    public static final String HOST_SETTING = "inshad.host";

    public static String getHost() {
        return System.getProperty(HOST_SETTING, HOST_OLD);
    }

    public AppWebServiceInterface create() {
        return super.create(AppWebServiceInterface.class);
    }

    @Override
    protected String getBaseUrl() {
        return getHost();
    }
}
