/*
 * Maps rows of the City table to City objects and builds the SQL that looks cities up by id, by
 * name, or all at once. Each lookup formats a query string and hands it to getCitiesList.
 * getCitiesList runs the query through the shared Database and turns each cursor row into a City
 * with cursorToObject. Text values pass through escape before they go between quotes. getAdapter
 * creates one instance on its first call and returns that same instance afterwards.
 */
package com.welmevo.library.model.database.adapters;

import android.database.Cursor;

import com.welmevo.library.model.entities.City;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CityAdapter extends DatabaseAdapter {

    public static final String COLUMN_CITY_ID = "CityID";
    public static final String COLUMN_NAME_EN = "CityNameEn";
    public static final String COLUMN_NAME_MULTI = "CityNameMultilingual";
    public static final String COLUMN_CODE = "CityCode";
    public static final String COLUMN_LATITUDE = "CityLatitude";
    public static final String COLUMN_LONGITUDE = "CityLongitude";
    public static final String COLUMN_COUNTRY_ID = "CountryID";

    private static CityAdapter instance;

    public static CityAdapter getAdapter() {
        if (instance == null)
            instance = new CityAdapter();
        return instance;
    }

    @Override
    public String getTableName() {
        return "City";
    }

    @Override
    protected List<String> getTableFieldsCreationInstructions() {
        // Contributes no column definitions to getCreateCode.
        List<String> fields = new ArrayList<>();
        return fields;
    }

    @Override
    protected List<String> getTableUpdatingStatements(int oldVersion, int newVersion) {
        // Supplies no migration statements for any version change.
        return new ArrayList<>();
    }

    @Override
    protected Object cursorToObject(Cursor c) {
        City city = new City();
        // Each column is found by name, so the order of columns in the table does not matter.
        city.setId(c.getInt(c.getColumnIndex(COLUMN_CITY_ID)));
        city.setNameEN(c.getString(c.getColumnIndex(COLUMN_NAME_EN)));
        city.setNameMultilingual(c.getString(c.getColumnIndex(COLUMN_NAME_MULTI)));
        city.setCode(c.getInt(c.getColumnIndex(COLUMN_CODE)));
        city.setLatitude(c.getFloat(c.getColumnIndex(COLUMN_LATITUDE)));
        city.setLongitude(c.getFloat(c.getColumnIndex(COLUMN_LONGITUDE)));
        city.setCountryID(c.getInt(c.getColumnIndex(COLUMN_COUNTRY_ID)));
        return city;
    }

    public City getCityById(int id) {
        // Locale.ENGLISH keeps %d as ASCII digits whatever the device locale; id 12 gives SELECT *
        // FROM City WHERE CityID=12.
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s=%d", getTableName(), COLUMN_CITY_ID, id);
        List<City> list = getCitiesList(sql);

        // No matching row gives null.
        return (list.size() > 0) ? list.get(0) : null;
    }

    public List<City> getAllCities() {
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s", getTableName());

        return getCitiesList(sql);
    }

    public List<City> getCitiesByName(String name) {
        // The name is wrapped in % for a substring match, so Rome becomes LIKE '%Rome%'. SQLite
        // LIKE ignores case for ASCII letters only. escape only doubles quotes, so a % or _ in the
        // name still acts as a wildcard.
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s where %s like '%s'", getTableName(), COLUMN_NAME_MULTI, "%" + escape(name) + "%");
        return getCitiesList(sql);
    }


    /**
     * A city matches if its multilingual name contains the given city's multilingual name, or if
     * its English name contains the given English name. A null name is searched as the text null.
     */
    public List<City> getAlbumSearchByName(City city) {
        String q = "SELECT A.* FROM " + getTableName() + " A "
                + "WHERE A." + COLUMN_NAME_MULTI + " like '%" + escape(city.getNameMultilingual())
                + "%' or A." + COLUMN_NAME_EN + " like '%" + escape(city.getNameEN()) + "%' ;";

        return getCitiesList(q);
    }


    private List<City> getCitiesList(String sql) {
        List<City> results = new ArrayList<>();
        Cursor c = Database.getDatabase().select(sql);
        // A null cursor, which select returns when the query fails, or a cursor with no rows gives
        // an empty list, never null.
        if (c != null && c.getCount() != 0) {
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                City city = (City) cursorToObject(c);
                results.add(city);
            }
        }
        // An empty result's cursor is closed too.
        if (c != null) c.close();
        return results;
    }


}
