// Stand-in for the Tencent X5 (TBS) SDK (not served by any registry): an SSL error of a page load.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {

    int getPrimaryError();

    String getUrl();
}
