/*
 * Abstract IntentService base that initialises ApplicationManager with the application, its
 * context and subclass-supplied Values while the service is created, and returns no binder.
 */
package com.welmevo.library.control.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.model.values.Values;

public abstract class BaseIntentService extends IntentService {

    public BaseIntentService(String name) {
        super(name);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate, so ApplicationManager is ready for anything that follows.
        ApplicationManager.init(getApplication(), getApplicationContext(), getValues());
        super.onCreate();
    }

    /**
     * Each subclass supplies the Values handed to ApplicationManager.init.
     */
    protected abstract Values getValues();
}
