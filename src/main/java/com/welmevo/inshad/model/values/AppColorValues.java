/*
 * Gives the library's ColorValues this app's three theme colors. Each call looks its color up
 * again from the app resources instead of caching it. Each call therefore needs
 * ApplicationManager.getContext() to return a live context at that moment.
 */
package com.welmevo.inshad.model.values;

import com.welmevo.inshad.R;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.model.values.ColorValues;

public class AppColorValues extends ColorValues
{
    @Override
    public int getColorPrimary()
    {
        return ApplicationManager.getContext().getResources().getColor(R.color.colorPrimary);
    }

    @Override
    public int getColorPrimaryDark()
    {
        return ApplicationManager.getContext().getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    public int getColorAccent() {
        return ApplicationManager.getContext().getResources().getColor(R.color.colorAccent);
    }
}
