// Stand-in for the Yandex Mobile Ads SDK (impression data; the stand-in reports none, null).
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
