/*
 * An Ad over an InLine element that adds nothing except reporting AdType.INLINE.
 */
package com.purplebrain.adbuddiz.sdk.vast.response.ad;

import org.w3c.dom.Node;

public final class InlineAd extends Ad
{
  public InlineAd(Node paramNode)
  {
    super(paramNode);
  }

  @Override
  public final int getAdType()
  {
    return AdType.INLINE;
  }
}
