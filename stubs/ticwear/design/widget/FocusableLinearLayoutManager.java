package ticwear.design.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the Ticwear design library's FocusableLinearLayoutManager, whose rows can take the
 * tickle focus. Without a tickle sensor it lays rows out as a LinearLayoutManager. {@code j} is
 * the name the code gives its ViewHolder.
 */
public class FocusableLinearLayoutManager extends LinearLayoutManager {
    public FocusableLinearLayoutManager(Context context) {
        super(context);
    }

    /** Row holder of the focusable list. */
    public static class j extends RecyclerView.ViewHolder {
        public j(View itemView) {
            super(itemView);
        }
    }
}
