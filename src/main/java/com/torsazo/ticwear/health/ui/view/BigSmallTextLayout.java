/*
 * Shows a large first text, a smaller second text and a third text side by side in a
 * RelativeLayout. The constructor reads colors, sizes, a margin and two strings from the layout's
 * attributes, inflating the row and binding its three TextViews. It then applies those values,
 * which sets up the default look: large primary-colored first text and small secondary-colored
 * second and third texts. swapColors and applyTextSizes flip that look for a layout where the
 * second text is the large one.
 */
package com.torsazo.ticwear.health.ui.view;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsazo.ticwear.health.HealthStyleable;
import com.torsazo.wear.health.aw.R;
import com.torsazo.wear.util.DimensionUtils;

/**
 * The fields below hold the attribute values. They are read once in the constructor and reused by
 * swapColors and applyTextSizes.
 */
public class BigSmallTextLayout extends RelativeLayout {

	private String firstString;
	private String secondString;
	TextView firstText;
	TextView secondText;
	TextView thirdText;
	private float firstTextSize;
	private float secondTextSize;
	private float textMargin;
	private int primaryColor;
	private int secondaryColor;

	public BigSmallTextLayout(Context context) {
		this(context, null);
	}

	public BigSmallTextLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BigSmallTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		Theme theme = context.getTheme();
		TypedArray typedArray = theme.obtainStyledAttributes(attrs, HealthStyleable.BigSmallTextLayout,
				defStyleAttr, 0);
		// Attribute indices 0 to 6 are first string, primary color, first size, second string,
		// secondary color, second size and margin. The defaults are white, the common gray, 24dp,
		// 12dp and 3dp.
		if (typedArray != null) {
			primaryColor = typedArray.getColor(1, Color.WHITE);
			secondaryColor = typedArray.getColor(4, context.getResources().getColor(R.color.health_common_text_gray));
			firstTextSize = typedArray
					.getDimension(2, DimensionUtils
							.dpToPx(context, 24.0F));
			secondTextSize = typedArray
					.getDimension(5, DimensionUtils
							.dpToPx(context, 12.0F));
			textMargin = typedArray
					.getDimension(6, DimensionUtils
							.dpToPx(context, 3.0F));
			firstString = typedArray.getString(0);
			secondString = typedArray.getString(3);
			typedArray.recycle();
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		// ButterKnife.bind fills firstText, secondText and thirdText. Every setter below needs it
		// to have run first.
		ButterKnife.bind(mInflater.inflate(R.layout.item_big_small_text, this, true), this);
		firstText.setTextColor(primaryColor);
		secondText.setTextColor(secondaryColor);
		thirdText.setTextColor(secondaryColor);
		firstText.setTextSize(TypedValue.COMPLEX_UNIT_PX, firstTextSize);
		secondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondTextSize);
		thirdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondTextSize);
		// This cast needs the texts to sit directly in a RelativeLayout. The margin is truncated,
		// so 3dp at a density of 1.5 gives 4.5px and becomes 4px.
		LayoutParams firstRlp = (LayoutParams) secondText.getLayoutParams();
		firstRlp.leftMargin = (int) textMargin;
		secondText.setLayoutParams(firstRlp);
		LayoutParams secondRlp = (LayoutParams) thirdText.getLayoutParams();
		secondRlp.leftMargin = (int) textMargin;
		thirdText.setLayoutParams(secondRlp);
		setTexts(firstString, secondString);
	}

	public void setTexts(String firstString, String secondString) {
		firstText.setText(firstString);
		secondText.setText(secondString);
	}

	public void setFirstText(String firstString) {
		firstText.setText(firstString);
	}

	public void setSecondText(String secondString) {
		secondText.setText(secondString);
	}

	public void setAllTexts(String firstString, String secondString, String thirdString) {
		firstText.setText(firstString);
		secondText.setText(secondString);
		thirdText.setText(thirdString);
	}

	/**
	 * The third text keeps the secondary color, and calling this twice does not restore the
	 * original colors.
	 */
	public void swapColors() {
		firstText.setTextColor(secondaryColor);
		secondText.setTextColor(primaryColor);
	}

	/**
	 * Swaps the sizes, so the second text becomes large and the first small. The third text stays
	 * at the small size.
	 */
	public void applyTextSizes() {
		firstText.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondTextSize);
		secondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, firstTextSize);
		// The baseline now comes from the big second text, so that it is not pushed above the top.
		((LayoutParams) secondText.getLayoutParams()).removeRule(ALIGN_BASELINE);
		((LayoutParams) firstText.getLayoutParams()).addRule(ALIGN_BASELINE, R.id.second_text);
	}
}
