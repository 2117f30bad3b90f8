/*
 * Subscribes to a Firebase Cloud Messaging topic off the UI thread and reports the outcome to an
 * optional listener back on the UI thread.
 */
package com.welmevo.library.fcm.topic;

import android.os.AsyncTask;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Subscribe For Topic
 */
public class SubscribeTopic extends AsyncTask<Void, Void, Boolean> {

    private String topic;
    private OnCompleteSubscribeTopic listener;

    public SubscribeTopic(String topic, OnCompleteSubscribeTopic listener) {
        this.topic = topic;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Boolean isSubscribed = false;

        // A null topic skips the request and leads to onFail; otherwise the name gets the
        // "/topics/" prefix, and true only means the request was issued, since the return value of
        // subscribeToTopic is not checked.
        if (topic != null) {
            FirebaseMessaging pubSub = FirebaseMessaging.getInstance();
            pubSub.subscribeToTopic("/topics/" + topic);

            isSubscribed = true;
        }

        return isSubscribed;
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        if (listener != null) {
            if (isSuccess) {
                listener.onSuccess();
            } else {
                listener.onFail();
            }
        }
    }

    public interface OnCompleteSubscribeTopic {
        void onSuccess();

        void onFail();
    }
}
