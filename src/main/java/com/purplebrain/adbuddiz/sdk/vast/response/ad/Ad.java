/*
 * Base wrapper over an InLine or Wrapper element. It reads the element's creatives, Error children
 * and Impression children on demand, and caches each list after the first read. Subclasses supply
 * only the ad type. getCreativesOfKind and VastResponse.getAdsOfType filter these lists without
 * changing them.
 */
package com.purplebrain.adbuddiz.sdk.vast.response.ad;

import android.annotation.SuppressLint;

import com.purplebrain.adbuddiz.sdk.util.XmlUtils;
import com.purplebrain.adbuddiz.sdk.vast.response.creative.Creative;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@SuppressLint({"NewApi" })
public abstract class Ad
{
  private List creatives = null;
  private List errors = null;
  private List impressions = null;
  protected Node node;

  public Ad(Node paramNode)
  {
    this.node = paramNode;
  }

  public final List getCreatives()
  {
    if (this.creatives == null)
    {
      this.creatives = new ArrayList();
      // Linear, CompanionAds and NonLinearAds elements under each Creative are passed to
      // Creative.create together with this ad. A null result is dropped.
      NodeList localNodeList = XmlUtils.selectNodes(this.node, "Creatives/Creative/Linear | Creatives/Creative/CompanionAds | Creatives/Creative/NonLinearAds");
      for (int i = 0; i < localNodeList.getLength(); i++)
      {
        Creative localCreative = Creative.create(this, localNodeList.item(i));
        if (localCreative != null)
          this.creatives.add(localCreative);
      }
    }
    return this.creatives;
  }

  public abstract int getAdType();

  // Returns a new list on each call, so callers may modify it without touching the cache.
  public final List getCreativesOfKind(int paramInt)
  {
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = getCreatives().iterator();
    while (localIterator.hasNext())
    {
      Creative localCreative = (Creative)localIterator.next();
      if (localCreative.getKind() == paramInt)
        localArrayList.add(localCreative);
    }
    return localArrayList;
  }

  public final List getErrors()
  {
    if (this.errors == null)
      this.errors = XmlUtils.childElements(this.node, "Error");
    return this.errors;
  }

  public final List getImpressions()
  {
    if (this.impressions == null)
      this.impressions = XmlUtils.childElements(this.node, "Impression");
    return this.impressions;
  }

  public final Integer getSequence()
  {
    // Not cached. The value is read from the parent of this ad's node, which for ads built by
    // VastResponse is the Ad element; null means the ad is outside any sequence.
    return XmlUtils.childInteger(this.node.getParentNode(), "sequence");
  }
}
