/*
 * Gives EnumSerializer the UserCreditDelayStatus class. Names resolve with valueOf, which requires
 * an exact constant name and throws otherwise, including for a null name.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.credit.enumtype.UserCreditDelayStatus;
import com.pelsalix.model.gson.EnumSerializer;

public class UserCreditDelayStatusSerializer extends EnumSerializer<UserCreditDelayStatus>{
    @Override
    public UserCreditDelayStatus getEnumByName(String name) {
        return UserCreditDelayStatus.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return UserCreditDelayStatus.class;
    }
}
