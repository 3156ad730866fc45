/*
 * Abstract base for the marker layout binding. It holds an active flag and requires subclasses to
 * implement setActive.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ProMarkerBinding extends ViewDataBinding {
    protected boolean active;

    protected ProMarkerBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setActive(boolean active);

}
