/*
 * Binds one attendee chip: the name shows the attendee's full name, and the remove button is
 * visible only when the chip is removable. Each setter stores its value and marks the binding
 * dirty, and the views change only when pending bindings run.
 */
package com.pelnenix.bearing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.eventguide.attendeepicker.viewmodel.AttendeePickerViewModel;
import com.pelnenix.bearing.client.model.Attendee;

/**
 * Written by hand in place of the data binding compiler's output.
 */
public class AttendeeChipLayoutBinding extends LayoutBinding {

    private final TextView name;
    private final View remove;
    private Attendee attendee;
    private boolean isRemovable;
    private AttendeePickerViewModel viewModel;

    public AttendeeChipLayoutBinding(View root) {
        super(root);
        name = root.findViewById(R.id.name);
        remove = root.findViewById(R.id.remove);
        // The listener reads viewModel and attendee when the click happens, so both setters must
        // run before a click. It passes the chip's root view so that the whole chip can be
        // removed.
        remove.setOnClickListener(view -> viewModel.onRemoveClick(root, attendee));
    }

    public static AttendeeChipLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return new AttendeeChipLayoutBinding(inflater.inflate(R.layout.attendee_chip_layout, root, attachToRoot));
    }

    public void setAttendee(Attendee attendee) {
        this.attendee = attendee;
        invalidateAll();
    }

    public void setIsRemovable(boolean isRemovable) {
        this.isRemovable = isRemovable;
        invalidateAll();
    }

    public void setViewModel(AttendeePickerViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    void applyBindings() {
        name.setText(attendee == null ? null : attendee.getFullName());
        remove.setVisibility(isRemovable ? View.VISIBLE : View.GONE);
    }
}
