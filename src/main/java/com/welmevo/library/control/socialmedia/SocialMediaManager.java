/*
 * Abstract base for link targets. It stores the username given at construction and requires each
 * subclass to give a display name, a drawable id and a way to open the target.
 */
package com.welmevo.library.control.socialmedia;

/**
 * Abstract class to handle social media apps
 *
 */
public abstract class SocialMediaManager {
    /**
     * Subclasses read this directly to build their links.
     */
    protected String username;

    protected SocialMediaManager(String username) {
        this.username = username;
    }

    public abstract String getName();
    public abstract int getImageResource();
    public abstract void startApp();
}
