/*
 * Lets the picker view model drive its screen: add or remove attendee chips, clear the search and
 * reload the list.
 */
package com.pelnenix.bearing.client.eventguide.attendeepicker.view;

import android.view.View;

import com.pelnenix.bearing.client.model.Attendee;

public interface AttendeePickerView {

    void addAttendeeToView(Attendee attendee, boolean removable);

    void removeAttendeeFromView(View removeView);

    void clearSearchView();

    void reloadList();
}
