package com.pelsalix.ddmb.events;

/** 
 * @ClassName: HomeWarnEvent 
 * @Description: 首页报警Event
 */

public class HomeWarnEvent {


    /**
     * Carries no fields, so receivers can only react to its arrival and cannot tell one post from
     * another.
     */
    public HomeWarnEvent() {

    }

}
