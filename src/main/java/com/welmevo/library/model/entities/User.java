/*
 * Holds a user's id, names and Facebook ID, filled through setters. Each field keeps its Java
 * default, 0 or null, until its setter runs.
 */
package com.welmevo.library.model.entities;

/**
 * A user as the server describes one.
 */
public class User {
    private int ID;
    private String userName;
    private String firstName;
    private String lastName;
    private String facebookID;

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setFacebookID(String facebookID) {
        this.facebookID = facebookID;
    }
}
