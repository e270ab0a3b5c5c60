/*
 * Subclass of fc; its b override returns what b.a gives for a fixed literal, in place of the
 * constructor's bytes.
 */
package com.google.android.gms.common;

final class gf extends fc {
  gf(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return b.a("");
  }
}
