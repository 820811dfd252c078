/*
 * Plugs WarehousingAppointmentStorageEnum into EnumSerializer: the class is returned for the
 * generic machinery, and names map back to constants by valueOf, which throws
 * IllegalArgumentException when no constant matches.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehousingAppointmentStorageEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class WarehousingAppointmentStorageEnumSerializer extends EnumSerializer<WarehousingAppointmentStorageEnum> {
    @Override
    public WarehousingAppointmentStorageEnum getEnumByName(String name) {
        return WarehousingAppointmentStorageEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return WarehousingAppointmentStorageEnum.class;
    }
}
