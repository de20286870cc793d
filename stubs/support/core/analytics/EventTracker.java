// Stand-in for the maker's analytics library (event upload). Analytics is a no-op here: events
// are built and dropped.
package support.core.analytics;

import support.core.analytics.event.ClickEvent;
import support.core.analytics.event.SwitchEvent;
import support.core.analytics.event.ValueEvent;

/** Makes analytics events; sending one does nothing. */
public class EventTracker {

    public ClickEvent newClickEvent() {
        return new ClickEvent();
    }

    public ValueEvent newValueEvent() {
        return new ValueEvent();
    }

    public SwitchEvent newSwitchEvent() {
        return new SwitchEvent();
    }
}
