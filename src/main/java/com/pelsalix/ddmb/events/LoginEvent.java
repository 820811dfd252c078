/*
 * Carries one login-or-logout flag, set once by the constructor.
 */
package com.pelsalix.ddmb.events;

/** 
 * @ClassName: LoginEvent 
 */

public class LoginEvent {

    public boolean isLogin; //登入登出标志

    public LoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
