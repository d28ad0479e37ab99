// Stand-in for the Umeng feedback SDK (com.umeng.fb): how a new feedback reply would be announced.
package com.umeng.fb;

public enum NotificationType {
	AlertDialog, Notification
}
