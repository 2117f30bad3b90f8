/*
 * Callback run once a task finishes, carrying no result.
 */
package com.welmevo.library.control;

public interface TaskCompleteListener {
    void onComplete();
}
