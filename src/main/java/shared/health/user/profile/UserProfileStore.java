/*
 * Builds a UserProfile from the gender, height, weight and birthday that AccountInfo holds for the
 * application context, reading them afresh on every getProfile call.
 */
package shared.health.user.profile;

import android.content.Context;

import com.torsazo.health.common.data.pojo.UserProfile;
import com.torsazo.wear.info.AccountInfo;

/**
 * The wearer's profile (gender, height, weight, birthday) as the account app keeps it.
 */
public class UserProfileStore {
    private final Context context;

    private UserProfileStore(Context context) {
        // Keeping the application context means the store never holds on to a shorter-lived caller
        // context such as an activity.
        this.context = context.getApplicationContext();
    }

    public static UserProfileStore getInstance(Context context) {
        // Each call returns a new store; no instance is cached.
        return new UserProfileStore(context);
    }

    public UserProfile getProfile() {
        AccountInfo account = AccountInfo.getInstance(context);
        return UserProfile.create(account.getGender(), account.getHeight(), account.getWeight(),
                account.getBirthday());
    }
}
