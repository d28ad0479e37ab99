/*
 * Declares an empty callback type that has no methods to implement.
 */
package com.belsalix.tuangou.view;

public abstract interface ScrollCallback
{
}
