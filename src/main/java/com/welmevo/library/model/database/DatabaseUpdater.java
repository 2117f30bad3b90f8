/*
 * Fetches SQL statements from the server, passing along the stored last update date, and runs them
 * against the local database on a background thread. When the run succeeds, it stores the date of
 * the final statement as the new last update date. GetUpdatesWebMethod hands the statements to an
 * inner listener. The outcome then goes to whichever of the two listeners is set: the result
 * listener gets true or false, and the other gets only a completion call. The listener fields are
 * shared between the caller's thread and the worker thread.
 */
package com.welmevo.library.model.database;

import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.welmevo.library.control.TaskCompleteListener;
import com.welmevo.library.control.TaskCompleteWithResultListener;
import com.welmevo.library.control.managers.SettingsManager;
import com.welmevo.library.model.database.adapters.Database;
import com.welmevo.library.model.entities.Statement;
import com.welmevo.library.model.web.webmethods.GetUpdatesWebMethod;

/**
 * check for updates from the online server to update the local database
 */
public class DatabaseUpdater {

    public DatabaseUpdater() {

    }

    /**
     * Told only that the update finished, with no outcome.
     */
    protected TaskCompleteListener withNoResultListener;
    /**
     * Told whether the update succeeded, as a Boolean.
     */
    protected TaskCompleteWithResultListener withResultListener;

    /**
     * Each setter fills only its own slot, so both kinds of listener can be set at once;
     * removeListener clears both.
     */
    public void setListener(TaskCompleteWithResultListener listener) {
        withResultListener = listener;
    }

    public void removeListener() {
        withResultListener = null;
        withNoResultListener = null;
    }

    public void setListener(TaskCompleteListener listener) {
        withNoResultListener = listener;
    }


    /**
     * update local database with the statements received from the server
     */
    public void getUpdatesFromServer() {
        // The stored date goes to the server request; the loop below moves it forward.
        GetUpdatesWebMethod updatesWebMethod = new GetUpdatesWebMethod(SettingsManager.getManager().getLastUpdateDate());
        updatesWebMethod.setListener(new TaskCompleteWithResultListener() {
            @Override
            public void onComplete(Object result) {
                if (result != null) {

                    final Statement[] statements = (Statement[]) result;
                    // The statements run on a new thread, so the listeners below are called on
                    // that thread, not on the caller's.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean isUpdated = true;
                            try {
                                Statement last = null;
                                Database db = Database.getDatabase();
                                // Statements run in the order the server sent them; last tracks
                                // the final one so that its date can be stored.
                                for (Statement s : statements) {
                                    last = s;
                                    Log.e("statement", s.getStatement());
                                    try {
                                        db.execQuery(s.getStatement());
                                    } catch (SQLiteConstraintException ce) {
                                        ce.printStackTrace();
                                    } catch (SQLiteException ce) {
                                        // Any other failure ends the update without moving
                                        // the date, so the next update asks again.
                                        throw ce;
                                    }
                                }
                                // An empty array leaves last null and the date unchanged, yet the
                                // update still counts as successful.
                                if (last != null) {
                                    SettingsManager.getManager().setLastUpdateDate(last.getDate());
                                    Log.e("date", last.getDate());
                                }
                            } catch (Exception e) {
                                // Any exception stops the loop and leaves the stored date as it
                                // was; statements that already ran stay applied.
                                e.printStackTrace();
                                isUpdated = false;
                            }
                            // Read once each, as removeListener may run meanwhile.
                            TaskCompleteWithResultListener resultListener = withResultListener;
                            if (resultListener != null)
                                resultListener.onComplete(isUpdated);
                            TaskCompleteListener noResultListener = withNoResultListener;
                            if (noResultListener != null)
                                noResultListener.onComplete();
                        }
                    }).start();
                } else {
                    // A null result starts no thread; the listeners are told of the failure on the
                    // thread that delivered the result.
                    if (withResultListener != null)
                        withResultListener.onComplete(false);
                    if (withNoResultListener != null)
                        withNoResultListener.onComplete();
                }
            }
        });
        updatesWebMethod.invoke();
    }

}
