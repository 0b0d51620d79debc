/*
 * Hosts the attendee picker fragment and returns the picked attendees to the screen that started
 * it. buildAttendeePickerIntent packs the fixed attendees and the already selected ones into
 * extras, and onCreate passes those extras to the fragment as its arguments. On back, the
 * fragment's current selection is sent back with RESULT_OK.
 */
package com.pelnenix.bearing.client.eventguide.attendeepicker.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.eventguide.attendeepicker.viewmodel.AttendeePickerViewModel;
import com.pelnenix.bearing.client.model.Attendee;
import com.pelnenix.bearing.widget.BaseToolbarActivity;

import java.util.ArrayList;

public class AttendeePickerActivity extends BaseToolbarActivity {

    public static Intent buildAttendeePickerIntent(Context context, Attendee[] immutableAttendees, ArrayList<Attendee> selectedAttendees){
        Intent intent = new Intent(context, AttendeePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArray(AttendeePickerViewModel.IMMUTABLE_ATTENDEES, immutableAttendees);
        bundle.putParcelableArrayList(AttendeePickerViewModel.SELECTED_ATTENDEES, selectedAttendees);
        intent.putExtras(bundle);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the existing fragment with its state, so
        // a new fragment is added only on first creation.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            AttendeePickerFragment fragment = new AttendeePickerFragment();
            fragment.setArguments(getIntent().getExtras());
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
        showUpButton();
    }

    @Override
    public void onBackPressed() {
        // The cast relies on the container holding the fragment added in onCreate.
        AttendeePickerFragment fragment = (AttendeePickerFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(AttendeePickerViewModel.SELECTED_ATTENDEES, fragment.getSelectedAttendees());
        // The result has to be set before super.onBackPressed finishes the activity, so that it is
        // delivered to the caller.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        this.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }


    @Override
    protected int specifyContentViewId() {
        return R.layout.view_simple_toolbar;
    }

}
