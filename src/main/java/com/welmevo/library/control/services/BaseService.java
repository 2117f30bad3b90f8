/*
 * Abstract Service base that initialises ApplicationManager with subclass-supplied Values on
 * creation and returns null from onBind.
 */
package com.welmevo.library.control.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.model.values.Values;

public abstract class BaseService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Initialisation comes before super.onCreate, so later service code can use
        // ApplicationManager.
        ApplicationManager.init(getApplication(), getApplicationContext(), getValues());
        super.onCreate();
    }

    protected abstract Values getValues();
}
