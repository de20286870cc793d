// Stand-in for the maker's analytics library (event upload). Analytics is a no-op here.
package support.core.analytics.event;

/** A named analytics event; {@link #send()} drops it. */
public abstract class Event {

    public void setName(String name) {
    }

    public void send() {
    }
}
