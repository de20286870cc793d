// Stand-in for the maker's analytics library (page tracking). Analytics is a no-op here.
package support.core.analytics.page;

/** Page lifecycle reports, by page name; each call is dropped. */
public class PageTracker {

    public void onPageCreate(String page) {
    }

    public void onPageStart(String page) {
    }

    public void onPageResume(String page) {
    }

    public void onPageShown(String page) {
    }

    public void onPageEvent(String page, String event) {
    }

    public void onPageHidden(String page) {
    }

    public void onPagePause(String page) {
    }

    public void onPageEnd(String page) {
    }

    public void onPageDestroy(String page) {
    }
}
