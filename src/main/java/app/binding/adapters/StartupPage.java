/*
 * Runs ChangeBounds and ChangeTransform together, so a view's bounds and transform animate at
 * once.
 */
package app.binding.adapters;

import androidx.transition.ChangeBounds;
import androidx.transition.ChangeTransform;
import androidx.transition.TransitionSet;

public class StartupPage extends TransitionSet {

    public StartupPage() {
        setupDefaults();
    }

    private void setupDefaults() {
        setOrdering(ORDERING_TOGETHER);
        addTransition(new ChangeBounds()).addTransition(new ChangeTransform());
    }

}
