package com.torsazo.wear.info;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Stand-in for the watch's account app client: the signed-in account ("account" namespace: wwid,
 * nickname, avatar, avatar_url) and the wearer's profile ("profile" namespace: gender "MALE" or
 * "FEMALE", height in cm, weight in kg, birthday "yyyy.MM.dd"), kept by {@link HostSettings}.
 * There is no sign-in on this machine: until an account is written, none is logged in.
 */
public class AccountInfo {
    private final Context context;

    private AccountInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AccountInfo getInstance(Context context) {
        return new AccountInfo(context);
    }

    public String getWwid() {
        return HostSettings.getString(context, "account", "wwid");
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getWwid());
    }

    public String getNickname() {
        return HostSettings.getString(context, "account", "nickname");
    }

    public String getAvatar() {
        return HostSettings.getString(context, "account", "avatar");
    }

    public String getAvatarUrl() {
        return HostSettings.getString(context, "account", "avatar_url");
    }

    public String getGender() {
        return HostSettings.getString(context, "profile", "gender");
    }

    public void setGender(String gender) {
        HostSettings.putString(context, "profile", "gender", gender);
    }

    public String getHeight() {
        return HostSettings.getString(context, "profile", "height");
    }

    public void setHeight(String height) {
        HostSettings.putString(context, "profile", "height", height);
    }

    public String getWeight() {
        return HostSettings.getString(context, "profile", "weight");
    }

    public void setWeight(String weight) {
        HostSettings.putString(context, "profile", "weight", weight);
    }

    public String getBirthday() {
        return HostSettings.getString(context, "profile", "birthday");
    }

    public void setBirthday(String birthday) {
        HostSettings.putString(context, "profile", "birthday", birthday);
    }

    /** The URI whose observers hear of changes to one value, e.g. ("account", "wwid"). */
    public Uri getContentUri(String path, String key) {
        return HostSettings.uri(path, key);
    }

    public void registerObserver(Uri uri, ContentObserver observer) {
        HostSettings.register(context, uri, observer);
    }

    public void unregisterObserver(ContentObserver observer) {
        HostSettings.unregister(context, observer);
    }
}
