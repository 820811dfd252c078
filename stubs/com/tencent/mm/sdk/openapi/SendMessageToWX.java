// Stands in for the old WeChat SDK's SendMessageToWX: its Req asks WeChat to send a message to a chat.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        /** To a chat with a friend. */
        public static final int WXSceneSession = 0;

        public WXMediaMessage message;
        public int scene;
    }
}
