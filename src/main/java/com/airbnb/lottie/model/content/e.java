/*
 * Holds one immutable set of stroke settings: a name, a gradient type, color and opacity values,
 * start and end points, a width, a line cap and join, a float miter limit, a dash list and a
 * further value, all fixed in the constructor. One-letter accessors return each setting.
 * a(drawable, layer) builds a new content object from the given drawable and layer plus this
 * instance.
 */
package com.airbnb.lottie.model.content;

import java.util.List;

public class e implements b_2 {
  private final String a;
  private final GradientType b;
  private final com.airbnb.lottie.s.i.c_2 c;
  private final com.airbnb.lottie.s.i.d d;
  private final com.airbnb.lottie.s.i.f e;
  private final com.airbnb.lottie.s.i.f f;
  private final com.airbnb.lottie.s.i.b_2 g;
  private final ShapeStroke.LineCapType h;
  private final ShapeStroke.LineJoinType i;
  private final float j;
  private final List<com.airbnb.lottie.s.i.b_2> k;
  private final com.airbnb.lottie.s.i.b_2 l;

  /**
   * Each argument is stored as given, with no null or range checks, and the dash list is kept by
   * reference.
   */
  public e(
      String name,
      GradientType gradientType,
      com.airbnb.lottie.s.i.c_2 color,
      com.airbnb.lottie.s.i.d opacity,
      com.airbnb.lottie.s.i.f startPoint,
      com.airbnb.lottie.s.i.f endPoint,
      com.airbnb.lottie.s.i.b_2 width,
      ShapeStroke.LineCapType capType,
      ShapeStroke.LineJoinType joinType,
      float miterLimit,
      List<com.airbnb.lottie.s.i.b_2> lineDashPattern,
      com.airbnb.lottie.s.i.b_2 dropOffset) {
    this.a = name;
    this.b = gradientType;
    this.c = color;
    this.d = opacity;
    this.e = startPoint;
    this.f = endPoint;
    this.g = width;
    this.h = capType;
    this.i = joinType;
    this.j = miterLimit;
    this.k = lineDashPattern;
    this.l = dropOffset;
  }

  /**
   * Accessor letters do not follow field letters: a() returns the cap type in h, b() the value in
   * l, c() the end point in f, so match callers by return type.
   */
  public ShapeStroke.LineCapType a() {
    return h;
  }

  public com.airbnb.lottie.s.i.b_2 b() {
    return l;
  }

  public com.airbnb.lottie.s.i.f c() {
    return f;
  }

  public com.airbnb.lottie.s.i.c_2 d() {
    return c;
  }

  public GradientType e() {
    return b;
  }

  public ShapeStroke.LineJoinType f() {
    return i;
  }

  public List<com.airbnb.lottie.s.i.b_2> g() {
    return k;
  }

  public float h() {
    return j;
  }

  public String i() {
    return a;
  }

  public com.airbnb.lottie.s.i.d j() {
    return d;
  }

  public com.airbnb.lottie.s.i.f k() {
    return e;
  }

  public com.airbnb.lottie.s.i.b_2 l() {
    return g;
  }

  /**
   * Each call returns a fresh object built from the drawable, the layer and this instance; nothing
   * is cached.
   */
  @Override
  public com.airbnb.lottie.q.a.b_2 a(com.airbnb.lottie.f drawable, com.airbnb.lottie.model.layer.a_2 layer) {
    return new com.airbnb.lottie.q.a.h(drawable, layer, this);
  }
}
