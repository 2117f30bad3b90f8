/*
 * Configures the library's database layer for this app: no adapters registered, no string table
 * name, and connecting left enabled.
 */
package com.welmevo.inshad.model.values;

import com.welmevo.library.model.database.adapters.DatabaseAdapter;
import com.welmevo.library.model.values.DatabaseValues;

import java.util.ArrayList;
import java.util.List;

public class AppDatabaseValues extends DatabaseValues
{
    @Override
    public List<DatabaseAdapter> getAdapters()
    {
        // A new empty list is built on every call, so each caller gets its own list.
        List<DatabaseAdapter> adapters = new ArrayList<>();

        return adapters;
    }

    @Override
    public String getStringTableName()
    {
        return null;
    }

    @Override
    public boolean EnableDatabaseConnecting()
    {
        return true;
    }
}
