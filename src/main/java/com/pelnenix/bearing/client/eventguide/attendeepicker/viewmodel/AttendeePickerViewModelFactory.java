/*
 * Builds the picker view model from the fixed attendees given here, so the ViewModelProvider can
 * construct it with that argument.
 */
package com.pelnenix.bearing.client.eventguide.attendeepicker.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelnenix.bearing.client.model.Attendee;

public class AttendeePickerViewModelFactory implements ViewModelProvider.Factory {

    private final Attendee[] immutableAttendees;

    public AttendeePickerViewModelFactory(Attendee[] immutableAttendees) {
        this.immutableAttendees = immutableAttendees;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The cast throws ClassCastException if the provider asks for any other class.
        return modelClass.cast(new AttendeePickerViewModel(immutableAttendees));
    }
}
