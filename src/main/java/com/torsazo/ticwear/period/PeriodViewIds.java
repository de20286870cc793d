/*
 * Holds the R.id values of five views in the record dialog; R resolves without an import because
 * it lives in this package.
 */
package com.torsazo.ticwear.period;

/**
 * View ids of the record dialog's layout (view_period_record_input).
 */
public final class PeriodViewIds {

    public static final int layout_start_date = R.id.layout_start_date;

    public static final int layout_end_date = R.id.layout_end_date;

    public static final int btn_confirm = R.id.btn_confirm;

    public static final int text_title = R.id.text_title;

    public static final int text_description = R.id.text_description;
}
