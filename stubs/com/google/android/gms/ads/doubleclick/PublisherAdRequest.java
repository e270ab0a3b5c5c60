// Stand-in for the Play services DoubleClick ad request: asks for nothing.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {
    public static class Builder {
        public PublisherAdRequest a() {
            return new PublisherAdRequest();
        }
    }
}
