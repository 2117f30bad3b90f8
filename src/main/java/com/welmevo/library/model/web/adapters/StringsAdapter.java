/*
 * Converts JSON text into Strings entities through a lazily created shared instance; only the full
 * object and array parsers do work, while the mini parsers and JSON builders return null.
 */
package com.welmevo.library.model.web.adapters;

import com.welmevo.library.model.entities.Strings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringsAdapter implements JsonAdapter<Strings> {
    /**
     * Six language keys are defined, but parsing reads only StringAR and StringEN.
     */
    public static final String STRING_AR = "StringAR";
    public static final String STRING_DE = "StringDE";
    public static final String STRING_EN = "StringEN";
    public static final String STRING_ES = "StringES";
    public static final String STRING_FR = "StringFR";
    public static final String STRING_TR = "StringTR";

    private static StringsAdapter instance;

    /**
     * Created on the first call and reused afterward.
     */
    public static StringsAdapter getAdapter() {
        if (instance == null) {
            instance = new StringsAdapter();
        }
        return instance;
    }

    @Override
    public Strings parseJsonObject(String jsonEntity) {
        try {
            JSONObject object = new JSONObject(jsonEntity);
            Strings strings = new Strings();
            // getString throws when a key is absent, so an object missing either key makes the
            // method return null.
            strings.setStringAR(object.getString(STRING_AR));
            strings.setStringEN(object.getString(STRING_EN));

            return strings;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Strings> parseJsonArray(String jsonEntities) {
        try {
            JSONArray jsonArray = new JSONArray(jsonEntities);
            List<Strings> stringsList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // getString turns each element back into JSON text for parseJsonObject to reparse;
                // an element that fails to parse adds null to the list instead of stopping the
                // loop.
                Strings strings = parseJsonObject(jsonArray.getString(i));
                stringsList.add(strings);
            }
            return stringsList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when the text is not a valid JSON array or an element can't be read.
        return null;
    }

    @Override
    public Strings parseJsonMiniObject(String jsonEntity) {
        return null;
    }

    @Override
    public List<Strings> parseJsonMiniArray(String jsonEntities) {
        return null;
    }

    @Override
    public JSONObject createJsonObject(Strings strings) {
        return null;
    }

    @Override
    public JSONArray createJsonArray(List<Strings> strings) {
        return null;
    }
}
