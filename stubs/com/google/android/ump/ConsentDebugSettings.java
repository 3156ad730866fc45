// Stand-in for Google's User Messaging Platform (consent; not served by any registry here).
package com.google.android.ump;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConsentDebugSettings {
    /**
     * Stored only; unlike UMP, nothing here compares these ids with the device.
     */
    final List<String> testDeviceHashedIds;

    private ConsentDebugSettings(Builder builder) {
        testDeviceHashedIds = builder.ids;
    }

    public static class Builder {
        private final List<String> ids = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addTestDeviceHashedId(String id) {
            ids.add(id);
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(this);
        }
    }
}
