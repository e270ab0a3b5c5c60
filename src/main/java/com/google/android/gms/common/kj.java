/*
 * Holds a static two-element b array, a kk then a kl, each constructed from b.a("") when the class
 * initializes.
 */
package com.google.android.gms.common;

final class kj
{
  static final b[] a = { new kk(b.a("")), new kl(b.a("")) };
}
