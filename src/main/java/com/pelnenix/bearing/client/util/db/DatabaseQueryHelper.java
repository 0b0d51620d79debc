package com.pelnenix.bearing.client.util.db;

public class DatabaseQueryHelper {

    /**
     * Every placeholder reads the first argument, so one bound value serves the whole selection.
     */
    public static String getSingleBoundedLikeStatement() {
        return "LIKE ?1";
    }

    /**
     * "ber" becomes "%ber%"; a % or _ inside term still acts as a wildcard.
     */
    public static String getBoundedLikeValue(String term) {
        return "%" + term + "%";
    }
}
