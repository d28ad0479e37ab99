/*
 * SQLiteException subclass offering a no-argument constructor and one carrying a message.
 */
package com.belsalix.tuangou.server.util;

import android.database.sqlite.SQLiteException;

public class SQLiteDatabaseLockedException1 extends SQLiteException {
	public SQLiteDatabaseLockedException1(){}
	public SQLiteDatabaseLockedException1(String error){
		super(error);
	}
}
