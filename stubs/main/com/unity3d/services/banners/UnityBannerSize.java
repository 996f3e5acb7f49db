// Stand-in for Unity Ads' banner size (see UnityAds).
package com.unity3d.services.banners;

public class UnityBannerSize {
    public UnityBannerSize(int width, int height) {
    }
}
