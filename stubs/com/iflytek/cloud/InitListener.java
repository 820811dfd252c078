// Stands in for the iFlytek speech SDK's InitListener: told when a SpeechSynthesizer is set up (code 0 = ready).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
