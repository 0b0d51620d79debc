package com.pelnenix.bearing.client.model;

/**
 * Stand-in for the signed-in user: sign-in is not part of this code, so one fixed user is signed in.
 */
public class User {

    private static final User INSTANCE = new User();

    public static User getInstance() {
        return INSTANCE;
    }

    /**
     * The test stores an attendee under this ident and expects search to skip it.
     */
    public String getIdent() {
        return "signed-in-user";
    }
}
