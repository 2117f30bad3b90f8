package com.welmevo.library.model.entities;

/**
 * An SQL statement the server sends to update the local database, with the date it was made.
 */
public class Statement {
    private String statement;
    private String date;

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
