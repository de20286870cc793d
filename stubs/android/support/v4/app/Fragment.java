package android.support.v4.app;

/**
 * Stand-in for the old support library's Fragment (not on Maven Central), which Glide 3's API
 * names in its overloads. This app's screens are androidx fragments, so Glide is never handed
 * one.
 */
public class Fragment {
}
