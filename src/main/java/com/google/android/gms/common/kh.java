/*
 * Holds a static one-element b array containing a ki built from b.a(""), filled once when the
 * class initializes.
 */
package com.google.android.gms.common;

final class kh
{
  static final b[] a = { new ki(b.a("")) };
}
