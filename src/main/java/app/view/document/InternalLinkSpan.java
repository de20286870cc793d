package app.view.document;

import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Represents an internal link within a document. Clicks are passed to the
 * document view's internal link listener with the link's target.
 * <p>
 * This keeps a weak reference to the document view, so a click does nothing
 * once the document view no longer exists.
 */
class InternalLinkSpan extends ClickableSpan {

    private final WeakReference<DocumentView> viewRef;
    /**
     * Host plus path of the link's URL. It may be empty, in which case clicks are ignored.
     */
    private final String anchorName;

    InternalLinkSpan(WeakReference<DocumentView> viewRef, String anchorName) {
        this.viewRef = viewRef;
        this.anchorName = anchorName;
    }

    @Override
    public void onClick(View view) {
        // The span can outlive the view. Once the view is collected, a click does nothing.
        DocumentView docView = viewRef.get();

        if (docView == null) {
            return;
        }

        if (TextUtils.isEmpty(anchorName)) {
            return;
        }

        docView.notifyInternalLinkClicked(anchorName);
    }
}
