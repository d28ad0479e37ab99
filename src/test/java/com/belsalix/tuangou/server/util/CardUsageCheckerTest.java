/*
 * Builds member cards from one JSON default (balance 5000, status 1, type 2, deadline 2099-12-31),
 * changing one field each time. It checks that checkCard accepts the default and refuses a frozen,
 * an expired and an empty card. Frozen and expired cards are told apart by getMessage, and the
 * empty card by the balanceEmpty flag.
 */
package com.belsalix.tuangou.server.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.object.BelsalixCardInfo;
import com.google.gson.Gson;

/** The rules that decide whether a member card may pay the order. */
@RunWith(RobolectricTestRunner.class)
public class CardUsageCheckerTest {

	private static BelsalixCardInfo card(String json) {
		// The given fields follow the defaults, so each override works only if a repeated key
		// takes its later value.
		return new Gson().fromJson("{cardBanlance:'5000',cardStatus:'1',cardType:'2',deadLine:'2099-12-31'," + json + "}",
				BelsalixCardInfo.class);
	}

	@Test
	public void cardsAreRefusedByStatusExpiryAndBalance() {
		BelsalixApplication app = (BelsalixApplication) RuntimeEnvironment.getApplication();
		CardUsageChecker checker = new CardUsageChecker(app.getSharedPreferences("Common", 0), app, new StringBuffer(), "g1");
		// Status 1 repeats the default, so this is the plain usable card.
		assertTrue(checker.checkCard(card("cardStatus:'1'")));

		assertFalse(checker.checkCard(card("cardStatus:'2'")));
		assertEquals("该卡已被冻结,如有疑问,请联系客服.", checker.getMessage());

		assertFalse(checker.checkCard(card("deadLine:'2000-01-01'")));
		assertEquals("该卡已过期,请选择其他方式进行支付,如有疑问,请联系客服.", checker.getMessage());

		assertFalse(checker.checkCard(card("cardBanlance:'0'")));
		assertTrue(checker.balanceEmpty);
	}
}
