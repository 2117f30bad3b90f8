/*
 * Completion callback passing an Object; receivers cast it, as the drawer casts to String.
 */
package com.welmevo.library.control;

public interface TaskCompleteWithResultListener {
    void onComplete(Object result);
}
