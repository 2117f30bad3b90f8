/*
 * Lazily created singleton that adds nothing to ObjectManager beyond its two listener slots.
 */
package com.welmevo.library.control.managers;

public class FacebookManager extends ObjectManager
{
    private static FacebookManager instance = null;

    public static FacebookManager getManager() {
        if (instance == null)
            instance = new FacebookManager();
        return instance;
    }

    private FacebookManager() { }
}
