/*
 * Asks the user to update the app, with update and later buttons. Both buttons report true to the
 * listeners through finish; update first opens the app's store page.
 */
package com.welmevo.library.view.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.welmevo.library.R;

public class InstallLatestVersionDialog extends Dialog {

    public InstallLatestVersionDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        dialogBuilder.setTitle(context.getResources().getString(R.string.install_app_dialog_title));
        dialogBuilder.setMessage(context.getResources().getString(R.string.install_app_dialog_message));
        dialogBuilder.setPositiveButton(context.getResources().getString(R.string.install_app_dialog_update), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The store page is addressed by this app's package name, so it always points to
                // whichever app is running this code.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));

                finish(true);
            }
        });
        dialogBuilder.setNegativeButton(context.getResources().getString(R.string.install_app_dialog_later), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                finish(true);
            }
        });

        dialog = dialogBuilder.show();
        // Set after show, so a touch outside does not close the dialog; the back key can still
        // cancel it, and then finish is not called.
        dialog.setCanceledOnTouchOutside(false);
    }
}
