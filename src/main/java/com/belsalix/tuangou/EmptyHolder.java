package com.belsalix.tuangou;

/**
 * Class that declares no fields or methods.
 */
public final class EmptyHolder
{
}
