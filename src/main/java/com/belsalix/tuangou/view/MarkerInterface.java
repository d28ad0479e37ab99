package com.belsalix.tuangou.view;

/**
 * 记号 标签
 */
public interface MarkerInterface {
}
