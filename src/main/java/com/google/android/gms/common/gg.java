/*
 * Static two-element array holding a gh and a gi, each built from b.a of a literal.
 */
package com.google.android.gms.common;

final class gg {
  static final b[] a = { new gh(b.a("")), new gi(b.a("")) };
}
