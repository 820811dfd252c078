/*
 * Checked exception whose message and detailMessage both hold the text taken from the given
 * TExceptionType.
 */
package com.pelsalix.ddmb.view.takephoto.model;

public class TException extends Exception {
    String detailMessage;

    public TException(TExceptionType type) {
        super(type.getStringValue());
        detailMessage = type.getStringValue();
    }

    public String getDetailMessage() {
        return detailMessage;
    }
}
