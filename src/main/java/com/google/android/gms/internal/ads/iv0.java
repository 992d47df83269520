package com.google.android.gms.internal.ads;

/**
 * Forwards {@link #EQ()} to the wrapped {@link hv0}.
 */
@jg
public final class iv0 extends gw0 {

  private final hv0 WB;

  public iv0(hv0 delegate) {
    this.WB = delegate;
  }

  @Override
  public final void EQ() {
    WB.EQ();
  }
}
