/*
 * Shows a message in a non-cancelable alert with a single close button; instances are made only
 * through create.
 */
package com.welmevo.library.view.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.welmevo.library.R;

public class ErrorMessageDialog extends Dialog {

    private String message;

    private ErrorMessageDialog(Context context,
                               final String message) {
        super(context);

        this.message = message;
    }

    public static ErrorMessageDialog create(Context context, String message) {
        return new ErrorMessageDialog(context, message);
    }

    @Override
    public void show() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        dialogBuilder.
                setMessage(message).
                setCancelable(false).
                setPositiveButton(R.string.dialog_close, null);

        // The close button has no listener, so it only dismisses the dialog, and finish and its
        // listeners are never reached.
        if (context != null)
            dialog = dialogBuilder.show();
    }
}
