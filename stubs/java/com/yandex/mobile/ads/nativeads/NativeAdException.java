// Stand-in for the Yandex Mobile Ads SDK (a failed bind; the stand-in's binds do not fail).
package com.yandex.mobile.ads.nativeads;

public class NativeAdException extends Exception {
}
