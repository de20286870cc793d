package analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the analytics library's event payload: named values in the order put.
 */
public class JsonObject {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public JsonObject put(String name, Object value) {
        values.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
