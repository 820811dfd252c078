package com.pelsalix.app.basemodel;

public final class R {
}
