/*
 * Holds one immutable fill description: a name, an enabled flag, a path fill type, a color and an
 * opacity, set in the constructor. a(drawable, layer) wraps it with the given drawable and layer
 * into a new content object.
 */
package com.airbnb.lottie.model.content;

import android.graphics.Path;

public class i implements b_2 {
  private final String c;
  private final boolean a;
  private final Path.FillType b;
  private final com.airbnb.lottie.s.i.a_2 d;
  private final com.airbnb.lottie.s.i.d e;

  public i(String name, boolean fillEnabled, Path.FillType fillType, com.airbnb.lottie.s.i.a_2 color,
      com.airbnb.lottie.s.i.d opacity) {
    this.c = name;
    this.a = fillEnabled;
    this.b = fillType;
    this.d = color;
    this.e = opacity;
  }

  /**
   * Accessor letters differ from field letters: a() returns the color in d, c() the name in c, and
   * d() the opacity in e.
   */
  public com.airbnb.lottie.s.i.a_2 a() {
    return d;
  }

  public Path.FillType b() {
    return b;
  }

  public String c() {
    return c;
  }

  public com.airbnb.lottie.s.i.d d() {
    return e;
  }

  @Override public String toString() {
    return "ShapeFill{" +
        "color=" +
        ", fillEnabled=" + a +
        '}';
  }

  @Override public com.airbnb.lottie.q.a.b_2 a(com.airbnb.lottie.f drawable, com.airbnb.lottie.model.layer.a_2 layer) {
    return new com.airbnb.lottie.q.a.f(drawable, layer, this);
  }
}
