// Stand-in for the kuaishou ad SDK splash ad (not the real library): a loaded splash ad of a code.
package com.kwad.sdk.api;

public class KsSplashScreenAd {
    public String posId;
}
