/*
 * Binds one attendee row whose root is itself the TextView that shows the name. Clicking the row
 * hands that row's attendee to the picker view model.
 */
package com.pelnenix.bearing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.eventguide.attendeepicker.viewmodel.AttendeePickerViewModel;
import com.pelnenix.bearing.client.eventguide.attendees.viewmodel.AttendeeListItemViewModel;

/**
 * Written by hand in place of the data binding compiler's output.
 */
public class AttendeesListItemBinding extends LayoutBinding {

    private AttendeeListItemViewModel viewModel;
    private AttendeePickerViewModel clickHandler;

    public AttendeesListItemBinding(View root) {
        super(root);
        // Both fields are read at click time, so setViewModel and setClickHandler must run before
        // the row can be clicked.
        root.setOnClickListener(view -> clickHandler.onAttendeeClick(viewModel.getAttendee()));
    }

    public static AttendeesListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return new AttendeesListItemBinding(inflater.inflate(R.layout.attendees_list_item, root, attachToRoot));
    }

    public void setViewModel(AttendeeListItemViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    public void setClickHandler(AttendeePickerViewModel clickHandler) {
        this.clickHandler = clickHandler;
        invalidateAll();
    }

    /**
     * The cast requires the row layout's root to be a TextView; a null view model clears the text.
     */
    @Override
    void applyBindings() {
        ((TextView) getRoot()).setText(viewModel == null ? null : viewModel.getName());
    }
}
