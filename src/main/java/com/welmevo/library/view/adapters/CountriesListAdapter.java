/*
 * Turns a list of countries into rows of the countries_list_item layout, each row showing one
 * country name in the app's current language. The same list goes to ArrayAdapter and is kept here,
 * so getView's positions match the adapter's count.
 */
package com.welmevo.library.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welmevo.library.R;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.model.entities.Country;

import java.util.List;

public class CountriesListAdapter  extends ArrayAdapter<Country> {
    Context context;
    List<Country> countries;

    public CountriesListAdapter(Context context, List<Country> countries) {
        super(context, R.layout.countries_list_item, countries);

        this.context = context;
        this.countries = countries;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row from the layout.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.countries_list_item, parent, false);

        Country country = countries.get(position);

        TextView textCountry = (TextView) rowView.findViewById(R.id.text_country);
        // Only "en" selects the English name. "ar", any other code and a null language all show
        // the Arabic name, so with language "fr" the row shows getNameAR().
        String currentLanguage = ApplicationManager.getLanguage();
        if (currentLanguage != null) {
            switch (currentLanguage) {
                case "ar":
                    textCountry.setText(country.getNameAR());
                    break;
                case "en":
                    textCountry.setText(country.getNameEN());
                    break;
                default:
                    textCountry.setText(country.getNameAR());
                    break;
            }
        }
        else
            textCountry.setText(country.getNameAR());

        return rowView;
    }
}
