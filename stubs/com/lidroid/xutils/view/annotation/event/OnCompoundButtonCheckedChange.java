// Stands in for xUtils 2's @OnCompoundButtonCheckedChange: ViewUtils.inject makes the method
// (CompoundButton, boolean) the checked-change listener of the compound buttons with these ids.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnCompoundButtonCheckedChange {
    int[] value();
}
