package com.pelsalix.model.base;

import java.util.List;

/**
 * 树形结构接口，定义了实现树形结构对象应有的方法,提供对象树的基本操作
 */
public interface TreeNode{

    /**
     * 获得表示该节点的key值
     * @return
     */
    public String key_();

    /**
     * 获得该节点名称
     * @return
     */
    public String name_();

    /**
     * 获得该节点的父节点
     * @return
     */
    public TreeNode parent_();


    /**
     * 为该节点放置父节点
     * @param node
     */
    public void putParent_(TreeNode node);


    /**
     * 获得该节点的子节点
     * @return
     */
    public List<TreeNode> children_();

}
