package androidx.databinding;

/**
 * The binding component the data binding runtime passes to bindings; the app's bindings need no
 * instance adapters, so it declares none.
 */
public interface DataBindingComponent {
}
