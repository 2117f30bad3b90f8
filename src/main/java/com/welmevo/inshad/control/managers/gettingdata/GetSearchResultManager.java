/*
 * Runs a library search through SearchLibraryWebMethod and passes the Search result to an optional
 * listener. PrepareGettingSearchResultFromWeb builds the web method once.
 * RequestGettingSearchResultFromWeb then sends each query value, and every answer reaches the same
 * listener.
 */
package com.welmevo.inshad.control.managers.gettingdata;

import com.welmevo.inshad.model.entities.Search;
import com.welmevo.inshad.model.web.webmethods.search.SearchLibraryWebMethod;

public class GetSearchResultManager {

    private SearchLibraryWebMethod webMethod;

    /**
     * Stays null until setListener is called; results arriving before then are dropped.
     */
    private OnReceiveSearchResultListener listener;

    public void PrepareGettingSearchResultFromWeb() {
        webMethod = new SearchLibraryWebMethod(new SearchLibraryWebMethod.MethodResultListener() {
            @Override
            public void onComplete(Search result) {
                // The listener is read at result time. A failure reaches it as a null result.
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
     * Throws NullPointerException if Prepare has not run yet.
     */
    public void RequestGettingSearchResultFromWeb(String value) {
        webMethod.invoke(value);
    }

    public void setListener(OnReceiveSearchResultListener listener) {
        this.listener = listener;
    }

    public interface OnReceiveSearchResultListener {
        void onReceive(Search searchObject);
    }
}
