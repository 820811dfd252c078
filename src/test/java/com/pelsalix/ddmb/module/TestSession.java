package com.pelsalix.ddmb.module;

import com.pelsalix.ddmb.SignedIn;
import com.pelsalix.ddmb.ZnybActivity;

import java.util.concurrent.Callable;

import server.StandInServer;

/** Kept only until SellBoardTest uses SignedIn: the names it calls, each SignedIn's. */
public final class TestSession {

    public static final String USER = SignedIn.PROFILE;

    private TestSession() {
    }

    public static void logIn(ZnybActivity activity) {
        SignedIn.signIn();
    }

    public static void until(String what, Callable<Boolean> condition) throws Exception {
        SignedIn.until(what, condition);
    }

    public static StandInServer.Request request(String path) {
        return SignedIn.request(path);
    }

    public static String ok(String data) {
        return SignedIn.ok(data);
    }
}
