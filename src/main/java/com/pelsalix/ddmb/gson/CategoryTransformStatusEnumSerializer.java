/*
 * Supplies CategoryTransformStatusEnum to EnumSerializer: getEnumClass gives the class, and
 * getEnumByName looks the constant up by name with valueOf, which throws if none matches.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.warehouse.enumtype.CategoryTransformStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class CategoryTransformStatusEnumSerializer extends EnumSerializer<CategoryTransformStatusEnum> {
    @Override
    public CategoryTransformStatusEnum getEnumByName(String name) {
        return CategoryTransformStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return CategoryTransformStatusEnum.class;
    }
}
