/*
 * Turns a VAST response node into Ad objects on first use. Each InLine or Wrapper element under an
 * Ad child becomes an InlineAd or a WrapperAd, and the list is cached for later calls.
 * getAdsOfType filters that cached list into a fresh list on every call.
 */
package com.purplebrain.adbuddiz.sdk.vast.response;

import android.annotation.SuppressLint;

import com.purplebrain.adbuddiz.sdk.util.XmlUtils;
import com.purplebrain.adbuddiz.sdk.vast.response.ad.Ad;
import com.purplebrain.adbuddiz.sdk.vast.response.ad.InlineAd;
import com.purplebrain.adbuddiz.sdk.vast.response.ad.WrapperAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@SuppressLint({"NewApi" })
public final class VastResponse
{
  private List ads = null;
  private Node node;

  public VastResponse(Node paramNode)
  {
    this.node = paramNode;
  }

  public final List getAds()
  {
    // Built only on the first call. Later calls return the same list instance, so any change a
    // caller makes to it persists.
    if (this.ads == null)
    {
      this.ads = new ArrayList();
      NodeList localNodeList = XmlUtils.selectNodes(this.node, "Ad/InLine | Ad/Wrapper");
      for (int i = 0; i < localNodeList.getLength(); i++)
      {
        Node localNode = localNodeList.item(i);
        Ad localAd = null;
        if ("InLine".equals(localNode.getNodeName()))
          localAd = new InlineAd(localNode);
        else if ("Wrapper".equals(localNode.getNodeName()))
          localAd = new WrapperAd(localNode);
        // Nodes with any other name are skipped rather than added as null.
        if (localAd != null)
          this.ads.add(localAd);
      }
    }
    return this.ads;
  }

  // Ads of the given type that are not part of a sequence
  public final List getAdsOfType(int paramInt)
  {
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator1 = getAds().iterator();
    while (localIterator1.hasNext())
    {
      Ad localAd = (Ad)localIterator1.next();
      // getSequence reads the enclosing element again for each ad on every call.
      if ((localAd.getAdType() == paramInt) && (localAd.getSequence() == null))
        localArrayList.add(localAd);
    }
    return localArrayList;
  }
}
