/*
 * Wipes stored membership and cash card data from the shared "Common" preferences by overwriting
 * each key: string entries become "" and counters become 0, so later reads see empty values rather
 * than missing keys.
 */
package com.belsalix.tuangou.server.util;

import android.content.Context;

public final class CardCacheHelper {
	private PreferenceHelper prefs;
	
	public CardCacheHelper(Context context){
		prefs = new PreferenceHelper(context);
	}
	
	 /**
     * 清理会员卡相关缓存
     */
    public final void clearCardCache() {
        try {
            prefs.putString("maizuoka_cardType", "");
            prefs.putString("maizuoka_cardId", "");
            prefs.resetInt("stamp_num");
            prefs.putString("cashCard_cardID", "");
            prefs.putString("cashCard_cardType", "");
            prefs.resetInt("cashCard_cardValue");
        } catch (Exception e) {
        	e.printStackTrace();
		}
    }
}
