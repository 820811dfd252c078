/*
 * Supplies EnumSerializer with ArchiveStatusEnum: getEnumByName resolves by exact constant name
 * through valueOf, which throws for a name no constant has.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.archive.enumtype.ArchiveStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class ArchiveStatusEnumSerializer extends EnumSerializer<ArchiveStatusEnum>{
    @Override
    public ArchiveStatusEnum getEnumByName(String name) {
        return ArchiveStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return ArchiveStatusEnum.class;
    }
}
