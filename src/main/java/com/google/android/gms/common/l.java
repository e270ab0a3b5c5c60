/*
 * Holds a static two-element b array, an m then an n, each constructed from b.a("") when l
 * initializes.
 */
package com.google.android.gms.common;

final class l
{
  static final b[] a = { new m(b.a("")), new n(b.a("")) };
}
