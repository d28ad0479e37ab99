/*
 * Stores one goods row through CacheDbHelper, then ages it by rewriting its insertDate in t_goods
 * directly, first to 11 and then to 13 hours ago. getCinemaGoods must still return the row at 11
 * hours, and at 13 hours must return null rather than an empty list.
 */
package com.belsalix.tuangou.server.db.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.google.gson.Gson;

/** Cached goods are served for twelve hours, then dropped. */
@RunWith(RobolectricTestRunner.class)
public class CacheLifetimeTest {

	private static String hoursAgo(int hours) {
		// Gives local time as yyyy-MM-dd HH:mm:ss. The long literal makes the product long, so
		// large hour counts cannot overflow int; for example, 13 hours moves the time back
		// 46,800,000 ms.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - hours * 3600000L));
	}

	@Test
	public void goodsExpireAfterTwelveHours() {
		CacheDbHelper cache = CacheDbHelper.getInstance(RuntimeEnvironment.getApplication());
		List<CinemaGoodInfo> goods = new ArrayList<CinemaGoodInfo>();
		// Gson builds the goods from JSON that sets only goodsId and goodsName.
		goods.add(new Gson().fromJson("{goodsId:'5001',goodsName:'2D'}", CinemaGoodInfo.class));
		cache.addGoods("1009", "10", goods);
		assertEquals(1, cache.getCinemaGoods("1009", null).size());

		SQLiteDatabase db = cache.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("insertDate", hoursAgo(11));
		// Only the rows of cinema 1009 are aged.
		db.update("t_goods", values, "cinemaId = ?", new String[] { "1009" });
		assertEquals(1, cache.getCinemaGoods("1009", null).size());

		db = cache.getWritableDatabase();
		values.put("insertDate", hoursAgo(13));
		db.update("t_goods", values, "cinemaId = ?", new String[] { "1009" });
		assertNull(cache.getCinemaGoods("1009", null));
	}
}
