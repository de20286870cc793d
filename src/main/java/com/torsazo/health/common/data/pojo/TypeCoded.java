package com.torsazo.health.common.data.pojo;

/**
 * A type stored by its numeric code.
 */
public interface TypeCoded {
    int getTypeCode();
}
