/*
 * Immutable description of a purchasable product: market, id, subscription flag, price in
 * micro-units and currency code; toString is delegated to the provider's describeAny.
 */
package com.raldavio.api;

import abcd.ApiProvider;

import androidx.annotation.Keep;

@Keep
public class InAppProduct {

    private final boolean isSubscription;
    /**
     * Price multiplied by one million, kept as a long; getPrice scales it back.
     */
    private final long priceInMicros;
    private final String productId;
    private final String currencyCode;
    private final Market market;

    public InAppProduct(Market market, String productId, boolean isSubscription, long priceInMicros, String currencyCode) {
        super();

        this.productId = productId;
        this.priceInMicros = priceInMicros;
        this.currencyCode = currencyCode;
        this.market = market;
        this.isSubscription = isSubscription;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public Market getMarket() {
        return market;
    }

    /**
     * Converts micros to whole units, e.g. 1990000 gives 1.99; the double cast keeps the fraction
     * that long division would drop.
     */
    public double getPrice() {
        return (double)priceInMicros / 1000000d;
    }

    public long getPriceInMicros() {
        return priceInMicros;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isSubscription() {
        return isSubscription;
    }

    @Override
    public String toString() {
        return ApiProvider.getInstance().describeAny(this);
    }
}
