/*
 * Permission request screen that inherits all its behavior from BasePermissionsActivity.
 */
package com.torsazo.ticwear.health;

import lib.common.wear.permission.BasePermissionsActivity;

public class PermissionsActivity extends BasePermissionsActivity {}
