/*
 * A Creative subtype whose only behaviour is reporting CreativeKind.LINEAR, the value
 * Ad.getCreativesOfKind matches on.
 */
package com.purplebrain.adbuddiz.sdk.vast.response.creative;

import com.purplebrain.adbuddiz.sdk.vast.response.ad.Ad;

import org.w3c.dom.Node;

public final class LinearCreative extends Creative
{
  protected LinearCreative(Ad paramAd, Node paramNode)
  {
    super(paramAd, paramNode);
  }

  @Override
  public final int getKind()
  {
    return CreativeKind.LINEAR;
  }
}
