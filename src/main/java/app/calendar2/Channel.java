/*
 * Holds one channel's text fields, two Color values, a numeric id and a level, all fixed at
 * construction except level, which setLevel can change afterwards.
 */
package app.calendar2;

import app.calendar.Color;

public class Channel {
    private int level;
    private String name;
    private String summary;
    private String link;
    private String caption;
    private String detail;
    /**
     * Primary and fallback Color values; this class stores both as given and does not choose
     * between them.
     */
    private Color ads, fallbackAds;
    private int id;

    public Channel(String name, String summary, String link, String caption, String detail, Color ads, Color fallbackAds, int id, int level) {
        this.name = name;
        this.summary = summary;
        this.link = link;
        this.caption = caption;
        this.detail = detail;
        this.ads = ads;
        this.fallbackAds = fallbackAds;
        this.id = id;
        setLevel(level);
    }

    public String getName() {
        return name;
    }

    /**
     * The only mutator; every other field has no setter after construction.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public String getSummary() {
        return summary;
    }

    public String getLink() {
        return link;
    }

    public String getCaption() {
        return caption;
    }

    public Color getAds() {
        return ads;
    }

    public Color getFallbackAds() {
        return fallbackAds;
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }
}
