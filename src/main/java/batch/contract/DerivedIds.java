/*
 * Tests whether a device ID starts with the derived prefix; a null ID throws.
 */
package batch.contract;

public final class DerivedIds {

    public static boolean isDerived(String deviceId) {
        return deviceId.startsWith("derived:");
    }
}
