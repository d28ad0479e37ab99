package com.belsalix.tuangou;

import static com.belsalix.tuangou.JobSteps.loggedIn;
import static com.belsalix.tuangou.JobSteps.openMinePage;
import static com.belsalix.tuangou.JobSteps.returningUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import android.app.Instrumentation;
import android.view.View;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.Md5Util;
import com.belsalix.tuangou.server.object.requestob.PostBelsalixKa;

/**
 * Recharging a member card in the main program, from its start: the stored-value card 80000002 looked up from my
 * cards, its detail, the recharge screen with its amount in steps of the card's minimum, and the payment, which the
 * payment SDK's stand-in answers cancelled, so the card keeps its balance. Also the first recharge of card 80000003,
 * whose balance counts towards its shares, and the activation of the ticket card 80000004, which has no minimum.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivateJobsTest {
	private AppDriver d;

	@Before
	public void setUp() {
		// what the guide and the city choice leave behind: the start goes straight to the main screen
		returningUser("11", "上海", "上海").commit();
		d = AppDriver.startServerOnly();
		loggedIn();
	}

	@After
	public void tearDown() {
		d.stop();
	}

	/** The balance of card 80000002 (fen), as the stand-in tells the app. */
	private static String balanceAtServer() {
		PostBelsalixKa query = new PostBelsalixKa();
		query.setType("2");
		query.setContent(AppUtils.rsaEncrypt("80000002|" + Md5Util.md5("654321")));
		return new ServerDataAccess().getCardInfo(query, new StringBuffer()).getCardBanlance();
	}

	/** Start → 我的 → 我的卡 → 卡号密码查询 → the card → its detail → its button (示例卡充值 or 示例卡激活). */
	private ActivateActivity openFromCardDetail(String cardNo, String password, String button) {
		openMinePage(d);
		d.clickText("我的卡");
		d.clickText("卡号密码查询");
		d.type(R.id.mc_cardNo, cardNo);
		d.type(R.id.mc_password, password);
		d.click(R.id.mc_submit);
		d.current(CardInfoActivity.class);
		assertEquals(button, d.text(R.id.cardInfo_activate));
		d.clickText(button);
		ActivateActivity a = d.current(ActivateActivity.class);
		assertEquals(cardNo, d.text(R.id.card_no_before));
		return a;
	}

	/** Start → 我的 → 我的卡 → 卡号密码查询 → card 80000002 → its detail → 示例卡充值. */
	private ActivateActivity openRecharge() {
		ActivateActivity a = openFromCardDetail("80000002", "654321", "示例卡充值");
		assertEquals("示例储值卡", d.text(R.id.card_level_before));
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_mycard_recharge).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ll_mycard_activate).getVisibility());
		return a;
	}

	@Test
	public void rechargeAStoredValueCardWhosePaymentIsCancelled() {
		openRecharge();
		assertEquals("10", d.text(R.id.include_recharge_count)); // one step of the card's 10 yuan
		d.click(R.id.include_recharge_add);
		assertEquals("20", d.text(R.id.include_recharge_count));
		assertEquals("13800000000", d.text(R.id.mycard_bindmobile));

		d.clickText("支付宝");
		// the order is made; AliPay's stand-in answers "cancelled by the user"
		assertTrue(d.texts().toString(), d.texts().contains("[toast] 用户中途取消支付操作"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(d.texts().contains("恭喜您,充值成功"));
		// its button looks the card up anew and goes back to the card's detail: the balance is unchanged
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
		d.settle(2000);
		d.current(CardInfoActivity.class);
		assertEquals("80000002", d.text(R.id.card_no));
		assertEquals("200元", d.text(R.id.card_cardBanlance));
		assertEquals("20000", balanceAtServer());
	}

	@Test
	public void theAmountMovesInStepsOfTheCardsMinimumAndTheMobileIsChecked() {
		ActivateActivity a = openRecharge();
		d.click(R.id.include_recharge_minus); // never below one step
		assertEquals("10", d.text(R.id.include_recharge_count));
		d.click(R.id.include_recharge_add);
		d.click(R.id.include_recharge_add);
		assertEquals("30", d.text(R.id.include_recharge_count));
		assertEquals("提示: 充值金额为10", d.text(R.id.include_recharge_note));
		d.click(R.id.include_recharge_minus);
		assertEquals("20", d.text(R.id.include_recharge_count));

		// a wrong mobile number: no order is made
		ShadowToast.reset();
		d.type(R.id.mycard_bindmobile, "1380000");
		d.clickText("支付宝");
		assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertTrue(a.orderResult == null);
		d.current(ActivateActivity.class);
		assertEquals("20000", balanceAtServer());
	}

	@Test
	public void aFirstRechargeKeepsItsAmountWhenTheScreenComesBack() {
		// 25 yuan on the card, shares of 10: three shares less the balance
		ActivateActivity a = openFromCardDetail("80000003", "111111", "示例卡充值");
		assertEquals("5", d.text(R.id.include_recharge_count));
		// away to a payment app and back, before and after a share is added
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		instrumentation.callActivityOnPause(a);
		instrumentation.callActivityOnResume(a);
		assertEquals("5", d.text(R.id.include_recharge_count));
		d.click(R.id.include_recharge_add);
		assertEquals("15", d.text(R.id.include_recharge_count));
		instrumentation.callActivityOnPause(a);
		instrumentation.callActivityOnResume(a);
		assertEquals("15", d.text(R.id.include_recharge_count));
	}

	@Test
	public void aTicketCardWithoutAMinimumOpensItsActivation() {
		ActivateActivity a = openFromCardDetail("80000004", "222222", "示例卡激活");
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_mycard_activate).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ll_mycard_recharge).getVisibility());
		assertEquals("15元", d.text(R.id.activate_value)); // the card's activation price
	}
}
