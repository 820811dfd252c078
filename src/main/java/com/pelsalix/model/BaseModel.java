/*
 * Serializable base for entities that keep their own id field and expose it through the two
 * abstract accessors.
 */
package com.pelsalix.model;

import java.io.Serializable;

/**
 * 实体基类：每个实体持有自己的 id 字段，并实现这里的 id 存取方法
 */
public abstract class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public abstract long getId();

    public abstract void setId(long id);
}
