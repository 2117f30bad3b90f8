/*
 * Base for a web call, which a subclass starts by implementing invoke.
 */
package com.welmevo.library.http.Retrofit;

public abstract class WebMethod {

    public abstract void invoke();
}
