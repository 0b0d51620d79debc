package androidx.databinding;

/**
 * Written by hand in place of what the data binding compiler generates: this app has no binding adapters.
 */
public interface DataBindingComponent {
}
