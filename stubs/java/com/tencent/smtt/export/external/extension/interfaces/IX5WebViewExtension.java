// Stand-in for the Tencent X5 (TBS) SDK (not served by any registry): extra settings of the X5 view.
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension {

    void setScrollBarFadingEnabled(boolean enabled);
}
