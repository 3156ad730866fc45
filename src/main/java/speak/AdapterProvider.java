package speak;

import app.list.LyricAdapter;
import injection.Preconditions;
import injection.ScopedProvider;

public final class AdapterProvider implements ScopedProvider<LyricAdapter> {
    /**
     * Returns the module's adapter after a not-null check.
     */
    public static LyricAdapter provideAdapter(SpeakModule module) {
        return Preconditions.checkNotNull(module.createAdapter());
    }
}
