package navigation;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.bririlix.app.audio_book_librivox.R;

/**
 * The setting graph's directions from SettingFragment: its About page.
 */
public class SettingFragmentDirections {
    private SettingFragmentDirections() {
    }

    public static NavDirections actionSettingFragment() {
        return new ActionOnlyNavDirections(R.id.action_settingFragment_to_aboutFragment);
    }
}
