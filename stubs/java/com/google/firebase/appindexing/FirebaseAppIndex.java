/*
 * Stand-in for Firebase App Indexing's index (not to be had here): keeps what it is given.
 */
package com.google.firebase.appindexing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FirebaseAppIndex {
    private static final FirebaseAppIndex instance = new FirebaseAppIndex();
    private final List<Indexable> indexed = new ArrayList<>();

    public static FirebaseAppIndex getInstance() {
        return instance;
    }

    public void update(Indexable... indexables) {
        indexed.addAll(Arrays.asList(indexables));
    }

    public List<Indexable> getIndexed() {
        return indexed;
    }
}
