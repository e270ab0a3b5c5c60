/*
 * A Creative subtype whose only behaviour is reporting CreativeKind.COMPANION, the value
 * Ad.getCreativesOfKind matches on.
 */
package com.purplebrain.adbuddiz.sdk.vast.response.creative;

import com.purplebrain.adbuddiz.sdk.vast.response.ad.Ad;

import org.w3c.dom.Node;

public final class CompanionCreative extends Creative
{
  protected CompanionCreative(Ad paramAd, Node paramNode)
  {
    super(paramAd, paramNode);
  }

  @Override
  public final int getKind()
  {
    return CreativeKind.COMPANION;
  }
}
