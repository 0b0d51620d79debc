/*
 * Finds a layout's R.id.empty_list text view once and lets callers set the message it shows.
 */
package com.pelnenix.view;

import android.view.View;
import android.widget.TextView;

import com.pelnenix.bearing.R;

public class EmptyListViewHolder {

    private final TextView descriptionView;

    public EmptyListViewHolder(View view) {
        descriptionView = view.findViewById(R.id.empty_list);
    }

    public void setDescriptionText(String text) {
        descriptionView.setText(text);
    }
}
