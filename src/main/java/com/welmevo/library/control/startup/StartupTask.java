/*
 * Defines one unit of startup work: a subclass does its work in start() and calls finish with a
 * status code, which stores the code and then passes the task itself to the listener, if one is
 * set. The percentage is fixed at construction and only read back.
 */
package com.welmevo.library.control.startup;

import android.content.Context;

public abstract class StartupTask {

    public interface OnStartupTaskCompleteListener {

        public void onTaskComplete(StartupTask task);
    }

    protected Context context;

    protected int status;

    protected int percentage;

    protected OnStartupTaskCompleteListener onStartupTaskCompleteListener;

    public StartupTask(Context context, int percentage){

        this.context = context;
        this.percentage = percentage;
    }

    public abstract void start();

    /**
     * The status is stored before the listener runs, so getStatus called from inside the callback
     * already returns this value.
     */
    protected void finish(int status){

        this.status = status;

        if (this.onStartupTaskCompleteListener != null){

            this.onStartupTaskCompleteListener.onTaskComplete(this);
        }
    }

    public void setOnStartupTaskCompleteListener(OnStartupTaskCompleteListener onStartupTaskCompleteListener) {
        this.onStartupTaskCompleteListener = onStartupTaskCompleteListener;
    }

    public int getPercentage() {
        return percentage;
    }

    public int getStatus() {
        return status;
    }
}
