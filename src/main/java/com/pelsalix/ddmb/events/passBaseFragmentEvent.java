/*
 * Holds one BaseFragment reference that can be passed along and swapped; the constructor sets it,
 * and the getter and setter read and overwrite that one field.
 */
package com.pelsalix.ddmb.events;

import com.pelsalix.app.framework.core.base.BaseFragment;

/**
 * @ClassName: passBaseFragmentEvent
 * @Description: transfer Combine BaseFragment
 */

public class passBaseFragmentEvent {

    BaseFragment mBaseFragment;

    public passBaseFragmentEvent(BaseFragment mBaseFragment) {
        this.mBaseFragment = mBaseFragment;
    }

    public BaseFragment getBaseFragment() {
        return mBaseFragment;
    }

    public void setBaseFragment(BaseFragment baseFragment) {
        mBaseFragment = baseFragment;
    }

}
