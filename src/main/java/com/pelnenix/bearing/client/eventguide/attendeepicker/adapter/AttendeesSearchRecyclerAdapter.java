/*
 * Adapts a cursor of attendee rows to a RecyclerView list. Each bind moves the shared cursor to
 * the row's position, copies that row into ContentValues, builds an Attendee from it and hands it
 * to the item binding together with the picker view model. The fragment replaces the cursor
 * through swapCursor whenever a load finishes, and a null cursor shows an empty list.
 */
package com.pelnenix.bearing.client.eventguide.attendeepicker.adapter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnenix.bearing.client.eventguide.attendeepicker.viewmodel.AttendeePickerViewModel;
import com.pelnenix.bearing.client.eventguide.attendees.viewmodel.AttendeeListItemViewModel;
import com.pelnenix.bearing.client.model.Attendee;
import com.pelnenix.bearing.databinding.AttendeesListItemBinding;

public class AttendeesSearchRecyclerAdapter extends RecyclerView.Adapter<AttendeesSearchRecyclerAdapter.ViewHolder> {
    Cursor cursor;

    String searchTerm;
    AttendeePickerViewModel viewModel;

    public AttendeesSearchRecyclerAdapter(Cursor cursor, AttendeePickerViewModel viewModel) {
        this.cursor = cursor;
        this.viewModel = viewModel;
    }

    @Override
    public AttendeesSearchRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AttendeesListItemBinding binding = AttendeesListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AttendeesSearchRecyclerAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(AttendeesSearchRecyclerAdapter.ViewHolder holder, int position) {
        // The cursor is shared by every row, so it is repositioned on each bind before its current
        // row is read.
        cursor.moveToPosition(position);
        ContentValues values = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(cursor, values);
        holder.bindViewHolder(new Attendee(values), viewModel);
    }

    public void setSearchTerm(String searchTerm){
        this.searchTerm = searchTerm;
    }

    @Override
    public int getItemCount() {
        return cursor != null ? cursor.getCount() : 0;
    }

    public void swapCursor(Cursor cursor) {
        this.cursor = cursor;
        // Every visible row is rebound against the new cursor, and the item count is read again
        // from it.
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AttendeesListItemBinding binding;

        public ViewHolder(AttendeesListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindViewHolder(Attendee attendee, AttendeePickerViewModel viewModel) {
            binding.setViewModel(AttendeeListItemViewModel.newInstance(attendee));
            // The picker view model handles clicks on every row, so clicks reach the shared
            // selection logic rather than the row itself.
            binding.setClickHandler(viewModel);
            // The binding is applied at once so that a recycled row never briefly shows the
            // attendee it held before.
            binding.executePendingBindings();
        }
    }
}
