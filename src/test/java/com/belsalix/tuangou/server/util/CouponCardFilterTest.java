/*
 * Sets the order's context in the Common preferences (cinema 1001, ticket type good, film 2001,
 * price 3000, count 2). It then builds eleven coupons from permissive defaults, each changing one
 * field. filterCards must keep exactly four of them, in input order: one with no limits, one whose
 * cinema list holds 1001, one whose threshold the order meets, and one whose payLimit list holds
 * 31.
 */
package com.belsalix.tuangou.server.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.SharedPreferences;

import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.object.CouponCardInfo;
import com.google.gson.Gson;

/** The rules that decide which cash coupons an order may use. */
@RunWith(RobolectricTestRunner.class)
public class CouponCardFilterTest {

	private static CouponCardInfo card(String id, String json) {
		return new Gson().fromJson("{cardId:'" + id + "',cardRemainValue:'1000',usedLimit:'0',filmID:'0',payLimit:'0'," + json + "}",
				CouponCardInfo.class);
	}

	private static List<String> ids(List<CouponCardInfo> cards) {
		List<String> out = new ArrayList<String>();
		for (CouponCardInfo c : cards) {
			out.add(c.getCardId());
		}
		return out;
	}

	@Test
	public void couponsAreFilteredByTheirRules() {
		BelsalixApplication app = (BelsalixApplication) RuntimeEnvironment.getApplication();
		SharedPreferences prefs = app.getSharedPreferences("Common", 0);
		// commit() writes synchronously, so the filter built below reads these values.
		prefs.edit().putString("cinemaId", "1001").putString("seltickettype", "good").putString("filmId", "2001")
				.putString("price", "3000").putString("count", "2").commit();
		// One day is 86,400,000 ms; deadLine and startTime are given as epoch milliseconds in
		// text.
		long day = 24L * 3600 * 1000;
		List<CouponCardInfo> cards = new ArrayList<CouponCardInfo>();
		cards.add(card("minus", "cardType:'3'"));
		// A remaining value of 0 is refused.
		cards.add(card("usedUp", "cardType:'3',cardRemainValue:'0'"));
		// usedLimit is a |-separated list of cinema ids: 1002|1003 lacks 1001 and is refused,
		// while 1002|1001 holds it and is kept.
		cards.add(card("otherCinema", "cardType:'3',usedLimit:'1002|1003'"));
		cards.add(card("thisCinema", "cardType:'3',usedLimit:'1002|1001'"));
		cards.add(card("expired", "cardType:'3',deadLine:'" + (System.currentTimeMillis() - day) + "'"));
		cards.add(card("notYet", "cardType:'3',startTime:'" + (System.currentTimeMillis() + day) + "'"));
		// Price 3000 × count 2 = 6000 meets a limitValue of 6000, while a limitValue of 6001 is
		// refused.
		cards.add(card("overThreshold", "cardType:'2',limitValue:'6000'"));
		cards.add(card("underThreshold", "cardType:'2',limitValue:'6001'"));
		// Refused even though its filmID equals the order's filmId.
		cards.add(card("filmOnSeatOnly", "cardType:'3',filmID:'2001'"));
		// 7|8 lacks 31 and is refused, while 7|31 is kept.
		cards.add(card("otherApp", "cardType:'3',payLimit:'7|8'"));
		cards.add(card("thisApp", "cardType:'3',payLimit:'7|31'"));
		List<CouponCardInfo> usable = new CouponCardFilter(prefs, app).filterCards(cards);
		assertEquals("[minus, thisCinema, overThreshold, thisApp]", ids(usable).toString());
	}
}
