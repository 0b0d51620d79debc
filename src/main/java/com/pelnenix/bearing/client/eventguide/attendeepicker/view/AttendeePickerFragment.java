/*
 * Shows a searchable list of attendees, with a chip for each chosen one. The fragment arguments
 * carry the fixed and selected attendees: the fixed ones build the view model, and the selected
 * ones are restored into it only on first creation. Text typed into the search field restarts a
 * CursorLoader over the attendee content provider, and onLoadFinished swaps the result into the
 * adapter. The view model calls back through the AttendeePickerView methods to add or remove
 * chips, clear the search and reload the list.
 */
package com.pelnenix.bearing.client.eventguide.attendeepicker.view;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.eventguide.attendeepicker.adapter.AttendeesSearchRecyclerAdapter;
import com.pelnenix.bearing.client.eventguide.attendeepicker.viewmodel.AttendeePickerViewModel;
import com.pelnenix.bearing.client.eventguide.attendeepicker.viewmodel.AttendeePickerViewModelFactory;
import com.pelnenix.bearing.client.global.controller.RecyclerFragment;
import com.pelnenix.bearing.client.model.Attendee;
import com.pelnenix.bearing.client.model.SyncObject;
import com.pelnenix.bearing.client.model.User;
import com.pelnenix.bearing.client.model.contentprovider.AttendeeContentProvider;
import com.pelnenix.bearing.client.util.db.DatabaseQueryHelper;
import com.pelnenix.bearing.databinding.AttendeeChipLayoutBinding;
import com.pelnenix.bearing.databinding.AttendeePickerLayoutBinding;
import com.pelnenix.view.EmptyListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AttendeePickerFragment extends RecyclerFragment
        implements LoaderManager.LoaderCallbacks<Cursor>, AttendeePickerView {

    AttendeePickerLayoutBinding binding;
    private AttendeesSearchRecyclerAdapter adapter;
    private AttendeePickerViewModel viewModel;

    private String searchTerm = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are restored only when there is no saved state, so after recreation the view
        // model instance kept by ViewModelProviders is not refilled from the original arguments.
        initViewModel(getArguments(), savedInstanceState == null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Covers the case where no view model was created in onCreate; data is not restored here.
        if (viewModel == null) {
            initViewModel(getArguments(), false);
        }
    }

    private void initViewModel(Bundle arguments, boolean restoreData) {
        // The empty array is the default when no arguments or parcelables exist, and it also
        // serves as the type template for toArray.
        Attendee[] immutableAttendees = new Attendee[0];
        if (arguments != null) {
            Parcelable[] parcelableAttendees = arguments.getParcelableArray(AttendeePickerViewModel.IMMUTABLE_ATTENDEES);
            if (parcelableAttendees != null) {
                immutableAttendees = SyncObject.restoreObjectFromParcelableArray(parcelableAttendees, Attendee.class).toArray(immutableAttendees);
            }
        }
        AttendeePickerViewModelFactory factory = new AttendeePickerViewModelFactory(immutableAttendees);
        // The factory is used only when no view model for this fragment exists yet; otherwise the
        // retained instance is returned.
        viewModel = ViewModelProviders.of(this, factory).get(AttendeePickerViewModel.class);
        if (restoreData){
            viewModel.restoreData(arguments);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.bind(view);
        // The adapter starts with no cursor and shows zero rows until the loader delivers.
        adapter = new AttendeesSearchRecyclerAdapter(null, viewModel);
        getRecyclerView().setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        getRecyclerView().addItemDecoration(itemDecoration);
        viewModel.onAttachView(this);
        viewModel.restoreViews();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getString(R.string.schedule_add_invitees_title));
        new EmptyListViewHolder(view).setDescriptionText(getResources().getString(R.string.schedule_add_invitees_empty_set));
        binding.searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fewer than two characters search with an empty term, the same as clearing the
                // field. For example, typing "J" searches "", while "Jo" searches "Jo". Each
                // keystroke restarts the load.
                if (s != null && s.length() >= 2) {
                    onPerformSearch(s.toString());
                } else {
                    onPerformSearch("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses an existing loader and its last result after recreation, instead of
        // querying again.
        startLoader(false, getSearchTerm());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops the view model from calling into views that no longer exist.
        viewModel.onDetachView();
    }

    @Override
    protected int getContentId() {
        return R.layout.attendee_picker_layout;
    }

    @Override
    protected Uri getListUri() {
        return AttendeeContentProvider.getUri("attendees");
    }

    public String getSearchTerm() {
        // Never returns null.
        return TextUtils.isEmpty(searchTerm) ? "" : searchTerm;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Matches the term against the first name, the last name, or the "first last" combination.
        // An empty or null part becomes a single space in the combination, so first "Ann" with a
        // null last name gives "Ann" plus two spaces.
        String personNameQuery = new StringBuilder().append("(a.first_name ")
                .append(DatabaseQueryHelper.getSingleBoundedLikeStatement())
                .append(" OR a.last_name ").append(DatabaseQueryHelper.getSingleBoundedLikeStatement())
                .append(" OR coalesce(nullif(a.first_name,''), ' ') || ' ' || coalesce(nullif(a.last_name, ''),' ') ")
                .append(DatabaseQueryHelper.getSingleBoundedLikeStatement()).append(")").toString();
        // The visibility flag is accepted in any of its three stored text forms.
        String visible = "(visible_on_attendee_list = '1' OR visible_on_attendee_list = 't' OR visible_on_attendee_list = 'true') AND ";
        String selection = new StringBuilder().append(visible).append(personNameQuery).toString();
        List<String> identsList = viewModel.getAttendeesIdent();
        // Both the attendees already held by the view model and the current user are excluded from
        // the results.
        identsList.add(User.getInstance().getIdent());
        StringBuilder excludedIdents = new StringBuilder();
        for (int i = 0; i < identsList.size(); i++) {
            if (i > 0) {
                excludedIdents.append(",");
            }
            // Each ident is escaped as an SQL literal and joined with commas, so idents A and B
            // give 'A','B'. The user's ident is always added, so the NOT IN list is never empty.
            excludedIdents.append(DatabaseUtils.sqlEscapeString(String.valueOf(identsList.get(i))));
        }
        selection = new StringBuilder().append(selection)
                .append("AND a.ident NOT IN (").append(excludedIdents.toString()).append(")")
                .toString();

        String searchTerm = null;
        if (args != null) {
            searchTerm = args.getString("searchTerm", "");
        }
        // An empty term is passed through unchanged; a non-empty one is wrapped by
        // getBoundedLikeValue.
        String searchValue = TextUtils.isEmpty(searchTerm) ? searchTerm : DatabaseQueryHelper.getBoundedLikeValue(searchTerm);
        String[] selectionArgs = new String[]{searchValue};
        // Rows are sorted case-insensitively by first name, then last name, then suffix, with null
        // values treated as ''.
        return new CursorLoader(getContext(), getListUri(),
                AttendeeContentProvider.getProjection(Attendee.COLUMNS),
                selection, selectionArgs, "COALESCE(a.first_name,'') COLLATE NOCASE ASC, COALESCE(a.last_name,'') COLLATE NOCASE ASC, COALESCE(a.suffix,'') COLLATE NOCASE ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (adapter != null) {
            adapter.swapCursor(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (adapter != null) {
            // On reset the adapter drops the cursor and shows zero rows, so the old cursor is no
            // longer read.
            adapter.swapCursor(null);
        }
    }

    public void onPerformSearch(String searchText) {
        // The term is stored so that getSearchTerm returns it on later loads.
        searchTerm = searchText;
        adapter.setSearchTerm(searchText);
        startLoader(true, searchText);
    }

    private void startLoader(boolean restart, String term) {
        Bundle bundle = new Bundle();
        bundle.putString("searchTerm", term);
        // restartLoader discards the previous query and runs a new one with the new term;
        // initLoader keeps an existing loader and its result.
        if (restart) {
            getLoaderManager().restartLoader(R.id.cc_add_attendees_loader, bundle, this);
        } else {
            getLoaderManager().initLoader(R.id.cc_add_attendees_loader, bundle, this);
        }
    }

    @Override
    public void addAttendeeToView(Attendee attendee, boolean removable) {
        AttendeeChipLayoutBinding chipLayoutBinding = AttendeeChipLayoutBinding.inflate(LayoutInflater
                .from(getContext()), binding.attendeesField, false);
        chipLayoutBinding.setAttendee(attendee);
        chipLayoutBinding.setIsRemovable(removable);
        chipLayoutBinding.setViewModel(viewModel);
        int lastChildIndex = binding.attendeesField.getChildCount() - 1;
        // The chip goes just before the current last child, so that child stays last. For example,
        // three children give index 2, while zero or one child gives index 0.
        int newChildIndex = lastChildIndex <= 0 ? 0 : lastChildIndex;
        binding.attendeesField.addView(chipLayoutBinding.getRoot(), newChildIndex);
    }

    @Override
    public void removeAttendeeFromView(View removeView) {
        binding.attendeesField.removeView(removeView);
    }

    @Override
    public void clearSearchView() {
        // Clearing the text fires the text watcher, which then searches with an empty term.
        binding.searchField.setText("");
    }

    @Override
    public void reloadList() {
        // The field text goes straight to onPerformSearch, without the two-character minimum that
        // the text watcher applies.
        onPerformSearch(binding.searchField.getText().toString());
    }

    public ArrayList<Attendee> getSelectedAttendees() {
        // Returns null before the view model exists; the activity puts this value directly into
        // its result intent.
        if (viewModel != null) {
            return viewModel.getSelectedAttendees();
        }
        return null;
    }
}
