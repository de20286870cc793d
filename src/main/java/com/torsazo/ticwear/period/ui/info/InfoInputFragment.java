/*
 * Base for the input steps: one layout whose message and two buttons switch between an ask state
 * and a fallback state. In the ask state the title is shown, with a help icon link when a help key
 * exists. There, positive opens the subclass's input dialog and negative moves to the fallback
 * state. In the fallback state the fallback message shows, negative is hidden and positive saves
 * the subclass default. Subclasses write to the InfoCache given by the flow and call finishStep to
 * advance.
 */
package com.torsazo.ticwear.period.ui.info;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torsazo.ticwear.period.HelpActivity;
import com.torsazo.ticwear.period.R;

import ticwear.design.widget.FloatingActionButton;

public abstract class InfoInputFragment extends StepFragment {
    TextView textPageCount;
    TextView textMessage;
    FloatingActionButton btnPositive;
    TextView textPositive;
    LinearLayout btnGroupPositive;
    FloatingActionButton btnNegative;
    TextView textNegative;
    LinearLayout btnGroupNegative;

    Unbinder unbinder;

    private InfoCache infoCache;

    /**
     * False is the ask state and true the fallback state; it is reset on every view creation.
     */
    private boolean nextStepShown = false;
    private PromptContent prompt;

    /**
     * The flow sets this before the view exists, so it is stored and applied on the next refresh.
     */
    private Pair<Integer, Integer> pageCount;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields; a second unbind throws IllegalStateException from the binding.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        // ButterKnife finds InfoInputFragment_ViewBinding, which fills the view fields and click
        // handlers.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setProgress(int now, int total) {
        pageCount = Pair.create(now, total);
    }

    void onNegativeClicked() {
        nextStepShown = true;
        refreshViews();
    }

    void onPositiveClicked() {
        if (nextStepShown) {
            saveDefault();
        } else {
            showInputDialog();
        }
    }

    protected InfoCache getInfoCache() {
        return infoCache;
    }

    private void refreshViews() {
        baseRefreshViews();
        if (nextStepShown) {
            textMessage.setText(prompt.message);
            textPositive.setText(R.string.period_info_button_go_next);
            btnGroupNegative.setVisibility(View.GONE);
        } else {
            if (prompt.helpKey != null) {
                textMessage.setText(addHelpLink(prompt.title, prompt.helpKey));
                // The movement method is what lets the ClickableSpan in the help link receive
                // taps.
                textMessage.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                textMessage.setText(prompt.title);
            }
            textPositive.setText(R.string.period_info_button_input);
            btnPositive.setImageResource(R.drawable.tic_ic_btn_next);

            btnGroupNegative.setVisibility(View.VISIBLE);
            textNegative.setText(prompt.negativeText);
            btnNegative.setImageResource(R.drawable.guide_icn_skip);
        }
    }

    @Override
    public boolean isSkippable() {
        // Every input step counts toward the page numbers shown by the flow.
        return true;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // buildPrompt runs here because subclasses call getString, which needs an attached
        // context.
        prompt = buildPrompt();
        nextStepShown = false;

        refreshViews();
    }

    private void baseRefreshViews() {
        Pair<Integer, Integer> p = this.pageCount;
        // Null when setProgress was never called, for example outside the flow, and the counter is
        // then hidden; for the second input step this formats now 2 and total 3.
        if (p != null) {
            textPageCount.setText(getString(R.string.period_info_page_count, p.first, p.second));
            textPageCount.setVisibility(View.VISIBLE);
        } else {
            textPageCount.setVisibility(View.GONE);
        }
    }

    protected abstract void saveDefault();

    protected abstract PromptContent buildPrompt();

    protected abstract void showInputDialog();

    public void setInfoCache(InfoCache infoCache) {
        this.infoCache = infoCache;
    }

    /**
     * Texts for one step: the title for the ask state, negativeText for the skip button, message
     * for the fallback state, and an optional help key that adds a help link.
     */
    static class PromptContent {
        final String title;
        final String negativeText;
        final String message;
        final String helpKey;

        PromptContent(String title, String negativeText, String message) {
            this(title, negativeText, message, null);
        }

        PromptContent(String title, String negativeText, String message, String helpKey) {
            this.title = title;
            this.negativeText = negativeText;
            this.message = message;
            this.helpKey = helpKey;
        }
    }

    private CharSequence addHelpLink(String title, String help) {
        Drawable drawable = getDrawable(R.drawable.guide_icn_help);
        // ImageSpan sizes itself from the drawable bounds, so they are set to the drawable's
        // intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        SpannableStringBuilder sb = new SpannableStringBuilder(title);
        sb.append(' ');
        // U+FFFC, the object replacement character, is the one-character placeholder that the
        // image and click spans cover.
        sb.append("\uFFFC");

        // start and end cover only that last character; a title "Abc" gives 4 to 5.
        int start = sb.length() - 1;
        int end = sb.length();
        sb.setSpan(new ImageSpan(drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens help on the entry named by the step's help key, such as period-cycle.
                HelpActivity.start(requireContext(), "com.torsazo.period.action.HELP_DICT", help);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }
}
