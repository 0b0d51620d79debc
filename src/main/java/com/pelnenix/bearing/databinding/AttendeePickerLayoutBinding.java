package com.pelnenix.bearing.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelnenix.bearing.R;

/**
 * Written by hand in place of the data binding compiler's output.
 */
public class AttendeePickerLayoutBinding extends LayoutBinding {

    public final LinearLayout attendeesField;
    public final EditText searchField;

    public AttendeePickerLayoutBinding(View root) {
        super(root);
        // Both ids must exist in the picker layout, or the fields are null.
        attendeesField = root.findViewById(R.id.attendeesField);
        searchField = root.findViewById(R.id.searchField);
    }
}
