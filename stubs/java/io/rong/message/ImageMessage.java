// Stand-in for RongCloud IMLib 2.x (not served by any registry): a picture message body (file:// uris).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {

    private final Uri thumUri;

    private ImageMessage(Uri thumUri) {
        this.thumUri = thumUri;
    }

    /**
     * localUri is dropped; the SDK keeps it.
     */
    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return new ImageMessage(thumUri);
    }

    public Uri getThumUri() {
        return thumUri;
    }
}
