/*
 * Abstract database settings: a strings table name, a flag for enabling the database connection,
 * and the adapter list.
 */
package com.welmevo.library.model.values;

import com.welmevo.library.model.database.adapters.DatabaseAdapter;

import java.util.List;

public abstract class DatabaseValues {
    public abstract String getStringTableName();
    public abstract boolean EnableDatabaseConnecting();
    public abstract List<DatabaseAdapter> getAdapters();
}
