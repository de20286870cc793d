// Stand-in for the maker's analytics library (event upload). Analytics is a no-op here.
package support.core.analytics.event;

/** A switch turned on or off. */
public class SwitchEvent extends Event {

    public void setValue(String value) {
    }
}
