package com.torsazo.android.common.json;

/**
 * Marks a class whose public fields are read and written as JSON.
 */
public interface JsonBean {
}
