/*
 * Plugs WarehousingAppointmentStatusEnum into EnumSerializer: the class is returned for the
 * generic machinery, and names map back to constants by valueOf, which throws
 * IllegalArgumentException when no constant matches.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehousingAppointmentStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class WarehousingAppointmentStatusEnumSerializer extends EnumSerializer<WarehousingAppointmentStatusEnum> {
    @Override
    public WarehousingAppointmentStatusEnum getEnumByName(String name) {
        return WarehousingAppointmentStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return WarehousingAppointmentStatusEnum.class;
    }
}
