package android.support.wearable.complications;

/**
 * Stand-in for the Wear support library's ComplicationText (Google's Maven only): here only plain
 * text, which reads the same at any time.
 */
public class ComplicationText {
    private final CharSequence text;

    private ComplicationText(CharSequence text) {
        this.text = text;
    }

    public static ComplicationText plainText(CharSequence text) {
        return new ComplicationText(text);
    }

    @Override
    public String toString() {
        return String.valueOf(text);
    }
}
