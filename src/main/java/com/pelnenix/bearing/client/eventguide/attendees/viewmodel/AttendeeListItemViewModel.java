/*
 * Wraps one attendee for a list row, exposing the attendee for clicks and its joined full name for
 * display.
 */
package com.pelnenix.bearing.client.eventguide.attendees.viewmodel;

import com.pelnenix.bearing.client.model.Attendee;

/**
 * What an attendee row shows.
 */
public class AttendeeListItemViewModel {

    private final Attendee attendee;

    private AttendeeListItemViewModel(Attendee attendee) {
        this.attendee = attendee;
    }

    public static AttendeeListItemViewModel newInstance(Attendee attendee) {
        return new AttendeeListItemViewModel(attendee);
    }

    public Attendee getAttendee() {
        return attendee;
    }

    /**
     * A row whose name columns are all empty shows an empty string.
     */
    public String getName() {
        return attendee.getFullName();
    }
}
