/*
 * Decides whether a member card can pay for the goods being bought and, when it cannot, why.
 * checkCard runs status, expiry, balance, remaining-count, activation and goods-applicability
 * checks in that order and stops at the first failure. Each failure writes a user message into the
 * caller's StringBuffer through setMessage, and some also raise one of the public flags. The
 * application object supplies the card-pay list and the current cinema goods, while the
 * constructor copies several values from SharedPreferences. Callers construct one instance per
 * goods id, call checkCard, then read getMessage and the flags.
 */
package com.belsalix.tuangou.server.util;

import android.content.SharedPreferences;

import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.BelsalixCardInfo;
import com.belsalix.tuangou.server.object.BelsalixCardList;
import com.belsalix.tuangou.server.object.BelsalixKaGoodsInfo;

import java.util.List;

/**
 * Card availability detection, including:
 * <ul>
 * <li>Available cards
 * <li>Available goods
 * <li>card status
 * </ul>
 * 
 */
public final class CardUsageChecker {
    /**
     * Source of the card-pay list used to count successful count-card queries, and of the cinema
     * goods matched in checkTicketSupported.
     */
    private BelsalixApplication app;

    /**
     * Read only in the constructor, so the copied fields reflect the preferences as they were at
     * construction time.
     */
    private SharedPreferences preferences;

    private String cinemaId;
    private String showDate;
    private String goodId;
    private String goodType;
    private String ticketType;
    private String filmId;
    private String dimensional;
    /**
     * Caller-owned buffer; setMessage clears and refills it, so the caller's own reference sees
     * the latest reason. When it is null, messages are dropped and getMessage returns null.
     */
    private StringBuffer message;

    // The card has not been activated yet
    public boolean needsActivation = false;
    /**
     * Set by checkCard when the decision ends on a zero balance, either for a stored-value card or
     * for a count card with no uses left.
     */
    public boolean balanceEmpty = false;

    // The card can be activated in the app
    public boolean activating = false;

    /**
     * Constructor
     * 
     * @param pref
     *            Storage preferences Information
     * @param app
     *            Global information database
     * @param message
     *            Finally returned the card usage prompted
     * @param goodId
     *            ID of the goods being bought
     */
    public CardUsageChecker(SharedPreferences pref, BelsalixApplication app,
            StringBuffer message, String goodId) {
        this.preferences = pref;
        this.app = app;
        this.message = message;
        this.goodId = goodId;

        // An empty string is used when a key is absent.
        this.cinemaId = preferences.getString("cinemaId", "");
        this.showDate = preferences.getString("showdate", "");
        this.goodType = preferences.getString("goodType", "");
        this.ticketType = preferences.getString("seltickettype", "");
        this.filmId = preferences.getString("filmId", "");
        this.dimensional = preferences.getString("dimensional", "");
    }

    /**
     * To set the message
     * 
     * @param msg
     */
    private void setMessage(String msg) {
        if (this.message != null) {
            // Clearing first makes each message replace the previous one instead of accumulating.
            this.message.setLength(0);
            this.message.append(msg);
        }
    }

    /**
     * Check whether the card applies to the current goods
     * 
     * @param goodIds
     * @param co
     * @param note
     * @return true applicable, false is not
     */
    private boolean checkTicketSupported(String goodIds, CinemaGoodInfo co,
            StringBuffer note) {
        boolean isSupport = false;

        LogUtil.info("ticketapp_BelsalixCardUtils", "isSupportTicktType==goodId:"
                + this.goodId);

        // A null or empty list of applicable goods and a missing goodId both fail before any
        // matching, and each appends its own note.
        if (goodIds == null || "".equals(goodIds)) {
            note.append("会员卡信息错误");
            return false;
        }

        // Determine the value is empty
        if (this.goodId == null || "".equals(this.goodId)) {
            note.append("数据错误.请重试");
            return false;
        }

        if (co != null) {
            // The card lists goods ids separated by '|'; for example "101|205" matched against a
            // cinema goods id of "205" succeeds on the second entry.
            String[] goodArr = goodIds.split("\\|"); // Applicable goods

            for (String value : goodArr) {

                if (co == null || co.getGoodsId() == null
                        || "".equals(co.getGoodsId())) {
                    continue;
                }

                if (co.getGoodsId().equals(value)) {
                    isSupport = true;
                    break;
                }
            }

        } else {
            note.append("数据错误.请重试");
            return false;
        }

        if (!isSupport) {
            // Notes are appended rather than replaced, so the caller passes a fresh buffer and
            // copies it out afterwards.
            note.append("该卡不支持当前商品,如需了解适用信息,可在我的会员卡里查询会员卡信息.");
        }

        return isSupport;
    }

    public final String getMessage() {
        if (message != null) {
            return message.toString();
        }
        return null;
    }

    /**
     * check the card broadly
     * 
     * @param info
     *            BelsalixCardInfo
     * @return true if the card available, false is not
     */
    public final boolean checkCard(BelsalixCardInfo info) {
        // Every early return hands back this false value; only the explicit true returns report a
        // usable card.
        boolean isSupported = false;

        // Resetting the flags keeps values from an earlier call on the same instance out of this
        // result.
        needsActivation = false;
        balanceEmpty = false;
        activating = false;

        if (info == null) {
            setMessage("操作数据异常,请返回重试");
            return isSupported;
        }

        int balance;
        try {
            // The balance is parsed up front, so a malformed or null balance fails the whole check
            // with NumberFormatException caught here.
            balance = Integer.parseInt(info.getCardBanlance());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            setMessage("操作数据异常,请返回重试");
            return isSupported;
        }

        // Count the cards in the card list whose query succeeded
        int success = 0;
        // A result code of "0" counts as a successful count-card query; the tally later refuses
        // stored-value payment alongside count cards.
        if (this.app.getBelsalixCardPay() != null && this.app.getBelsalixCardPay().getCardList() != null
                && this.app.getBelsalixCardPay().getCardList().size() > 0) {
            List<BelsalixCardList> cards = this.app.getBelsalixCardPay().getCardList();
            if (cards != null && cards.size() > 0) {
                for (BelsalixCardList card : cards) {
                    if (card != null) {
                        if ("0".equals(card.getResultCode())) {
                            success++;
                        }
                    }
                }
            }
        }

        // Only status "1" proceeds; each other status gets its own message and a false result.
        if (!"1".equals(info.getCardStatus())) {

            if ("2".equals(info.getCardStatus())) {
                setMessage("该卡已被冻结,如有疑问,请联系客服.");
            } else if ("3".equals(info.getCardStatus())) {
                setMessage("该卡已作废,如有疑问,请联系客服.");
            } else {
                setMessage("该卡无法使用,如有疑问,请联系客服.");
            }

            return isSupported;

        } else {
            // Judging validity period card is expired
            boolean isExpired = DateUtils.isDateExpired(info.getDeadLine());
            // Expiry is judged by DateUtils against the card's deadline, and an expired card stops
            // here.
            if (isExpired) {
                setMessage("该卡已过期,请选择其他方式进行支付,如有疑问,请联系客服.");
                return isSupported;
            } else {

                // Stored-value card
                if ("2".equals(info.getCardType())) {
                    // A zero balance blocks the card outright; a positive balance still fails if
                    // any count card in the list queried successfully, and otherwise control
                    // reaches the final true.
                    if (balance == 0) {
                        setMessage("会员卡余额为0,请充值.");
                        this.balanceEmpty = true;
                        return isSupported;
                    } else {
                        // A stored-value card cannot be combined with count cards
                        if (success > 0) {
                            setMessage("充值卡无法与次卡同时使用");
                            return isSupported;
                        }
                    }
                } else {
                    // Remaining uses for the goods being bought; a value at or below zero switches
                    // the decision to the balance. For other card types a non-numeric count throws
                    // NumberFormatException out of checkCard.
                    int lastCount;
                    // Remaining count per goods
                    if ("3".equals(info.getCardType())) {
                        // Counts are "|"-separated, one per goods entry
                        if (info.getGoodsInfo() != null) {

                            String cardCounts = info.getCardCount();
                            String cardUsedCount = info.getCardUsedCount();
                            // Totals and used counts are matched to goods entries by position, so
                            // the i-th goods entry reads the i-th element of each array; both
                            // strings need an element at every matched index.
                            String[] cardCountArray = cardCounts.split("\\|");
                            String[] cardUsedCountArray = cardUsedCount
                                    .split("\\|");
                            int tickets = 0;
                            for (int i = 0; i < info.getGoodsInfo().size(); i++) {
                                if (goodId
                                        .equals(((BelsalixKaGoodsInfo) info.getGoodsInfo().get(i))
                                                .getGoodsID())) {
                                    // Example: counts "10|5" and used "3|5" with goodId equal to
                                    // the second goods entry give 5 - 5 = 0. If several entries
                                    // match, the last one wins, and an empty element leaves
                                    // tickets at its previous value.
                                    String singleCount = cardCountArray[i];
                                    String singleCountRest = cardUsedCountArray[i];
                                    if (singleCount != null
                                            && !"".equals(singleCount)
                                            && singleCountRest != null
                                            && !"".equals(singleCountRest)) {
                                        tickets = Integer.parseInt(singleCount)
                                                - Integer
                                                        .parseInt(singleCountRest);
                                    }
                                }
                            }
                            lastCount = tickets;

                        } else {
                            // Without a goods list no count can be found, so the card falls back
                            // on its balance.
                            lastCount = 0;
                        }
                    } else {
                        // Remaining count = total count - used count
                        lastCount = Integer.parseInt(info.getCardCount())
                                - Integer.parseInt(info.getCardUsedCount());
                    }

                    // With no uses left, the card is judged like a stored-value card: a zero
                    // balance fails, combining with count cards fails, and otherwise it returns
                    // true at once, skipping the activation and goods checks below.
                    if (lastCount <= 0) {
                        if (balance == 0) {
                            setMessage("会员卡余额为0,请充值.");
                            this.balanceEmpty = true;
                            return isSupported;
                        } else {
                            // A stored-value card cannot be combined with
                            // count cards
                            if (success > 0) {
                                setMessage("充值卡无法与次卡同时使用");
                                return isSupported;
                            }

                            return true;
                        }
                    } else {

                        // Card not yet activated
                        if ("2".equals(info.getYouhuiStatus())) {
                            // Pay types "7", "9" and "10000" set activating, marking a card that
                            // can be activated in the app; any other type leaves it false. Both
                            // paths set needsActivation and fail.
                            boolean isGoodsPayType = false;

                            if (info != null) {
                                if ("7".equals(info.getYouhuiPayType())) {
                                    isGoodsPayType = true;

                                } else if ("9".equals(info.getYouhuiPayType())) {
                                    isGoodsPayType = true;

                                } else if ("10000".equals(info.getYouhuiPayType())) {
                                    isGoodsPayType = true;

                                }
                            }
                            if (isGoodsPayType) {
                                this.activating = true;

                                this.needsActivation = true;
                                setMessage("该卡尚未激活,请激活后使用.");
                                return isSupported;
                            } else {
                                this.needsActivation = true;
                                this.activating = false;
                                setMessage("该卡尚未激活,请登录card.ticketapp.example进行激活.");
                                return isSupported;
                            }

                        } else {
                            // Check that the card applies to the current goods
                            StringBuffer buff = new StringBuffer();
                            // Matches the card's goods list against the cinema goods held by the
                            // application; on failure the note gathered in buff replaces the
                            // shared message.
                            if (!checkTicketSupported(info.getGoodID(),
                                    this.app.getCinemaGoodInfo(), buff)) {
                                setMessage(buff.toString());
                                return isSupported;
                            }
                        }

                    }

                }
                // Reached by stored-value cards with a balance and no competing count cards, and
                // by count cards with uses left that are activated and apply to the current goods.
                return true;
            }
        }

    }
}
