/*
 * Holds a market and a raw referrer query string, and reads named parameters from it by treating
 * it as the query of a placeholder URL. Every getter re-parses on each call and returns null, or
 * false, when parsing throws.
 */
package com.raldavio.api;

import abcd.ApiProvider;

import android.net.Uri;

import androidx.annotation.Keep;

@Keep
public class MarketReferrer {

    private final Market market;
    private final String url;

    public MarketReferrer(Market market, String url) {
        super();

        this.market = market;
        this.url = url;
    }

    private Uri getUri() {
        return Uri.parse("http://link?" + url);
    }

    public String getCampaign() {
        try {
            String campaign = getUri().getQueryParameter("utm_campaign");
            // The literal "(not set)" is mapped to null, so callers see one value for absent.
            return "(not set)".equals(campaign) ? null : campaign;
        } catch (Throwable e) {
            // ignore
        }

        return null;
    }

    public Market getMarket() {
        return market;
    }

    public String getMedium() {
        try {
            String medium = getUri().getQueryParameter("utm_medium");
            return "(not set)".equals(medium) ? null : medium;
        } catch (Throwable e) {
            // ignore
        }

        return null;
    }

    public String getSource() {
        try {
            String source = getUri().getQueryParameter("utm_source");
            return "(not set)".equals(source) ? null : source;
        } catch (Throwable e) {
            // ignore
        }

        return null;
    }

    /**
     * Unlike the other three getters, there is no "(not set)" check here, so that text is returned
     * as is.
     */
    public String getTerm() {
        try {
            return getUri().getQueryParameter("utm_term");
        } catch (Throwable e) {
            // ignore
        }

        return null;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True whenever the parameter is present, whatever its value, including an empty one.
     */
    public boolean isPcampaignid() {
        try {
            String pcampaignid = getUri().getQueryParameter("pcampaignid");
            return pcampaignid != null;
        } catch (Throwable e) {
            // ignore
        }

        return false;
    }

    @Override
    public String toString() {
        return ApiProvider.getInstance().describeAny(this);
    }
}
