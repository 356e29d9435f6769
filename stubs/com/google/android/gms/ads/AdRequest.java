// Stand-in for the ad service's AdRequest (not served by the registry): a request that AdView.loadAd
// takes. No network; the test device id changes nothing here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
