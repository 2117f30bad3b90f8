/*
 * Holds one text in Arabic and English, filled by Gson from StringAR and StringEN, and its
 * toString picks the text for the app's current language, falling back to the other text when the
 * chosen one is empty.
 */
package com.welmevo.library.model.entities;

import com.welmevo.library.control.managers.ApplicationManager;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Strings implements Serializable {
    private int id;
    @SerializedName("StringAR")
    private String stringAR = "";
    @SerializedName("StringEN")
    private String stringEN = "";

    @Override
    public String toString() {
        String language = ApplicationManager.getLanguage();
        if (language != null) {
            switch (language) {
                case "ar":
                    return chooseLanguageString(getStringAR());
                case "en":
                    return chooseLanguageString(getStringEN());
                // Any language other than "ar" or "en" gets the Arabic text.
                default:
                    return chooseLanguageString(getStringAR());
            }
        } else {
            // With no language set, the Arabic text is returned as is, without the empty-text
            // fallback.
            return getStringAR();
        }
    }

    /**
     * Returns the given text unless it is empty; then returns Arabic if that is non-empty, else
     * English, e.g. language "en" with StringEN "" and StringAR "x" gives "x".
     */
    private String chooseLanguageString(String string) {
        if (string.isEmpty()) {
            if (!getStringAR().isEmpty()) {
                return getStringAR();
            } else {
                return getStringEN();
            }
        }
        return string;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStringAR() {
        return stringAR;
    }

    public void setStringAR(String stringAR) {
        this.stringAR = stringAR;
    }

    public String getStringEN() {
        return stringEN;
    }

    public void setStringEN(String stringEN) {
        this.stringEN = stringEN;
    }


}
