package com.belsalix.tuangou.view;

/**
 * 标签
 */
public interface TagInterface {
}
