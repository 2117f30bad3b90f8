/*
 * Maps rows of the Country table to Country objects and builds lookups by id, by code, by name,
 * and for the full list. It also parses a Country from a small JSON object. Every query goes
 * through getCountriesList, which runs it on the shared Database and converts each cursor row with
 * cursorToObject. Of the JsonAdapter methods, only parseJsonObject builds a result; the others
 * return null. getAdapter creates one instance on its first call and returns that same instance
 * afterwards.
 */
package com.welmevo.library.model.database.adapters;

import android.database.Cursor;

import com.welmevo.library.model.entities.Country;
import com.welmevo.library.model.web.adapters.JsonAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryAdapter extends DatabaseAdapter implements JsonAdapter<Country> {

    public static final String COLUMN_COUNTRY_ID = "CountryID";
    public static final String COLUMN_NAME_AR = "CountryNameAr";
    public static final String COLUMN_NAME_EN = "CountryNameEn";
    public static final String COLUMN_ADJUST_LUNAR_DAY = "AdjustLunarDay";
    public static final String COLUMN_CODE = "CountryCode";


    private static CountryAdapter instance;


    public static CountryAdapter getAdapter() {
        if (instance == null)
            instance = new CountryAdapter();
        return instance;
    }

    @Override
    public String getTableName() {
        return "Country";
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
        Country country = new Country();
        // Each column index is looked up by name just before it is read, so the order of columns
        // in the table does not matter.
        int index = c.getColumnIndex(COLUMN_COUNTRY_ID);
        country.setId(c.getInt(index));
        index = c.getColumnIndex(COLUMN_NAME_AR);
        country.setNameAR(c.getString(index));
        index = c.getColumnIndex(COLUMN_NAME_EN);
        country.setNameEN(c.getString(index));
        index = c.getColumnIndex(COLUMN_ADJUST_LUNAR_DAY);
        country.setAdjustLunarDay(c.getInt(index));
        index = c.getColumnIndex(COLUMN_CODE);
        country.setCode(c.getString(index));
        return country;
    }


    public Country getCountryByid(int id) {
        // If several rows share the id, ordering by English name and then by Arabic name decides
        // which row comes first and is returned.
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s=%d ORDER BY %s , %s", getTableName(), COLUMN_COUNTRY_ID, id, COLUMN_NAME_EN, COLUMN_NAME_AR);
        List<Country> list = getCountriesList(sql);

        // No matching row gives null here, unlike getCountryByCode.
        return (list.size() > 0) ? list.get(0) : null;
    }

    public Country getCountryByCode(String code) {
        // LIKE with no wildcard added compares the whole code but ignores ASCII case, so eg
        // matches EG; a % or _ inside the code still acts as a wildcard.
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s like '%s'", getTableName(), COLUMN_CODE, escape(code));
        List<Country> list = getCountriesList(sql);
        // No match gives an empty Country instead of null, so a caller must tell a real result
        // apart from the empty one by its fields.
        return (list.size() > 0) ? list.get(0) : new Country();
    }

    public List<Country> getCountriesByName(String name) {
        // The same %name% pattern is tested against both the English and the Arabic name, so a
        // match in either one is enough.
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s where %s like '%s' OR %s like '%s'", getTableName(), COLUMN_NAME_EN, "%" + escape(name) + "%", COLUMN_NAME_AR, "%" + escape(name) + "%");
        return getCountriesList(sql);
    }

    public List<Country> getAllCountries() {
        // Countries come back in id order.
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s", getTableName(), COLUMN_COUNTRY_ID);

        return getCountriesList(sql);
    }


    /**
     * A country matches if its Arabic or English name contains the given country's matching name;
     * a null name is searched as the text null.
     */
    public List<Country> getAlbumSearchByName(Country country) {
        String q = "SELECT A.* FROM " + getTableName() + " A "
                + "WHERE A." + COLUMN_NAME_AR + " like '%" + escape(country.getNameAR())
                + "%' or A." + COLUMN_NAME_EN + " like '%" + escape(country.getNameEN()) + "%' ;";

        return getCountriesList(q);
    }


    private List<Country> getCountriesList(String sql) {
        List<Country> results = new ArrayList<>();
        Cursor c = Database.getDatabase().select(sql);
        // A null cursor, which select returns when the query fails, or a cursor with no rows gives
        // an empty list, never null.
        if (c != null && c.getCount() != 0) {
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                Country country = (Country) cursorToObject(c);
                results.add(country);
            }
        }
        // An empty result's cursor is closed too.
        if (c != null) c.close();
        return results;
    }

    @Override
    public Country parseJsonObject(String json) {
        Country country = new Country();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            // optString gives an empty string when code is absent, but getString throws when name
            // is absent, so name is required and code is optional.
            country.setCode(jsonObject.optString("code"));
            country.setNameEN(jsonObject.getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON or a missing name gives no country.
            return null;
        }

        return country;

    }

    @Override
    public List<Country> parseJsonArray(String json) {
        return null;
    }

    @Override
    public Country parseJsonMiniObject(String json) {
        return null;
    }

    @Override
    public List<Country> parseJsonMiniArray(String json) {
        return null;
    }

    @Override
    public JSONObject createJsonObject(Country item) {
        return null;
    }

    @Override
    public JSONArray createJsonArray(List<Country> items) {
        return null;
    }
}
