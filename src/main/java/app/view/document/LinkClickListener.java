package app.view.document;

/**
 * Interface for listeners to a links' clicks in the document view
 */
public interface LinkClickListener {
      /**
       * Receives the link's full href and the text the link covers.
       */
      void onLinkClick(String linkedResource, CharSequence linkTitle);
}
