package com.example.pelsalix_speech;

public final class R {
}
