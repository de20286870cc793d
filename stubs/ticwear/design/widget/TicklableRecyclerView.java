package ticwear.design.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the Ticwear design library's TicklableRecyclerView, a RecyclerView that also takes
 * the watch's tickle (side touch) input. This machine has no tickle sensor, so it is a plain
 * RecyclerView.
 */
public class TicklableRecyclerView extends RecyclerView {
    public TicklableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
