/* Stand-in for the app runtime: a JS object's entries. */
package io.dcloud.uts;

import java.util.LinkedHashMap;
import java.util.Map;

public class UTSJSONObject {
    private final Map<String, Object> entries;

    public UTSJSONObject(Map<String, Object> entries) {
        this.entries = new LinkedHashMap<>(entries);
    }

    public Map<String, Object> toMap() {
        return new LinkedHashMap<>(entries);
    }
}
