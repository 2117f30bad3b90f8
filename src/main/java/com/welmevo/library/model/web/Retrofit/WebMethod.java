/*
 * Abstract base for a web call: a method name and an invoke entry point.
 */
package com.welmevo.library.model.web.Retrofit;

public abstract class WebMethod {
    protected abstract String getMethodName();

    public abstract void invoke();
}
