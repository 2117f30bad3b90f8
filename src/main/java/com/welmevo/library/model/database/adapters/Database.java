/*
 * Owns the single process-wide SQLiteDatabase that adapters use through execQuery and select. On
 * first use it takes the adapter list from ApplicationManager's database values. It then opens the
 * database through SQLiteAssetHelper, and the overridden getWritableDatabase runs each adapter's
 * create statement. When the version changes, onUpgrade runs each adapter's update statements. The
 * static instance, the adapter list and the db field are shared by all callers.
 */
package com.welmevo.library.model.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.welmevo.library.control.managers.ApplicationManager;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Local connection to the database and building the database scheme
 */
public class Database {

    private static List<DatabaseAdapter> adapters = new ArrayList<>();
    private static Database database;
    private static final String DATABASE_NAME = "welmevo.db";
    /**
     * SQLiteAssetHelper compares this with the version stored in the file and calls onUpgrade when
     * the stored version is lower.
     */
    private static final int DATABASE_VERSION = 4;
    private SQLiteDatabase db;

    private Database() {
        adapters = ApplicationManager.getDatabaseValues().getAdapters();
        // A null adapter list becomes an empty one, so the loops in SQLiteHelper need no null
        // checks.
        if (adapters == null) adapters = new ArrayList<>();
        SQLiteHelper sqLiteHelper = new SQLiteHelper();
        try {
            sqLiteHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the instance on the first call only; later calls do nothing.
     */
    public static void init() {
        if (database == null)
            database = new Database();

    }

    public static Database getDatabase() {
        init();
        return database;
    }


    /**
     * Exceptions from execSQL reach the caller; DatabaseUpdater uses this to stop at the first
     * failing statement other than a constraint violation.
     */
    public void execQuery(String sql) {
        db.execSQL(sql);
    }

    /**
     * Any query failure is swallowed and yields null, so callers must check the cursor for null
     * before using it.
     */
    public Cursor select(String sql) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
        } catch (Exception ignored) {
        }
        return cursor;
    }


    public class SQLiteHelper extends SQLiteAssetHelper {

        public SQLiteHelper() {
            super(ApplicationManager.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
        }

        public void createDataBase() throws IOException {
            boolean check = checkDataBase();

            // When checkDataBase finds no openable file, opening the database writable also runs
            // the adapters' create statements.
            if (!check) {
                db = this.getWritableDatabase();
            }
        }


        /**
         * Check if the database file already exists and can be opened.
         *
         * @return true if it exists, false if it doesn't
         */
        private boolean checkDataBase() {

            SQLiteDatabase checkDB = null;

            try {
                String myPath = DATABASE_NAME;
                File file = new File(myPath);
                if (file.exists() && !file.isDirectory())
                    checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

            } catch (SQLiteException e) {
            }

            if (checkDB != null) {
                checkDB.close();
            }

            // True only if the file existed and opened read-only; an SQLiteException counts as not
            // found.
            return checkDB != null;
        }

        @Override
        public synchronized SQLiteDatabase getWritableDatabase() {
            // super opens the database, copies it from assets or upgrades it as needed, and the
            // create statements then run on every call; IF NOT EXISTS makes those repeats
            // harmless.
            SQLiteDatabase db = super.getWritableDatabase();
            for (DatabaseAdapter adapter : adapters) {
                db.execSQL(adapter.getCreateCode());
            }
            return db;
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The asset helper's own upgrade runs first, then each adapter's statements, in the
            // order of the adapter list.
            super.onUpgrade(db, oldVersion, newVersion);
            for (DatabaseAdapter adapter : adapters) {
                for (String s : adapter.getUpdateCode(oldVersion, newVersion)) {
                    db.execSQL(s);
                }
            }
        }

    }

}
