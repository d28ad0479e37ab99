/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.belsalix.tuangou.server.object;

public class Goods {
}
