/*
 * Provides one lazily created instance through getManager; the class holds no other state or
 * behaviour.
 */
package com.welmevo.inshad.control.managers;

public class HomeManager {


    private static HomeManager instance;

    public static HomeManager getManager() {
        if (instance == null) {
            instance = new HomeManager();
        }
        return instance;
    }

    private HomeManager() {
    }
}
