package com.pelnenix.bearing.client.model;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the models that are synced into the local database.
 */
public abstract class SyncObject {

    /**
     * A null array throws; an element not of type throws ClassCastException; null elements pass
     * through.
     */
    public static <T> List<T> restoreObjectFromParcelableArray(Parcelable[] parcelables, Class<T> type) {
        List<T> objects = new ArrayList<>();
        for (Parcelable parcelable : parcelables) {
            objects.add(type.cast(parcelable));
        }
        return objects;
    }
}
