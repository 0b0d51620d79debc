/*
 * Holds the picker's state so it survives configuration changes: a fixed array of attendees that
 * become non-removable chips, and a growing list of attendees the user has selected. A view is
 * attached with onAttachView and dropped with onDetachView. restoreViews, onAttendeeClick and
 * onRemoveClick all call into that view, so one must be attached when they run. Each click updates
 * the selected list first, then mirrors the change in the view.
 */
package com.pelnenix.bearing.client.eventguide.attendeepicker.viewmodel;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModel;

import com.pelnenix.bearing.client.eventguide.attendeepicker.view.AttendeePickerView;
import com.pelnenix.bearing.client.model.Attendee;

import java.util.ArrayList;
import java.util.List;

public class AttendeePickerViewModel extends ViewModel {

    public static final String IMMUTABLE_ATTENDEES = "IMMUTABLE_ATTENDEES";
    public static final String SELECTED_ATTENDEES = "SELECTED_ATTENDEES";

    private final Attendee[] immutableAttendees;
    private ArrayList<Attendee> selectedAttendees = new ArrayList<>();
    private AttendeePickerView view;

    AttendeePickerViewModel(Attendee[] immutableAttendees) {
        this.immutableAttendees = immutableAttendees;
    }

    /**
     * Replaces the selection only when the bundle holds a SELECTED_ATTENDEES list; a null bundle
     * or a missing key keeps the current list, which starts empty.
     */
    public void restoreData(Bundle arguments) {
        ArrayList<Attendee> selected = arguments == null ? null : arguments.getParcelableArrayList(SELECTED_ATTENDEES);
        if (selected != null) {
            selectedAttendees = selected;
        }
    }

    public void onAttachView(AttendeePickerView view) {
        this.view = view;
    }

    public void onDetachView() {
        view = null;
    }

    public void restoreViews() {
        for (Attendee attendee : immutableAttendees) {
            view.addAttendeeToView(attendee, false);
        }
        for (Attendee attendee : selectedAttendees) {
            view.addAttendeeToView(attendee, true);
        }
    }

    /**
     * Immutable idents come first, then selected ones; duplicates are kept.
     */
    public List<String> getAttendeesIdent() {
        List<String> idents = new ArrayList<>();
        for (Attendee attendee : immutableAttendees) {
            idents.add(attendee.getIdent());
        }
        for (Attendee attendee : selectedAttendees) {
            idents.add(attendee.getIdent());
        }
        return idents;
    }

    public ArrayList<Attendee> getSelectedAttendees() {
        return selectedAttendees;
    }

    public void onAttendeeClick(Attendee attendee) {
        selectedAttendees.add(attendee);
        view.addAttendeeToView(attendee, true);
        view.clearSearchView();
        view.reloadList();
    }

    /**
     * ArrayList.remove drops the first element that equals attendee, and Attendee keeps Object's
     * identity equals.
     */
    public void onRemoveClick(View chip, Attendee attendee) {
        selectedAttendees.remove(attendee);
        view.removeAttendeeFromView(chip);
        view.reloadList();
    }
}
