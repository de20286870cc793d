package com.torsazo.health.common.data.pojo;

/**
 * A record handed to the health session's restorer (BandDataSync.insertRecord), such as the
 * user's {@link UserProfile}.
 */
public class HealthRecord {
}
