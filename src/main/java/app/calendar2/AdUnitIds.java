/*
 * Maps a Country to four identifier strings, chosen once in the constructor by a switch and then
 * read through getters. Each listed country gets its own banner, interstitial, app and analytics
 * value, and any other country falls to the default set. Banner and interstitial are assigned
 * directly, while app and analytics go through their public setters, so those two can also be
 * replaced after construction.
 */
package app.calendar2;

import app.calendar.Country;

public class AdUnitIds {
    private String appId;
    private String bannerAdUnit;
    private String interstitialAdUnit;
    private String analyticsId;

    /**
     * The switch has a default branch, so every field is non-null after construction whatever
     * Country is passed; a null country instead throws before any field is set.
     */
    public AdUnitIds(Country country) {
        switch (country) {
            case INDONESIA:
                this.bannerAdUnit = "BANNER_AD_UNIT_ID_INDONESIA";
                this.interstitialAdUnit = "INTERSTITIAL_AD_UNIT_ID_INDONESIA";
                setAppId("APP_ID_INDONESIA");
                setAnalyticsId("ANALYTICS_ID_INDONESIA");
                break;
            case HIJRIYAH:
                this.bannerAdUnit = "BANNER_AD_UNIT_ID_HIJRIYAH";
                this.interstitialAdUnit = "INTERSTITIAL_AD_UNIT_ID_HIJRIYAH";
                setAppId("APP_ID_HIJRIYAH");
                setAnalyticsId("ANALYTICS_ID_HIJRIYAH");
                break;
            case MALAYSIA:
                this.bannerAdUnit = "BANNER_AD_UNIT_ID_MALAYSIA";
                this.interstitialAdUnit = "INTERSTITIAL_AD_UNIT_ID_MALAYSIA";
                setAppId("APP_ID_MALAYSIA");
                setAnalyticsId("ANALYTICS_ID_MALAYSIA");
                break;
            case SINGAPORE:
                this.bannerAdUnit = "BANNER_AD_UNIT_ID_SINGAPORE";
                this.interstitialAdUnit = "INTERSTITIAL_AD_UNIT_ID_SINGAPORE";
                setAppId("APP_ID_SINGAPORE");
                setAnalyticsId("ANALYTICS_ID_SINGAPORE");
                break;
            case BRUNEI:
                this.bannerAdUnit = "BANNER_AD_UNIT_ID_BRUNEI";
                this.interstitialAdUnit = "INTERSTITIAL_AD_UNIT_ID_BRUNEI";
                setAppId("APP_ID_BRUNEI");
                setAnalyticsId("ANALYTICS_ID_BRUNEI");
                break;
            case PHILIPPINES:
                this.bannerAdUnit = "BANNER_AD_UNIT_ID_PHILIPPINES";
                this.interstitialAdUnit = "INTERSTITIAL_AD_UNIT_ID_PHILIPPINES";
                setAppId("APP_ID_PHILIPPINES");
                setAnalyticsId("ANALYTICS_ID_PHILIPPINES");
                break;
            default:
                this.bannerAdUnit = "BANNER_AD_UNIT_ID_DEFAULT";
                this.interstitialAdUnit = "INTERSTITIAL_AD_UNIT_ID_DEFAULT";
                setAppId("APP_ID_DEFAULT");
                setAnalyticsId("ANALYTICS_ID_DEFAULT");
        }
    }

    /**
     * Returns the value picked for the constructor's country; there is no setter for it, so it
     * stays fixed for the object's life.
     */
    public String getBannerAdUnit() {
        return bannerAdUnit;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getInterstitialAdUnit() {
        return interstitialAdUnit;
    }

    public void setAnalyticsId(String analyticsId) {
        this.analyticsId = analyticsId;
    }

    public String getAppId() {
        return appId;
    }
}
