/*
 * Turns incoming FCM data messages into system notifications. onMessageReceived copies the ID,
 * Title, Text, Icon and ClickAction entries of the message data into an FcmMessage.
 * showNotification then builds a notification whose tap opens SplashActivity, with the
 * notification ID as an extra and the click action as the intent data. The large icon is
 * downloaded from the web host by getBitmapFromURL, and the notification is shown without it when
 * that fails. ApplicationManager is initialised in onCreate because the icon URL is built from its
 * web values.
 */
package com.welmevo.inshad.control.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.welmevo.inshad.R;
import com.welmevo.inshad.model.values.AppValues;
import com.welmevo.inshad.view.activities.SplashActivity;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.fcm.services.BaseFirebaseMessagingService;
import com.welmevo.library.model.web.adapters.StringsAdapter;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppFirebaseMessagingService extends BaseFirebaseMessagingService {

    public static final String PARAMETER_TOKEN = "Token";
    /**
     * Keys of the data map carried by each incoming message.
     */
    public static final String NOTIFICATION_ID = "ID";
    public static final String NOTIFICATION_TITLE = "Title";
    public static final String NOTIFICATION_TEXT = "Text";
    public static final String NOTIFICATION_ICON = "Icon";
    public static final String NOTIFICATION_CLICK_ACTION = "ClickAction";

    @Override
    public void onCreate() {
        ApplicationManager.init(getApplication(), getApplicationContext(), new AppValues(this));
        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        FcmMessage message = new FcmMessage();
        // A missing or non-numeric ID makes Integer.parseInt throw NumberFormatException, so
        // showNotification is never reached for that message.
        message.setID(Integer.parseInt(remoteMessage.getData().get(NOTIFICATION_ID)));
        // Title and Text are passed through StringsAdapter's parseJsonObject, and the result's
        // toString() is what the notification shows.
        message.setTitle(StringsAdapter.getAdapter().parseJsonObject(remoteMessage.getData().get(NOTIFICATION_TITLE)).toString());
        message.setText(StringsAdapter.getAdapter().parseJsonObject(remoteMessage.getData().get(NOTIFICATION_TEXT)).toString());
        message.setIcon(remoteMessage.getData().get(NOTIFICATION_ICON));
        message.setClickAction(remoteMessage.getData().get(NOTIFICATION_CLICK_ACTION));
        showNotification(message);
    }

    private void showNotification(FcmMessage message) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra(IntentHelper.EXTRA_NAME_FCM_NOTIFICATION_ID, message.getID());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setData(Uri.parse(message.getClickAction()));
        // The notification ID is both the request code here and the notification ID below, so a
        // message with the same ID replaces the earlier one while different IDs stack.
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with that request code so the new
        // extras and data take effect.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, message.getID(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The Icon value is appended to the host URI as it is.
        Bitmap bitmap = getBitmapFromURL(ApplicationManager.getWebValues().getHostUri() + message.getIcon());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setContentTitle(message.getTitle())
                .setContentText(message.getText())
                .setSmallIcon(R.drawable.ic_notification)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }

        // BigTextStyle lets the full text show when the notification is expanded, and auto-cancel
        // removes the notification once it is tapped.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message.getText())).setAutoCancel(true).setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(message.getID(), builder.build());
    }

    private Bitmap getBitmapFromURL(String src) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of the width and height, so a 400x400 icon becomes 100x100 with
            // one sixteenth of the pixels.
            options.inSampleSize = 4;
            // decodeStream returns null for data it cannot decode, which the caller treats the
            // same as a failed download.
            bitmap = BitmapFactory.decodeStream(input, new Rect(0, 0, 0, 0), options);
            input.close();
        } catch (Exception ex) {
            // If the icon can't be loaded, the notification is shown without a large icon.
        } finally {
            // Runs on both success and failure so the connection is released either way.
            if (connection != null)
                connection.disconnect();
        }

        return bitmap;
    }
}
