// Stand-in for the maker's analytics library (event upload). Analytics is a no-op here.
package support.core.analytics.event;

/** A tap on an element of a page. */
public class ClickEvent extends Event {

    public void setPage(String page) {
    }

    public void setElement(String element) {
    }

    public void setValue(String value) {
    }
}
