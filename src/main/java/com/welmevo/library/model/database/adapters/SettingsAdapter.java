/*
 * Stores string key–value settings in the Settings table through one shared instance. setSetting
 * first looks up the key with getSetting, then inserts a new row or updates the value already
 * there, so each key is written once. Both methods catch and log every exception: a failed read
 * returns null, and a failed write is only logged.
 */
package com.welmevo.library.model.database.adapters;

import android.database.Cursor;

import com.welmevo.library.model.entities.Setting;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingsAdapter extends DatabaseAdapter {

    public static final String COLUMN_KEY = "Key";
    public static final String COLUMN_VALUE = "Value";

    private static SettingsAdapter instance;

    public static SettingsAdapter getAdapter() {
        if (instance == null)
            instance = new SettingsAdapter();
        return instance;
    }

    /**
     * Private, so getAdapter is the only way to obtain the instance.
     */
    private SettingsAdapter() {
    }


    @Override
    public String getTableName() {
        return "Settings";
    }

    @Override
    protected List<String> getTableFieldsCreationInstructions() {
        List<String> fields = new ArrayList<>();
        return fields;
    }

    @Override
    protected List<String> getTableUpdatingStatements(int oldVersion, int newVersion) {
        return new ArrayList<>();
    }

    @Override
    protected Object cursorToObject(Cursor c) {
        Setting setting = new Setting();
        setting.setKey(c.getString(c.getColumnIndex(COLUMN_KEY)));
        setting.setValue(c.getString(c.getColumnIndex(COLUMN_VALUE)));
        return setting;
    }

    public void setSetting(String key, String value) {
        Setting old = getSetting(key);
        try {
            String sql;
            // A failed lookup also returns null, so it leads to an insert.
            if (old == null) {
                // No column list is given, so the values rely on the table's column order being
                // key first, then value.
                sql = String.format(Locale.ENGLISH, "INSERT INTO %s VALUES ('%s','%s')", getTableName(), escape(key), escape(value));
            } else {
                sql = String.format(Locale.ENGLISH, "UPDATE %s SET %s='%s' WHERE %s='%s'", getTableName(), COLUMN_VALUE, escape(value), COLUMN_KEY, escape(key));
            }

            Database.getDatabase().execQuery(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public Setting getSetting(String key) {
        Setting setting = null;
        try {

            // With no wildcard added, LIKE matches the whole key but ignores ASCII case, and a %
            // or _ in the key acts as a wildcard; only the first matching row is read.
            String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s like '%s'", getTableName(), COLUMN_KEY, escape(key));
            Cursor c = Database.getDatabase().select(sql);
            if (c != null && c.getCount() != 0) {
                c.moveToFirst();
                setting = (Setting) cursorToObject(c);
            }
            if (c != null) c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return setting;
    }


}
