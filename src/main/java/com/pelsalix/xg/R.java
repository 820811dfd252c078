package com.pelsalix.xg;

/**
 * 用于手动实现R.java的功能
 * 
 */
public final class R {
}
