package app.view.document;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import app.view.R;

/**
 * Displays an HTML document, with an optional page header.
 * Supports images, anchors, and internal/external links. See the docs for
 * each for details.
 * <p>
 * The view is a pre-defined scrollable layout; the document is the only content,
 * with an optional document title above it.
 */
public class DocumentView extends FrameLayout {

    private ScrollView scrollView;
    private TextView titleView;
    private TextView contentView;

    private LinkClickListener defaultClickHandler;
    private String loadingText;

    private AsyncTask loadTask;
    /**
     * Set by setContent and cleared on the next layout pass, so the load listener fires once per
     * loaded document, after layout.
     */
    private boolean contentPending = false;
    /**
     * The content set last; its anchors are recorded on the layout pass after setContent.
     */
    private Spanned pendingContent;
    private OnContentLoadListener contentLoadListener;
    private OnInternalLinkListener internalLinkListener;
    /**
     * Maps an anchor name to the pixel top of its line within contentView. Rebuilt on the
     * layout pass after each setContent. Duplicate names keep whichever anchor is stored last.
     */
    private Map<String, Integer> anchorOffsets = new HashMap<>();

    public DocumentView(Context context) {
        this(context, null);
    }

    public DocumentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DocumentView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DocumentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Inflates with attachToRoot true, so the ids below are found among this view's children.
        LayoutInflater.from(getContext()).inflate(R.layout.tic_view_document, this, true);

        scrollView = findViewById(R.id.scroll_container);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);

        // makes the links in the content clickable
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(loadingText);
    }

    /**
     * Scroll to the target anchor within the document, if anchors are in
     * use. Returns true if the anchor was found, false otherwise.
     */
    public boolean scrollToAnchor(String anchorName, int additionalOffsetPx) {
        Integer offset = anchorOffsets.get(anchorName);

        if (offset == null) {
            return false;
        }

        // Offsets are measured inside contentView, so its top is added, and additionalOffsetPx
        // leaves that much space above the anchor. Example: top 120, offset 300, additional 40
        // scrolls to 380.
        int contentViewTop = contentView.getTop();

        scrollView.scrollTo(0, contentViewTop + offset - additionalOffsetPx);

        return true;
    }

    /**
     * Set the text color for the content
     *
     * @param color int color value
     */
    public void setContentTextColor(int color) {
        contentView.setTextColor(color);
    }

    /**
     * Sets the default handler for link clicks. If there is an {@link OnInternalLinkListener}
     * configured, it will receive clicks on internal links. Other link clicks (external links)
     * will only be handled by the default handler.
     *
     * @param handler link click handler, or null to leave external links as plain URL spans.
     *                Replaces any previous handler.
     */
    public void setDefaultClickHandler(LinkClickListener handler) {
        defaultClickHandler = handler;
    }

    /**
     * Sets the title that appears above the document
     *
     * @param title the title text
     */
    public void setDocTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Set the document title's icon, if the title supports an icon
     *
     * @param iconResId id of the icon to show in the title
     */
    public void setDocTitleIcon(int iconResId) {
        setTitleIconAt(1/*start*/, iconResId);
    }

    /**
     * Set a compound drawable next to the document title
     *
     * @param position the location of the drawable; start = 1, top = 2, end = 3, bottom = 4
     * @param iconResId the drawable res id
     */
    public void setTitleIconAt(int position, int iconResId) {
        // Each call replaces all four compound drawables, so only one icon shows at a time. Any
        // position other than 1 to 4 leaves the title unchanged.
        switch (position) {
            case 1:
                titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId, 0, 0, 0);
                break;
            case 2:
                titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, iconResId, 0, 0);
                break;
            case 3:
                titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconResId, 0);
                break;
            case 4:
                titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, iconResId);
                break;
        }
    }

    /**
     * Sets interface to receive a callback after the document's content has been loaded and rendered
     *
     * @param listener the callback interface
     */
    public void setOnContentLoadCompletedListener(OnContentLoadListener listener) {
        contentLoadListener = listener;
    }

    public void setOnInternalLinkClickedListener(OnInternalLinkListener listener) {
        internalLinkListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // the content is reported as loaded only once it has been laid out
        if (contentPending) {
            // Cleared before the callback, so a layout triggered from inside the listener does not
            // report the same content again.
            contentPending = false;
            // The offsets are read from contentView's layout, which the new text has only now.
            recordAnchorOffsets(pendingContent);

            if (contentLoadListener != null) {
                contentLoadListener.onContentLoaded(this);
            }
        }
    }

    /**
     * Sets the text color for the title
     *
     * @param color int color value
     */
    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Cancels any pending task that is loading document content. Safe to call repeatedly
     * and/or when there is no pending task.
     */
    public void cancelLoad() {
        if (loadTask != null) {
            // Interrupts the background work if it is running. A cancelled AsyncTask skips
            // onPostExecute, so the view keeps its current text.
            loadTask.cancel(true);
        }

        loadTask = null;
    }

    /**
     * Loads, parses, and displays content from a raw resource ID, replacing any
     * current content.
     * <p>
     * Cancels any currently-running load operation. The loading itself runs on a
     * background task, so this is called from the main thread.
     *
     * @param htmlResId the resource id of a raw html text resource. See {@link RawResourceLoadTask}
     */
    public void loadRawContent(int htmlResId) {
        // The old task is cancelled so its result cannot overwrite the content of this newer load.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        contentView.setText(loadingText);

        RawResourceLoadTask task = new RawResourceLoadTask(this);
        // The handler is captured now. Changing defaultClickHandler later does not affect this
        // load.
        task.setLinkHandler(defaultClickHandler);
        // execute() returns the task itself, kept so cancelLoad and later loads can stop it.
        loadTask = task.execute(htmlResId);
    }

    /**
     * Applies loaded and rendered HTML content, replacing any current content. Called on the
     * main thread once loading has finished.
     *
     * @param source the content to load
     */
    void setContent(Spanned source) {
        // Marks the content for onLayout, which notifies the load listener once this text has been
        // laid out.
        contentPending = true;
        contentView.setText(source);
        // Its anchor offsets are recorded in onLayout, once contentView has laid the text out.
        pendingContent = source;
    }

    /**
     * Calls the internal link listener if it has been registered.
     *
     * @param anchorName the target of the user's click
     */
    void notifyInternalLinkClicked(String anchorName) {
        if (internalLinkListener != null) {
            internalLinkListener.onInternalLinkClicked(this, anchorName);
        }
    }

    /**
     * Saves the offsets for any anchors in the document, by their declared name.
     */
    private void recordAnchorOffsets(Spanned source) {
        // Only a SpannableStringBuilder is scanned. For any other Spanned, the previous offsets
        // are kept.
        if (!(source instanceof SpannableStringBuilder)) {
            return;
        }

        SpannableStringBuilder sourceEditable = (SpannableStringBuilder) source;
        AnchorSpan[] anchors = sourceEditable.getSpans(0, sourceEditable.length(), AnchorSpan.class);
        Layout l = contentView.getLayout();

        // Drops anchors left over from an earlier document before the new ones are stored.
        anchorOffsets.clear();

        for (AnchorSpan anchor : anchors) {
            // Anchors with empty or null names are skipped, so scrollToAnchor never finds them.
            if (TextUtils.isEmpty(anchor.name)) {
                continue;
            }

            int start = sourceEditable.getSpanStart(anchor);
            int line = l.getLineForOffset(start);
            // The top of the line holding the anchor's first character, in pixels from the top of
            // the text.
            int offset = l.getLineTop(line);

            anchorOffsets.put(anchor.name, offset);
        }
    }

    public interface OnContentLoadListener {

        /**
         * Called when content in the {@link DocumentView} has been loaded
         * and the view has been laid out.
         * <p>
         * This will be called from the main thread, and content can be anchored
         * or scrolled in the callback.
         *
         * @param docView the view whose content has been loaded.
         */
        void onContentLoaded(DocumentView docView);
    }

    public interface OnInternalLinkListener {

        /**
         * Called when an internal link within the rendered content is clicked.
         *
         * @param docView              the view containing the link
         * @param targetIdentifier the target of the link (host and path of its URL)
         */
        void onInternalLinkClicked(DocumentView docView, String targetIdentifier);
    }
}
