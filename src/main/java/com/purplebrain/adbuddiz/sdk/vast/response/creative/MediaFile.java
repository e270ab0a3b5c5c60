/*
 * A view over a media file element tied to its owning Creative. Each getter reads the node again
 * on every call, and nothing is cached.
 */
package com.purplebrain.adbuddiz.sdk.vast.response.creative;

import android.annotation.SuppressLint;

import com.purplebrain.adbuddiz.sdk.util.XmlUtils;

import org.w3c.dom.Node;

@SuppressLint({"NewApi" })
public final class MediaFile
{
  public Creative creative;
  private Node node;

  public MediaFile(Creative paramCreative, Node paramNode)
  {
    this.creative = paramCreative;
    this.node = paramNode;
  }

  public final DeliveryType getDelivery()
  {
    DeliveryType localDeliveryType;
    try
    {
      // Any Throwable raised while reading or mapping the delivery attribute yields
      // DeliveryType.UNKNOWN instead of propagating.
      localDeliveryType = DeliveryType.fromValue(XmlUtils.attributeText(this.node, "delivery"));
    }
    catch (Throwable localThrowable)
    {
      localDeliveryType = DeliveryType.UNKNOWN;
    }
    return localDeliveryType;
  }

  public final String getType()
  {
    return XmlUtils.attributeText(this.node, "type");
  }

  public final Integer getWidth()
  {
    return XmlUtils.childInteger(this.node, "width");
  }

  public final Integer getHeight()
  {
    return XmlUtils.childInteger(this.node, "height");
  }

  public final Integer getBitrate()
  {
    return XmlUtils.childInteger(this.node, "bitrate");
  }

  public final String getUrl()
  {
    // The URL is the element's whole text content, passed through XmlUtils.trimText.
    return XmlUtils.trimText(this.node.getTextContent());
  }
}
