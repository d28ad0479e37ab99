/*
 * Robolectric tests drive the app's screens through helpers from TuanTestBase. Each case starts
 * with startReturning and optional stored preference pairs, then clicks rows, buttons and menu
 * items. It then checks the resulting toast, visible text, current activity or shared preferences.
 * Each test follows a refusal path: an ended sale, a city with no deals, order-form quantity and
 * phone checks, bad login and registration input, and an expired session.
 */
package com.belsalix.tuangou.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import java.util.List;

import com.belsalix.tuangou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** The rules and error paths the older program's jobs rest on, from its launcher. */
@RunWith(RobolectricTestRunner.class)
public class TuanRulesTest extends TuanTestBase {

	@Test
	public void aDealWhoseSaleHasEndedIsRefused() {
		startReturning("cityId", "11", "cityName", "上海");
		clickRow("浦东滨江影城 春节特惠票");
		List<String> page = pageTexts(); // a deal without tips says so
		// The entry right after the tips heading holds the tips text, so a deal without tips must
		// show the placeholder there; the whole page list is the failure message.
		assertEquals(page.toString(), "无", page.get(page.indexOf("温馨提示") + 1));
		buy();
		assertEquals("该团购已结束", toast());
		// The purchase is refused in place, so the detail screen stays current.
		d.current(DetailActivity.class);
	}

	@Test
	public void aCityWithoutDealsSaysSo() {
		startReturning("cityId", "12", "cityName", "北京");
		assertEquals("该城市暂无团购信息", d.text(R.id.loadingText));
	}

	@Test
	public void theOrderFormChecksQuantityAndPhone() {
		startReturning();
		clickRow("南山星光影城 双人套餐");
		buy();
		d.current(CommitOrderActivity.class);
		d.click(R.id.minus);
		assertEquals("数量不能小于1", toast());
		// Typing 999 then pressing plus hits the upper bound; the total still reflects 999 units,
		// so 67932.0 means a unit price of 68.0.
		type(R.id.count, "999");
		d.click(R.id.plus);
		assertEquals("数量不能大于999", toast());
		assertEquals("￥67932.0", d.text(R.id.total_price));
		d.click(R.id.commit);
		assertEquals("你没有绑定手机号码", toast());
		d.click(R.id.phone_layout);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_phone)).setText("12345");
		d.clickText("确定");
		assertEquals("请输入正确的手机号码", toast());
		// A rejected number is not saved, so the stored phone stays empty.
		assertEquals("", prefs().getString("receivePhone", ""));
		d.click(R.id.phone_layout);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_phone)).setText("13912345678");
		d.clickText("确定");
		// With a valid phone now bound, a count of 0 gets past the phone check and reaches the
		// quantity range check at commit.
		type(R.id.count, "0");
		d.click(R.id.commit);
		assertEquals("购买数量须在1到999之间", toast());
		d.current(CommitOrderActivity.class);
	}

	@Test
	public void loginAndRegistrationRefuseWrongDetails() {
		startReturning();
		shadowOf(d.current()).clickMenuItem(R.id.menu_login);
		d.settle(1000);
		// A plain name is neither an email nor a phone number, so the format check rejects it
		// before any credential check.
		login("demo", DEMO_PASSWORD);
		assertEquals("请输入正确的邮箱或者手机号码", toast());
		login(DEMO, "wrong1");
		assertEquals("用户名或密码错误", toast());
		assertEquals("", prefs().getString("sessionKey", ""));
		d.clickText("注册新用户");
		type(R.id.register_step1_mobile, DEMO);
		d.click(R.id.register_step1_next);
		d.settle(2000);
		assertEquals("该手机号已注册", toast());
		String mobile = "13900002222";
		type(R.id.register_step1_mobile, mobile);
		d.click(R.id.register_step1_next);
		d.settle(2000);
		d.current(RegisterActivityStep2.class);
		// The code actually sent to this number is read back so that a wrong one can be built
		// below.
		String code = BackendServer.lastSmsCode(mobile);
		type(R.id.edit_register_auth_message, code);
		type(R.id.edit_register_password, "abc");
		d.click(R.id.register_submit_buttom);
		assertEquals("密码格式不对", toast());
		// Any code other than the sent one is wrong; choosing 1111 when the sent code is 0000
		// guarantees a mismatch.
		type(R.id.edit_register_auth_message, "0000".equals(code) ? "1111" : "0000");
		type(R.id.edit_register_password, "abc123");
		d.click(R.id.register_submit_buttom);
		d.settle(2000);
		assertEquals("验证码错误", toast());
		d.current(RegisterActivityStep2.class);
		assertEquals("", prefs().getString("sessionKey", ""));
	}

	@Test
	public void anExpiredSessionAsksForLoginAgain() {
		// The stored session key is expected to be refused, so the back action leads to the login
		// screen.
		startReturning("userId", "50001", "userName", DEMO, "sessionKey", "expired");
		d.click(R.id.back);
		d.settle(2000);
		assertEquals("登录已过期,请重新登录", toast());
		d.current(LoginActivity.class);
	}
}
