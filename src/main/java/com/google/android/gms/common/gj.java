/*
 * Static one-element array holding a single gk built from b.a of a literal.
 */
package com.google.android.gms.common;

final class gj {
  static final b[] a = { new gk(b.a("")) };
}
