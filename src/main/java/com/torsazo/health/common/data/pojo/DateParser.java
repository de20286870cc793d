package com.torsazo.health.common.data.pojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Parses the dates of the account profile, stored as text in the "yyyy.MM.dd" pattern.
 */
public final class DateParser {
    private DateParser() {
    }

    /** The calendar of the date, or null when the text is empty or not such a date. */
    public static Calendar toCalendar(String date) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        format.setLenient(false);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
