// Stands in for the old WeChat SDK's WXMediaMessage: a message to share (title, description and the shared object).
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    /** What a message carries, e.g. a WXWebpageObject. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public final IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
