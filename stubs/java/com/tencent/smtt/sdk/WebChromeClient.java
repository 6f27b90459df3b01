// Stand-in for the Tencent X5 (TBS) SDK (not served by any registry): chrome callbacks (the app overrides none).
package com.tencent.smtt.sdk;

public class WebChromeClient {
}
