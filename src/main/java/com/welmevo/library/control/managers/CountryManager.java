/*
 * Lazily created singleton that caches the lunar day adjustment of the saved country and checks
 * country codes against a fixed list.
 */
package com.welmevo.library.control.managers;

import com.welmevo.library.model.database.adapters.CountryAdapter;
import com.welmevo.library.model.entities.Country;

public class CountryManager
{
    private Integer adjustDay = null;
    private static CountryManager instance = null;

    private CountryManager() { }

    public static CountryManager getManager() {
        if (instance == null)
            instance = new CountryManager();
        return instance;
    }

    /**
     * Computed once and cached for the life of the instance, so a later country change in settings
     * is not seen. With no saved country, "SA" is looked up; the adapter must return a Country for
     * the code.
     */
    public int getAdjustLunarDay()
    {
        if (adjustDay == null)
        {
            String country_code = SettingsManager.getManager().getCountry();
            if (country_code == null)
                country_code = "SA";

            Country country= CountryAdapter.getAdapter().getCountryByCode(country_code);
            adjustDay = country.getAdjustLunarDay();
        }
        return adjustDay;
    }

    /**
     * @return true if the country code is blocked or empty
     **/
    public boolean checkIfBlockedCountry(String code)
    {
        // An empty code counts as blocked; a null code throws NullPointerException.
        String[] blockedCountryCodes = {"SY", "SD", "CN", "IR", "KP", "CU"};
        Boolean isBlocked = false;
        for (String blockedCountryCode : blockedCountryCodes)
        {
            if (code.equals(blockedCountryCode) || code.isEmpty())
            {
                isBlocked = true;
                break;
            }
        }
        return isBlocked;
    }
}
