package navigation;

import android.os.Bundle;

/**
 * Typed view of the upgrade dialog's argument Bundle; the key "source" (what opened the dialog)
 * defaults to "".
 */
public class UpgradeFragmentArgs {
    private String source = "";

    private UpgradeFragmentArgs() {}

    public static UpgradeFragmentArgs fromBundle(Bundle bundle) {
        UpgradeFragmentArgs result = new UpgradeFragmentArgs();
        bundle.setClassLoader(UpgradeFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("source")) {
            result.source = bundle.getString("source");
            if (result.source == null) {
                throw new IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.");
            }
        }
        return result;
    }

    public String getSource() {
        return source;
    }
}
