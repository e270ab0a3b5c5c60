/*
 * An Ad over a Wrapper element. It reports AdType.WRAPPER and exposes the text of its VASTAdTagURI
 * child, read again on each call.
 */
package com.purplebrain.adbuddiz.sdk.vast.response.ad;

import com.purplebrain.adbuddiz.sdk.util.XmlUtils;

import org.w3c.dom.Node;

public final class WrapperAd extends Ad
{
  public WrapperAd(Node paramNode)
  {
    super(paramNode);
  }

  @Override
  public final int getAdType()
  {
    return AdType.WRAPPER;
  }

  public final String getVastAdTagUri()
  {
    return XmlUtils.childText(this.node, "VASTAdTagURI");
  }
}
