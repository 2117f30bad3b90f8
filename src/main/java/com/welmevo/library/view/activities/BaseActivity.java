/*
 * Common base for screens with an app-bar toolbar. onCreate first initialises ApplicationManager
 * with the subclass's Values, then sets the subclass's layout. Subclasses call an
 * initializeToolbar overload after that, since it looks up views in that layout. The toolbar
 * setters post their change to a Handler and do nothing while the toolbar is null.
 * replaceActivityIfNoInternet swaps in an offline layout whose retry button recreates the
 * activity.
 */
package com.welmevo.library.view.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.welmevo.library.R;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.control.managers.WebManager;
import com.welmevo.library.model.values.Values;

public abstract class BaseActivity extends AppCompatActivity {
    protected AppBarLayout appBarLayout;
    protected Toolbar toolbar;

    abstract protected Values getValues();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so ApplicationManager already holds the
        // subclass's Values when the layout and any restored state are created.
        ApplicationManager.init(getApplication(), getApplicationContext(), getValues());

        super.onCreate(savedInstanceState);
        setContentView(getContentViewID());
    }

    /**
     * Layout resource id that onCreate inflates; each subclass supplies its own.
     */
    protected abstract int getContentViewID();

    /**
     * Gives no title and no up arrow; the one-argument overload also leaves the up arrow off.
     */
    protected void initializeToolbar() {
        initializeToolbar(null);
    }

    protected void initializeToolbar(String title) {
        initializeToolbar(title, false);
    }

    /**
     * The current layout must contain views with the ids app_bar and toolbar; the title and up
     * arrow are applied only if an action bar exists after setSupportActionBar.
     */
    protected void initializeToolbar(String title, boolean displayHomeAsUp) {
        appBarLayout = (AppBarLayout)findViewById(R.id.app_bar);
        toolbar = (Toolbar)findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(displayHomeAsUp);
        }
    }

    /**
     * Like the setters below, the change is posted to the calling thread's looper and runs after
     * the current message. It is dropped if initializeToolbar has not yet set the toolbar.
     */
    protected void setToolbarBackgroundColor(final int color) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (toolbar != null)
                    toolbar.setBackgroundColor(color);
            }
        });
    }

    protected void setToolbarTitle(final String title) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (toolbar != null)
                    toolbar.setTitle(title);
            }
        });
    }

    protected void setToolbarSubtitle(final String subtitle) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (toolbar != null)
                    toolbar.setSubtitle(subtitle);
            }
        });
    }

    protected void setToolbarTitleTextColor(final int color) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (toolbar != null)
                    toolbar.setTitleTextColor(color);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean toReturn;
        int id = item.getItemId();

        switch (id) {
            // The up arrow acts like the back key here, so any onBackPressed override in a
            // subclass applies to it too.
            case android.R.id.home:
                onBackPressed();
                toReturn = true;
                break;
            default:
                toReturn = super.onOptionsItemSelected(item);
                break;
        }

        return toReturn;
    }

    /**
     * When online nothing changes; when offline the whole content view is replaced by the
     * no-internet layout.
     */
    protected void replaceActivityIfNoInternet() {
        WebManager.getManager().checkInternetConnection(new WebManager.OnCheckInternetConnectionListener() {
            @Override
            public void onInternetConnected() {

            }

            @Override
            public void onInternetDisconnected() {
                setContentView(R.layout.activity_no_internet);
                final Button retryButton = (Button)findViewById(R.id.retry_btn);
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Recreating reruns onCreate, and with it the subclass's setup and any
                        // connection check it makes.
                        recreate();
                    }
                });
            }
        });

    }
}
