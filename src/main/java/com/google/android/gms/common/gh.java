/*
 * Subclass of fc, built from given bytes; its b override returns b.a applied to a constant
 * literal.
 */
package com.google.android.gms.common;

final class gh extends fc {
  gh(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return b.a("");
  }
}
