// Stands in for the iFlytek speech SDK's SpeechError: why a speech failed (the stand-in never fails).
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(int errorCode, String description) {
        super(description + " (" + errorCode + ")");
    }
}
