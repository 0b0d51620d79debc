package androidx.databinding;

import android.view.View;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.databinding.AttendeePickerLayoutBinding;

/**
 * Written by hand in place of what the data binding compiler generates: maps the layout that is bound
 * through DataBindingUtil.bind to its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Only the picker layout resolves to a binding here; any other layout id gives null.
        return layoutId == R.layout.attendee_picker_layout ? new AttendeePickerLayoutBinding(view) : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Only this exact root tag maps to the picker layout; any other tag gives 0.
        return "layout/attendee_picker_layout_0".equals(tag) ? R.layout.attendee_picker_layout : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
