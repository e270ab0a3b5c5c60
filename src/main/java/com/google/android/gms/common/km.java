/*
 * Holds a static two-element b array, a kn then a ko, both fc subclasses constructed from b.a("").
 */
package com.google.android.gms.common;

final class km
{
  static final b[] a = { new kn(b.a("")), new ko(b.a("")) };
}
