// Stands in for the XG push SDK's XGPushClickedResult: a push notification the user tapped (title, content, custom JSON).
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final String title;
    private final String content;
    private final String customContent;

    XGPushClickedResult(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    /** The custom key-values of the push as a JSON object text, or null. */
    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult[title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
