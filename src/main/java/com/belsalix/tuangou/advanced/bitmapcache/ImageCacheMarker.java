/*
 * Empty public class with no fields or methods.
 */
package com.belsalix.tuangou.advanced.bitmapcache;

public final class ImageCacheMarker {
}
