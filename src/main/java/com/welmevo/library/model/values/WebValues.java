/*
 * Abstract web settings: the API version that ResponseListener compares, a GCM sender ID, a host
 * name and URIs.
 */
package com.welmevo.library.model.values;

public abstract class WebValues {
    public abstract int getWebServiceApiVersion();

    public abstract String getGcmSenderID();

    public abstract String getHostName();

    public abstract String getHostUri();

    public abstract String getWebMethodUri();
}
