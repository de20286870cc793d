package com.torsazo.health.common.data.db;

/**
 * Marker interface for the db Uri interfaces.
 */
public interface DbContract {}
