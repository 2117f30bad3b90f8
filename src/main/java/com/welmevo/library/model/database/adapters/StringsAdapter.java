/*
 * Reads rows of translated text by id from a strings table whose name comes from
 * ApplicationManager's database values. Each row becomes a Strings object holding its Arabic and
 * English text. The column definitions feed DatabaseAdapter.getCreateCode when Database creates
 * its tables. getAdapter creates one instance on its first call and returns that same instance
 * afterwards.
 */
package com.welmevo.library.model.database.adapters;

import android.database.Cursor;

import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.model.entities.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StringsAdapter extends DatabaseAdapter {

    public static final String COLUMN_STRING_ID = "StringID";
    public static final String COLUMN_STRING_AR = "StringAR";
    public static final String COLUMN_STRING_EN = "StringEN";
    public static final String COLUMN_STRING_FR = "StringFR";
    public static final String COLUMN_STRING_TR = "StringTR";
    public static final String COLUMN_STRING_DE = "StringDE";
    public static final String COLUMN_STRING_ES = "StringES";

    private static StringsAdapter instance;

    public static StringsAdapter getAdapter() {
        if (instance == null)
            instance = new StringsAdapter();
        return instance;
    }

    @Override
    public String getTableName() {
        // The name is read again on each call, so getCreateCode and getStrings use whatever the
        // database values report at that moment.
        return ApplicationManager.getDatabaseValues().getStringTableName();
    }

    @Override
    protected List<String> getTableFieldsCreationInstructions() {
        List<String> fields = new ArrayList<>();
        // Each definition ends with its own separator, because getCreateCode joins the definitions
        // with nothing between them.
        fields.add(COLUMN_STRING_ID + " INTEGER PRIMARY KEY , ");
        fields.add(COLUMN_STRING_AR + " VARCHAR NULL , ");
        fields.add(COLUMN_STRING_EN + " VARCHAR NULL , ");
        return fields;
    }

    @Override
    protected List<String> getTableUpdatingStatements(int oldVersion, int newVersion) {
        return new ArrayList<>();
    }

    @Override
    protected Object cursorToObject(Cursor c) {
        Strings strings = new Strings();
        // Each column is found by name, so the order of columns in the table does not matter.
        strings.setId(c.getInt(c.getColumnIndex(COLUMN_STRING_ID)));
        // A NULL column keeps the empty default.
        if (!c.isNull(c.getColumnIndex(COLUMN_STRING_AR)))
            strings.setStringAR(c.getString(c.getColumnIndex(COLUMN_STRING_AR)));
        if (!c.isNull(c.getColumnIndex(COLUMN_STRING_EN)))
            strings.setStringEN(c.getString(c.getColumnIndex(COLUMN_STRING_EN)));
        return strings;
    }

    public Strings getStrings(int stringID) {
        Strings strings = null;
        // Locale.ENGLISH keeps the id as ASCII digits; id 7 gives SELECT * FROM the table WHERE
        // StringID = 7.
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s = %d", getTableName(), COLUMN_STRING_ID, stringID);
        Cursor c = Database.getDatabase().select(sql);
        // A failed query or no matching row gives null; when several rows match, only the first is
        // read.
        if (c != null && c.getCount() != 0) {
            c.moveToFirst();
            strings = (Strings) cursorToObject(c);
        }
        if (c != null) c.close();
        return strings;
    }


}
