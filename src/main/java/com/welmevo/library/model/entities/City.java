/*
 * Plain holder for one city row, filled field by field through setters. Each field keeps its Java
 * default, 0 or null, until its setter runs.
 */
package com.welmevo.library.model.entities;

/**
 * A city row of the local database.
 */
public class City {
    private int id;
    private String nameEN;
    private String nameMultilingual;
    private int code;
    /**
     * Latitude and longitude are floats, which keep about seven significant digits, so a value
     * such as 24.466711 may lose its last decimal.
     */
    private float latitude;
    private float longitude;
    private int countryID;

    public void setId(int id) {
        this.id = id;
    }

    public String getNameEN() {
        return nameEN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public String getNameMultilingual() {
        return nameMultilingual;
    }

    public void setNameMultilingual(String nameMultilingual) {
        this.nameMultilingual = nameMultilingual;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setCountryID(int countryID) {
        this.countryID = countryID;
    }
}
