/*
 * WebMethod variant holding one static listener shared by all instances, which it notifies when an
 * API update is needed.
 */
package com.welmevo.library.model.web.Retrofit;

public abstract class StandardWebMethod extends WebMethod {
    private static CheckApiVersionListener checkApiVersionListener;

    public static void setCheckApiVersionListener(CheckApiVersionListener checkApiVersionListener) {
        StandardWebMethod.checkApiVersionListener = checkApiVersionListener;
    }

    /**
     * The version is not passed on, and setCheckApiVersionListener must have been called first.
     */
    protected void onApiVersionNeedUpdate(int version) {
        //this will invoke the listener
        checkApiVersionListener.onApiVersionNeedUpdate();
    }


    public interface CheckApiVersionListener {
        void onApiVersionNeedUpdate();
    }
}
