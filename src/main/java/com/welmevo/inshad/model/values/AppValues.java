/*
 * Plugs this app's settings into the library's Values base, and each getter returns a newly built
 * database, color or web values object. Constructing an instance also starts Fabric with
 * Crashlytics for the given context, so crash reporting begins as soon as an AppValues exists.
 */
package com.welmevo.inshad.model.values;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.welmevo.library.model.values.ColorValues;
import com.welmevo.library.model.values.DatabaseValues;
import com.welmevo.library.model.values.Values;
import com.welmevo.library.model.values.WebValues;

import io.fabric.sdk.android.Fabric;

public class AppValues extends Values {

    public AppValues(Context context)
    {
        Fabric.with(context, new Crashlytics());
    }

    @Override
    public DatabaseValues getDatabaseValues()
    {
        return new AppDatabaseValues();
    }

    @Override
    public ColorValues getColorValues()
    {
        return new AppColorValues();
    }

    @Override
    public WebValues getWebValues() {
        return new AppWebValues();
    }
}
