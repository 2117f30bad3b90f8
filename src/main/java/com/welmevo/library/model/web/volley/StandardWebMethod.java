/*
 * WebMethod base that alerts one static listener when the server's API version differs from the
 * app's configured one.
 */
package com.welmevo.library.model.web.volley;

import com.welmevo.library.control.managers.ApplicationManager;

public abstract class StandardWebMethod extends WebMethod {
    public interface CheckApiVersionListener {
        void onApiVersionNeedUpdate();
    }

    /**
     * Static, so one listener serves every StandardWebMethod instance.
     */
    private static CheckApiVersionListener checkApiVersionListener;

    public static void setCheckApiVersionListener(CheckApiVersionListener checkApiVersionListener) {
        StandardWebMethod.checkApiVersionListener = checkApiVersionListener;
    }

    /**
     * Equal versions do nothing; unequal ones notify the listener if set.
     */
    protected void onFinish(Envelope response) {
        if (response.getApiVersion() != ApplicationManager.getWebValues().getWebServiceApiVersion()) {
            if (checkApiVersionListener != null) checkApiVersionListener.onApiVersionNeedUpdate();
        }
    }

    /**
     * Notifies the shared listener without passing the given version on.
     */
    protected void onApiVersionNeedUpdate(int actualApiVersion) {

        if (checkApiVersionListener != null) checkApiVersionListener.onApiVersionNeedUpdate();
    }
}
