package app.view.document;

/**
 * Represents an anchor (a target for scrolling) within the HTML content.
 * Links within the document with an href of "anchor://anchorName" are turned
 * into anchors with that name; {@link DocumentView#scrollToAnchor(String, int)}
 * scrolls to them.
 */
public class AnchorSpan {

    public final String name;

    public AnchorSpan(String name) {
        this.name = name;
    }
}
