/*
 * Groups the web, color and database settings behind three abstract getters.
 */
package com.welmevo.library.model.values;

public abstract class Values {
    public abstract WebValues getWebValues();
    public abstract ColorValues getColorValues();
    public abstract DatabaseValues getDatabaseValues();
}
