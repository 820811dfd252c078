/*
 * Carries one RefreshViewEnum value set by the constructor; the field is public and can be
 * reassigned.
 */
package com.pelsalix.ddmb.events;

/** 
 * @ClassName: RefreshEvent 
 * @Description: For Eventbus
 */

public class RefreshEvent {

    public RefreshViewEnum refreshView;

    public RefreshEvent(RefreshViewEnum refreshView) {
        this.refreshView = refreshView;
    }

}
