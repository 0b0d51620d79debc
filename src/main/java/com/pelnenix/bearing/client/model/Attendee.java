/*
 * A parcelable attendee backed by one ContentValues row. It parcels by writing those values and
 * rebuilds itself from them, and it reads its ident and display name from the columns.
 */
package com.pelnenix.bearing.client.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Attendee extends SyncObject implements Parcelable {

    /**
     * Bare column names; AttendeeContentProvider.getProjection would turn them into a.ident,
     * a.first_name and so on.
     */
    public static final String[] COLUMNS = {"ident", "first_name", "last_name", "suffix"};

    public static final Creator<Attendee> CREATOR = new Creator<Attendee>() {
        @Override
        public Attendee createFromParcel(Parcel in) {
            return new Attendee(ContentValues.CREATOR.createFromParcel(in));
        }

        @Override
        public Attendee[] newArray(int size) {
            return new Attendee[size];
        }
    };

    private final ContentValues values;

    public Attendee(ContentValues values) {
        this.values = values;
    }

    public String getIdent() {
        return values.getAsString("ident");
    }

    public String getFullName() {
        // Joins the non-empty first name, last name and suffix with single spaces. For example,
        // "Anna", "Adams" and no suffix give "Anna Adams".
        StringBuilder name = new StringBuilder();
        for (String column : new String[]{"first_name", "last_name", "suffix"}) {
            String part = values.getAsString(column);
            if (!TextUtils.isEmpty(part)) {
                name.append(name.length() > 0 ? " " : "").append(part);
            }
        }
        return name.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        values.writeToParcel(dest, flags);
    }
}
