/*
 * Base activity that sets the subclass's content layout and uses that layout's R.id.toolbar as the
 * action bar.
 */
package com.pelnenix.bearing.widget;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pelnenix.bearing.R;

public abstract class BaseToolbarActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(specifyContentViewId());
        // This must follow setContentView, since the toolbar is looked up in the layout just set.
        setActionBar(findViewById(R.id.toolbar));
    }

    protected abstract int specifyContentViewId();

    protected void showUpButton() {
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onNavigateUp() {
        // Up navigation behaves exactly like Back.
        onBackPressed();
        return true;
    }
}
