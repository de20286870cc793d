/*
 * Opens the body sensor permission dialog, with its rationale and settings explanation texts, as
 * soon as the activity is created, and finishes once the dialog reports back.
 */
package com.torsazo.ticwear.heartrate;

import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;

import lib.health.app.permission.PermissionRequest;

/**
 * Requests the body sensor permission and finishes when the request is done.
 */
public class RequestPermissionActivity extends WearableActivity {
    private static final String[] bodySensorPermissions = {
            android.Manifest.permission.BODY_SENSORS
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionRequest dialog = PermissionRequest.with(this);

        dialog.setRationale(HeartRateStringIds.permission_rationale_notify);
        dialog.setSettingExplain(HeartRateStringIds.permission_setting_explain);
        // The callback ignores the result, so the activity finishes whether or not the permission
        // was granted.
        dialog.request(bodySensorPermissions, permissions -> finish());
    }
}
