/*
 * Final subclass of fc that hands its constructor bytes to the superclass and answers b() with the
 * result of b.a("").
 */
package com.google.android.gms.common;

final class kg
  extends fc
{
  kg(byte[] bytes)
  {
    super(bytes);
  }
  
  @Override
  protected byte[] b()
  {
    return b.a("");
  }
}
