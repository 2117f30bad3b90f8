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
                // Only a non-null result reaches loadData, so a null one shows no error toast and
                // leaves the progress bar visible.
                if (result != null)
                    loadData((Html) result);
            }
        });
        // The title is posted first, so it is set even if this call never completes.
        webMethod.invoke();
    }
}
