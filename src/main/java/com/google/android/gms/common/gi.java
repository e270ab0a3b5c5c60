/*
 * Subclass of fc that passes its bytes to super; its b override returns b.a of a literal.
 */
package com.google.android.gms.common;

final class gi extends fc {
  gi(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return b.a("");
  }
}
