/*
 * Shows the 4Ummah about page. AboutActivity calls invokeWebMethod once the connection check
 * passes; this sets the toolbar title and starts GetAbout4UmmahWebMethod. Its listener sends the
 * result back to loadData, passing Html results through and turning anything else into null so the
 * error path runs.
 */
package com.welmevo.library.view.activities;

import com.welmevo.library.R;
import com.welmevo.library.control.TaskCompleteWithResultListener;
import com.welmevo.library.model.entities.Html;
import com.welmevo.library.model.web.webmethods.GetAbout4UmmahWebMethod;

public class About4UmmahActivity extends AboutActivity {
    @Override
    protected void invokeWebMethod() {
        setToolbarTitle(getResources().getString(R.string.activity_4ummah_about));

        GetAbout4UmmahWebMethod webMethod = new GetAbout4UmmahWebMethod();
        webMethod.setListener(new TaskCompleteWithResultListener() {
            @Override
            public void onComplete(Object result) {
                // loadData shows the page, or reports a failure (null, or the server's messages)
                // with an error toast.
                loadData(result instanceof Html ? (Html) result : null);
            }
        });
        webMethod.invoke();
    }
}
