/*
 * Supplies the fragment's LyricAdapter from SpeakModule, passed through
 * Preconditions.checkNotNull.
 */
package speak;

import app.list.LyricAdapter;
import injection.Preconditions;

public final class AdapterProvider {
    public static LyricAdapter provideAdapter(SpeakModule module) {
        return Preconditions.checkNotNull(module.createAdapter());
    }
}
