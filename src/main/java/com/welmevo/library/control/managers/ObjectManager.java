/*
 * Base for managers holding two completion callbacks, one with and one without a result. The
 * setListener overloads fill separate fields, so both can be set at once, and each call replaces
 * the previous listener of its kind.
 */
package com.welmevo.library.control.managers;

import com.welmevo.library.control.TaskCompleteListener;
import com.welmevo.library.control.TaskCompleteWithResultListener;

public abstract class ObjectManager {

    protected TaskCompleteWithResultListener withResultListener;
    protected TaskCompleteListener withNoResultListener;

    public void setListener(TaskCompleteWithResultListener listener) {
        withResultListener = listener;
    }

    public void setListener(TaskCompleteListener listener) {
        withNoResultListener = listener;
    }
}
