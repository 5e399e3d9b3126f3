package com.google.firebase.auth;

/**
 * Sign-in stand-in for Firebase Auth: always signed in, as the uid in the system property
 * "firebase.uid", or "sample-user" when it is unset.
 */
public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return new FirebaseUser(System.getProperty("firebase.uid", "sample-user"));
    }
}
