package com.pelnenix.bearing.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Written by hand in place of what the data binding compiler generates: setters store and mark the
 * binding dirty, and executeBindings applies the stored values to the views.
 */
abstract class LayoutBinding extends ViewDataBinding {

    private boolean dirty;

    LayoutBinding(View root) {
        super(null, root, 0);
        setRootTag(root);
        // Starts dirty so the first executeBindings applies the initial state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared before applying, so a setter called during applyBindings marks it dirty again.
        dirty = false;
        applyBindings();
    }

    void applyBindings() {
    }
}
