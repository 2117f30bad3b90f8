/*
 * Base for a table adapter. A subclass supplies its table name, column definitions, migration
 * statements and row conversion. This class turns those into the SQL text that Database runs.
 */
package com.welmevo.library.model.database.adapters;

import android.database.Cursor;

import java.util.List;

public abstract class DatabaseAdapter {

    public abstract String getTableName();

    protected abstract List<String> getTableFieldsCreationInstructions();

    protected abstract List<String> getTableUpdatingStatements(int oldVersion, int newVersion);

    protected abstract Object cursorToObject(Cursor cursor);


    public String getCreateCode() {

        StringBuilder str = new StringBuilder();

        str.append("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append("(");

        List<String> fields = getTableFieldsCreationInstructions();
        // Definitions are joined with nothing between them, so each one must carry its own
        // separator; A INT , and B INT give CREATE TABLE IF NOT EXISTS T(A INT , B INT);
        for (String field : fields) {
            str.append(field);
        }

        str.append(");");

        return str.toString();

    }

    public List<String> getUpdateCode(int oldVersion, int newVersion) {
        return getTableUpdatingStatements(oldVersion, newVersion);
    }

    public String getDropCode() {
        return "DROP TABLE IF EXISTS " + getTableName();
    }

    /**
     * Doubles single quotes so the value can be placed inside a quoted SQL literal.
     */
    protected static String escape(String value) {
        // String.valueOf turns a null value into the text null instead of throwing; O'Hara becomes
        // O''Hara.
        return String.valueOf(value).replace("'", "''");
    }
}
