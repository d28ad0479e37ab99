/*
 * Empty Serializable type; the fixed serialVersionUID pins the version its serialized form
 * carries.
 */
package com.belsalix.tuangou.vo;

import java.io.Serializable;

/**
 * The "resource" object some replies carry. No screen reads its contents, so it holds none; it is
 * Serializable because the results holding it are.
 */
public class Resource implements Serializable
{
	private static final long serialVersionUID = 1L;
}
