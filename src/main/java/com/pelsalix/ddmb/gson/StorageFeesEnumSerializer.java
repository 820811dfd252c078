/*
 * Provides StorageFeesEnum to EnumSerializer. Names resolve with valueOf, so BY_DAY and BY_MONTH
 * work, while any other name, or null, throws.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.warehouse.enumtype.StorageFeesEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class StorageFeesEnumSerializer extends EnumSerializer<StorageFeesEnum>{
    @Override
    public StorageFeesEnum getEnumByName(String name) {
        return StorageFeesEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return StorageFeesEnum.class;
    }
}
