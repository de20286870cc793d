package app.view.document;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;

import java.lang.ref.WeakReference;
import java.net.URI;

/**
 * Base task type for loading, parsing, and rendering HTML content to a {@link android.text.Spanned}
 * source for a {@link DocumentView}. Requires that the source is provided as the input
 * to {@link #execute(Object[])}; the source type is dependent on the subclass.
 * <p>
 * Subclasses will implement {@link #readSource(Object)} to produce the HTML content source. Supports
 * optional {@link LinkClickListener} objects that will handle link clicks. This handler
 * <b>must be configured before calling execute()</b>
 * <p>
 * The task supports HTML but only certain tags. For example:
 * <ul>
 * <li>anchor tags <tt>&lt;a&gt;</tt> are supported</li>
 * <li>images must be drawable resources, and are not downloaded from the web</li>
 * </ul>
 * in short, read the <tt>fromHtml()</tt> documentation for supported tags and attributes.
 * <p>
 * Images are loaded as drawables from HTML image tags. The implementation for loading drawables
 * <b>expects content to only be loaded for resources that are known</b>. In short, do
 * <b><u>NOT</u></b> allow the content to specify an URL for loading - any unknown resource
 * identifier will cause an exception to be thrown.
 */
abstract class DocumentLoadTask<T> extends AsyncTask<T, Void, Spanned> {

    /**
     * Weak, so a running task does not keep a discarded view alive. Its result is then dropped.
     */
    private final WeakReference<DocumentView> viewRef;

    @SuppressLint("StaticFieldLeak")
    private final Context appContext;

    /**
     * Read in the background by rewriteLinks, so it must be set before execute().
     */
    private LinkClickListener linkHandler;

    DocumentLoadTask(DocumentView view) {
        appContext = view.getContext().getApplicationContext();
        viewRef = new WeakReference<>(view);
    }

    /**
     * Reads and returns the exact HTML content for the document.
     *
     * @param source the source to read from; this may be ignored by the implementation.
     *
     * @return the text content that is in the proper HTML format; this SHOULD NOT return null
     */
    abstract String readSource(T source);

    /**
     * Replaces link spans with anchors, with special spans that handle document-internal links,
     * or with spans that call an external handler if the link is not internal.
     *
     * @param source the content to be processed
     */
    private void rewriteLinks(SpannableStringBuilder source) {
        int length = source.length();
        URLSpan[] links = source.getSpans(0, length, URLSpan.class);

        for (URLSpan linkSpan : links) {
            int spanStart = source.getSpanStart(linkSpan);
            int spanEnd = source.getSpanEnd(linkSpan);
            String href = linkSpan.getURL();

            if (href == null) {
                continue;
            }

            // URI.create throws IllegalArgumentException for a malformed href. Such links are left as they are.
            URI uri;
            try {
                uri = URI.create(href);
            }
            catch (IllegalArgumentException e) {
                continue;
            }
            String scheme = uri.getScheme();
            String uriPath = (uri.getAuthority() != null ? uri.getAuthority() : "")
                    + (uri.getRawPath() != null ? uri.getRawPath() : "");

            if ("anchor".equals(scheme)) {
                // handle an anchor (in-document target)
                source.removeSpan(linkSpan);
                source.setSpan(new AnchorSpan(uriPath), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else if ("internal".equals(scheme) || TextUtils.isEmpty(scheme)) {
                // handle an internal link (notify the view's internal link listener on click)
                source.removeSpan(linkSpan);
                source.setSpan(new InternalLinkSpan(viewRef, uriPath), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else if (linkHandler != null) {
                // handle an external link (let configured link handler deal with it)
                source.removeSpan(linkSpan);
                // Passes the original href, not uriPath, together with the text the link covers.
                source.setSpan(new ExternalLinkSpan(linkHandler, href, source.subSequence(spanStart, spanEnd)), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    Context getAppContext() {
        return appContext;
    }

    /**
     * Converts the HTML into a {@link Spanned} object, then rewrites objects
     * inside the content.
     *
     * @see #rewriteLinks(SpannableStringBuilder)
     */
    @Override
    @SafeVarargs
    protected final Spanned doInBackground(T... sources) {
        // Only the first source is read. With none, null reaches onPostExecute and setContent.
        if (sources.length == 0) {
            return null;
        }

        final String html = readSource(sources[0]);
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                URI uri = URI.create(source);
                String scheme = uri.getScheme();
                String uriPath = (uri.getAuthority() != null ? uri.getAuthority() : "") + (uri.getRawPath() != null ? uri.getRawPath() : "");

                if ("res".equals(scheme)) {
                    return loadDrawable(uriPath);
                }

                return null;
            }
        };
        Spanned spanned;

        // The pre-24 overload takes no ImageGetter, so image tags there never reach loadDrawable.
        if (Build.VERSION.SDK_INT >= 24) {
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, imageGetter, null);
        }
        else {
            spanned = Html.fromHtml(html);
        }

        // Link and image rewriting needs a mutable SpannableStringBuilder. Other Spanned types are
        // returned unchanged.
        if (spanned instanceof SpannableStringBuilder) {
            SpannableStringBuilder ssb = (SpannableStringBuilder) spanned;
            rewriteLinks(ssb);
            replaceImageSpans(ssb);
        }

        return spanned;
    }

    /**
     * Sets the handler for links (URLSpan elements) in the document.
     * Will be wrapped by {@link ExternalLinkSpan} to create clickable links.
     * <p>
     * If not provided, external links stay plain URL spans with their
     * default behavior.
     *
     * @param handler the listener to set; null will unset it and keep
     *                the default URL span behavior
     *
     * @return the new modified task for easier chaining in initialization
     */
    public DocumentLoadTask<T> setLinkHandler(LinkClickListener handler) {
        linkHandler = handler;
        return this;
    }

    /**
     * Load a drawable resource given its resource name (not ID).
     * For internal use only; do not allow content to provide URLs or arbitrary
     * drawable resource names.
     *
     * @param resName the resource name to find
     *
     * @return Drawable, if found
     */
    private Drawable loadDrawable(String resName) {
        // getIdentifier returns 0 when no drawable has this name, which here aborts the load with
        // an exception.
        int resId = getAppContext().getResources().getIdentifier(resName, "drawable", getAppContext().getPackageName());

        if (resId == 0) {
            throw new IllegalArgumentException("Can't find drawable " + resName);
        }

        Drawable d = getAppContext().getResources().getDrawable(resId, getAppContext().getTheme());

        // Html image spans draw within the drawable's bounds, so they are set to the intrinsic
        // size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

        return d;
    }

    @Override
    protected void onPostExecute(Spanned spanned) {
        // Null once the view has been collected. The result is then discarded.
        DocumentView docView = viewRef.get();

        if (docView != null) {
            docView.setContent(spanned);
        }
    }

    /**
     * Replaces every {@link ImageSpan} in the content with one that keeps its
     * drawable and source, but is aligned to the text baseline.
     *
     * @param source the fully-loaded content with image spans to replace
     */
    private void replaceImageSpans(SpannableStringBuilder source) {
        ImageSpan[] imageSpans = source.getSpans(0, source.length(), ImageSpan.class);

        for (ImageSpan span : imageSpans) {
            int start = source.getSpanStart(span);
            int end = source.getSpanEnd(span);
            String imageSource = span.getSource();
            Drawable drawable = span.getDrawable();

            source.removeSpan(span);
            // Replaced rather than changed, because an ImageSpan's alignment is fixed when it is
            // constructed.
            source.setSpan(new ImageSpan(drawable, imageSource, ImageSpan.ALIGN_BASELINE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
