package com.welmevo.library.model.entities;

/**
 * A country row of the local database. A new Country is the unknown country: it shifts the lunar
 * day by 0.
 */
public class Country {
    private int id;
    private String nameAR;
    private String nameEN;
    private int adjustLunarDay;
    private String code;

    public void setId(int id) {
        this.id = id;
    }

    public String getNameAR() {
        return nameAR;
    }

    public void setNameAR(String nameAR) {
        this.nameAR = nameAR;
    }

    public String getNameEN() {
        return nameEN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public int getAdjustLunarDay() {
        return adjustLunarDay;
    }

    public void setAdjustLunarDay(int adjustLunarDay) {
        this.adjustLunarDay = adjustLunarDay;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
