/*
 * Fetches the about page as Html through GetAboutWebMethod and hands it to one optional listener.
 * PrepareGettingAboutFromWeb must run before RequestGettingAboutFromWeb, which invokes the web
 * method it builds.
 */
package com.welmevo.inshad.control.managers.gettingdata;

import com.welmevo.inshad.model.web.webmethods.about.GetAboutWebMethod;
import com.welmevo.library.model.entities.Html;

public class GetAboutManager {

    private GetAboutWebMethod webMethod;
    private OnReceiveAboutListener listener;

    public void PrepareGettingAboutFromWeb() {
        webMethod = new GetAboutWebMethod(new GetAboutWebMethod.MethodResultListener() {
            @Override
            public void onComplete(Html result) {
                // The listener is read when the result arrives, so it may be set after the
                // request. Errors reach it as null.
                if (listener != null)
                    listener.onReceive(result);
            }

            @Override
            public void onError(String... errorMessages) {
                if (listener != null)
                    listener.onReceive(null);
            }
        });
    }

    /**
     * Throws NullPointerException if called before Prepare, since webMethod is still null.
     */
    public void RequestGettingAboutFromWeb() {
        webMethod.invoke();
    }

    /**
     * Replaces any earlier listener; passing null drops later results.
     */
    public void setListener(OnReceiveAboutListener listener) {
        this.listener = listener;
    }

    public interface OnReceiveAboutListener {
        void onReceive(Html about);
    }
}
