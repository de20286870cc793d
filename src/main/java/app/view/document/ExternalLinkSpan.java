package app.view.document;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Represents an external hyperlink within a document.
 * <p>
 * Clicks are passed to a {@link LinkClickListener} with the URL and the link text.
 */
public class ExternalLinkSpan extends ClickableSpan {

    private LinkClickListener handler;
    private String url;
    private CharSequence text;

    ExternalLinkSpan(LinkClickListener handler, String url, CharSequence text) {
        this.handler = handler;
        this.url = url;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        // DocumentLoadTask creates this span only when a link handler is set, so handler is the
        // one given at that point.
        handler.onLinkClick(url, text);
    }
}
