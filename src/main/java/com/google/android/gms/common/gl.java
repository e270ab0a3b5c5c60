/*
 * Static two-element array holding a gm and a gn, each built from b.a of a literal.
 */
package com.google.android.gms.common;

final class gl {
  static final b[] a = { new gm(b.a("")), new gn(b.a("")) };
}
