// Stand-in for the maker's analytics library (event upload). Analytics is a no-op here.
package support.core.analytics.event;

/** A reported number. */
public class ValueEvent extends Event {

    public void setValue(int value) {
    }
}
