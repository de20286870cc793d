package com.torsazo.health.common.data.pojo;

import java.util.Calendar;

/**
 * The user's body profile from the account: gender code (1 male, 0 female), height in cm, weight
 * in kg, birthday ("yyyy.MM.dd") and the age in whole years it gives today. Values the account
 * lacks or holds in another form are 0.
 */
public class UserProfile extends HealthRecord {
    public final int gender;
    public final float height;
    public final float weight;
    public final String birthday;
    public final int age;

    public UserProfile(int gender, float height, float weight, String birthday) {
        this.gender = gender;
        this.height = height;
        this.weight = weight;
        this.birthday = birthday;
        this.age = ageOf(parseBirthday(birthday), Calendar.getInstance());
    }

    /** The profile of the account's values; gender is "FEMALE" or "MALE". */
    public static UserProfile create(String gender, String height, String weight, String birthday) {
        return new UserProfile("FEMALE".equals(gender) ? 0 : 1, parse(height), parse(weight),
                birthday);
    }

    /** The profile of the account's values, given in the order gender, birthday, height, weight. */
    public static UserProfile of(String gender, String birthday, String height, String weight) {
        return create(gender, height, weight, birthday);
    }

    /** The profile of the account's values, given in the order gender, birthday, height, weight. */
    public static UserProfile from(String gender, String birthday, String height, String weight) {
        return create(gender, height, weight, birthday);
    }

    /** The birthday as a calendar, or null when it is empty or not a "yyyy.MM.dd" date. */
    public static Calendar parseBirthday(String birthday) {
        return DateParser.toCalendar(birthday);
    }

    private static int ageOf(Calendar birth, Calendar now) {
        if (birth == null || birth.after(now)) {
            return 0;
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        if (nowMonth < birthMonth || (nowMonth == birthMonth
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    private static float parse(String number) {
        if (number == null) {
            return 0;
        }
        try {
            return Float.parseFloat(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
