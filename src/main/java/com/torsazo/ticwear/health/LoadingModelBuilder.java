package com.torsazo.ticwear.health;

/**
 * Empty interface; it adds no methods and only tags the loading row's model type.
 */
public interface LoadingModelBuilder {}
