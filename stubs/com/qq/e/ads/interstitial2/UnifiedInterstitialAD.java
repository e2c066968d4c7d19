// Stand-in for the tencent ad SDK interstitial ad (not the real library); the app only names the type.
package com.qq.e.ads.interstitial2;

public class UnifiedInterstitialAD {
}
