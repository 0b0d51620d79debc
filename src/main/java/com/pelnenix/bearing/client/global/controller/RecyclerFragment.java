/*
 * Base fragment that inflates a subclass's content layout and gives its R.id.list RecyclerView a
 * vertical linear layout. It also shows the R.id.empty_list view while the adapter has no items
 * and hides it otherwise. Subclasses supply the layout id and a list URI, and the layout must
 * contain both ids.
 */
package com.pelnenix.bearing.client.global.controller;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnenix.bearing.R;

/**
 * Shows the list of its content layout, and its empty-list view while the list has no rows.
 */
public abstract class RecyclerFragment extends Fragment {

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentId(), container, false);
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View emptyView = view.findViewById(R.id.empty_list);
        // An adapter must already be set on the list by now, because getAdapter returns null
        // otherwise.
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only onChanged is handled, so the empty view updates after notifyDataSetChanged
                // but not after item-range notifications.
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected abstract int getContentId();

    protected abstract Uri getListUri();
}
