/*
 * Shows the country found for the device, or a way to find one, with a manual-choice button in
 * every case. With a country, confirming saves its code in SettingsManager and reports
 * countrySelected. Without one, a disabled GPS gets a button that opens location settings and
 * reports enablingGps, while an enabled GPS only shows an error. Each button reports through
 * finish with a SelectCountryDialogResult.
 */
package com.welmevo.library.view.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.welmevo.library.R;
import com.welmevo.library.control.managers.LocationManager;
import com.welmevo.library.control.managers.SettingsManager;
import com.welmevo.library.model.entities.Country;

public class SelectCountryDialog extends Dialog {
    private Country country;

    public SelectCountryDialog(Context context, Country country) {
        super(context);

        this.country = country;
    }

    @Override
    public void show() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        dialogBuilder.setTitle(context.getResources().getString(R.string.choose_country_dialog_title));
        // This button is present in every branch, so the user can always pick a country by hand;
        // finish cancels the dialog again after this button's own cancel.
        dialogBuilder.setNegativeButton(context.getResources().getString(R.string.choose_country_dialog_manually), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();

                finish(SelectCountryDialogResult.manually);
            }
        });

        if (country != null) {      // GPS found
            if (country != null) {  // Found
                // The country is named in English, whatever the app language.
                String message = context.getString(R.string.choose_country_dialog_country, country.getNameEN());
                message += "\n\n" + context.getString(R.string.choose_country_dialog_hint);

                dialogBuilder.setMessage(message);
                dialogBuilder.setPositiveButton(context.getResources().getString(R.string.choose_country_dialog_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The code is saved before the listeners run, so they can already read the
                        // new setting.
                        SettingsManager.getManager().setCountry(country.getCode());

                        finish(SelectCountryDialogResult.countrySelected);
                    }
                });
            }
            else { //  Not found
                String message = context.getString(R.string.choose_country_dialog_error);

                dialogBuilder.setMessage(message);
            }
        }
        else {      // GPS not found
            // Wait for enabling
            if (!LocationManager.getManager().isGPSEnabled()) {
                String message = context.getString(R.string.choose_country_dialog_hint);
                message += "\n\n" + context.getString(R.string.choose_country_dialog_gps);

                dialogBuilder.setMessage(message);
                dialogBuilder.setPositiveButton(context.getResources().getString(R.string.choose_country_dialog_activate), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(intent);

                        finish(SelectCountryDialogResult.enablingGps);
                    }
                });
            }
            else {
                // GPS is on but no country was passed, so no positive button is set and the user
                // can only choose manually.
                String message = context.getString(R.string.choose_country_dialog_error);

                dialogBuilder.setMessage(message);
            }
        }

        dialog = dialogBuilder.show();
        // Outside touches do not close the dialog, so a choice normally arrives through one of its
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
    }
}
