/*
 * Lets the user pick Arabic or English from two radio buttons in a custom layout. The button
 * matching the current language starts checked. A tap on either button closes the dialog and
 * reports its code, "ar" or "en", to the listeners.
 */
package com.welmevo.library.view.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.welmevo.library.R;

public class SelectLanguageDialog extends Dialog {
    private String currentLang;

    public SelectLanguageDialog(Context context, String currentLang) {
        super(context);
        this.currentLang = currentLang;
    }

    @Override
    public void show() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_select_language, null);

        RadioButton radioButtonAR = (RadioButton) dialogView.findViewById(R.id.radioButton_ar);
        RadioButton radioButtonEN = (RadioButton) dialogView.findViewById(R.id.radioButton_en);

        radioButtonAR.setOnClickListener(new OnRadioButtonClickListener("ar"));
        radioButtonEN.setOnClickListener(new OnRadioButtonClickListener("en"));

        // currentLang must not be null; any code other than "ar" or "en" leaves both buttons
        // unchecked.
        if (currentLang.equals("ar"))
            radioButtonAR.setChecked(true);

        if (currentLang.equals("en"))
            radioButtonEN.setChecked(true);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        dialogBuilder.setTitle(context.getResources().getString(R.string.choose_language_dialog_title));
        dialogBuilder.setView(dialogView);

        // No dialog buttons are set; a result comes only from a radio tap.
        dialog = dialogBuilder.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Ties one language code to one radio button; tapping even the already-checked button reports
     * that code.
     */
    class OnRadioButtonClickListener implements View.OnClickListener {
        String lang;

        OnRadioButtonClickListener(String lang) {
            this.lang = lang;
        }

        @Override
        public void onClick(View v) {
            finish(lang);
        }
    }
}
