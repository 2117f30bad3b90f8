/*
 * Base for alert dialogs that report one result to listeners. Subclasses show their AlertDialog
 * into dialog and call finish with their result.
 */
package com.welmevo.library.view.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.welmevo.library.control.TaskCompleteWithResultListener;

import java.util.ArrayList;

public abstract class Dialog {
    protected Context context;
    protected AlertDialog dialog;
    protected ArrayList<TaskCompleteWithResultListener> listeners = new ArrayList<>();

    abstract public void show();

    public Dialog(Context context) {
        this.context = context;
    }

    public void addListener(TaskCompleteWithResultListener listener) {
        listeners.add(listener);
    }

    /**
     * Closes the dialog first, then calls the listeners in the order they were added; a listener
     * added twice is called twice.
     */
    protected void finish(Object result) {
        if (dialog != null)
            dialog.cancel();

        for (TaskCompleteWithResultListener listener : listeners)
            listener.onComplete(result);
    }
}
