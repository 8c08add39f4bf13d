// Stand-in for the Google Mobile Ads service (no ad network here): every load succeeds and a shown ad is watched to the end.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    final Bundle networkExtras = new Bundle();

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            request.networkExtras.putAll(extras);
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
