/*
 * Base screen for pages that show server-supplied HTML in a web view, under a toolbar with an up
 * arrow. onCreate wires the views. Each onStart checks the connection and, if online, calls the
 * subclass's invokeWebMethod, whose result must come back through loadData. Only loadData or the
 * offline branch hides the progress bar, so the spinner stays until one of them runs.
 */
package com.welmevo.library.view.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welmevo.library.R;
import com.welmevo.library.control.managers.WebManager;
import com.welmevo.library.model.entities.Html;
import com.welmevo.library.view.widgets.LibWebView;

public abstract class AboutActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private ProgressBar progressbar;
    private LibWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Any failure while wiring the views finishes the activity instead of letting the
        // exception escape.
        try {
            toolbar =  (Toolbar)findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
                actionBar.setDisplayHomeAsUpEnabled(true);

            progressbar = (ProgressBar) findViewById(R.id.progressbar);
            final WebView libWebView = (WebView) findViewById(R.id.webview_about);

            webView = new LibWebView(libWebView);

        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Subclasses start their request here and must pass its result to loadData; it is only called
     * after a connection check reports the device online.
     */
    protected abstract void invokeWebMethod();

    /**
     * A null data, or a base context that is gone, shows the generic web-method error toast
     * instead; the progress bar is hidden in both cases.
     */
    protected void loadData(Html data) {
        if (data != null && getBaseContext() != null)
            webView.loadData(data.getValue());
        else {
            String error = getString(R.string.message_webMethod_error);
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }

        progressbar.setVisibility(View.GONE);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Runs on every start, so coming back to the screen repeats the connection check and the
        // request.
        WebManager.getManager().checkInternetConnection(new WebManager.OnCheckInternetConnectionListener() {
            @Override
            public void onInternetConnected() {
                // Skips the request if the activity's context is no longer there when the check
                // answers.
                if (getBaseContext() != null)
                    invokeWebMethod();
            }

            @Override
            public void onInternetDisconnected() {
                if (getBaseContext() != null) {
                    Toast.makeText(AboutActivity.this,
                            getResources().getString(R.string.no_internet_connection),
                            Toast.LENGTH_LONG).show();
                }

                // Hidden even when no toast could be shown, so the spinner does not run forever
                // while offline.
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posted through a Handler so the title is set after the current message finishes; it is
     * ignored if the toolbar was never found.
     */
    protected void setToolbarTitle(final String title) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (toolbar != null)
                    toolbar.setTitle(title);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean toReturn;

        // The up arrow simply finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            toReturn = true;
        }
        else
            toReturn = super.onOptionsItemSelected(item);

        return toReturn;
    }
}
