/*
 * An exception that carries a VastError and a list of the ads it concerns. Its message embeds the
 * error code, so code 303 gives "VAST Error: 303".
 */
package com.purplebrain.adbuddiz.sdk.vast.error;

import com.purplebrain.adbuddiz.sdk.vast.response.ad.Ad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VastException extends Exception {
  /**
   * Filled by copying the given list, so later changes to the caller's list do not show up here.
   */
  public List        errors   = new ArrayList();
  public VastError response;

  private VastException (VastError paramVastError, List paramList, Throwable paramThrowable)
  {
    super(String.format("VAST Error: %d", new Object[]{Integer.valueOf(paramVastError.code)}), paramThrowable);
    this.response = paramVastError;
    this.errors.addAll(paramList);
  }

  public VastException(VastError paramVastError)
  {
    this(paramVastError, new ArrayList());
  }

  public VastException(VastError paramVastError, Ad paramAd)
  {
    this(paramVastError, Collections.singletonList(paramAd));
  }

  /**
   * This is the only constructor that records a cause. The others leave the cause unset.
   */
  public VastException(VastError paramVastError, Throwable paramThrowable)
  {
    this(paramVastError, new ArrayList(), paramThrowable);
  }

  public VastException(VastError paramVastError, List paramList)
  {
    super(String.format("VAST Error: %d", new Object[] { Integer.valueOf(paramVastError.code)}));
    this.response = paramVastError;
    this.errors.addAll(paramList);
  }
}
