package com.belsalix.tuangou.server.object;

import java.io.Serializable;

/**
 * The resource ids of a published feed (ResultPublishFeed.resource). Nothing reads its contents.
 */
public class Resource implements Serializable {
}
