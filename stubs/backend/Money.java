/*
 * Part of the backend stand-in (see BackendServer): bank cards, payments (recharge, repayment,
 * withdrawal), loans and bills, cash-flow records, and the investment products.
 */
package backend;

import static backend.BackendServer.route;
import static backend.Store.date;
import static backend.Store.fail;
import static backend.Store.money;
import static backend.Store.ok;
import static backend.Store.round;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class Money {

    static void register() {
        route("bank/list", true, Money::cardList);
        route("bank/default", true, Money::defaultCard);
        route("bank/remove", true, Money::removeCard);
        route("bank/modify", true, Money::setDefault);
        route("pay/notify", true, Money::payNotify);
        route("bank/bind", true, Money::bind);
        route("pay/recharge", true, Money::recharge);
        route("pay/withdraw", true, Money::withdraw);
        route("flow/list", true, Money::flowList);
        route("flow/detail", true, Money::flowDetail);
        route("loan/available", true, Money::available);
        route("loan/confirm", true, Money::confirmLoan);
        route("loan/pack", true, Money::loanPack);
        route("loan/list", true, Money::loanList);
        route("loan/detail", true, Money::loanDetail);
        route("loan/plan", true, Money::loanPlan);
        route("account/info", true, Money::accountInfo);
        route("account/bill", true, Money::billList);
        route("invest/centre", true, Money::financingCentre);
        route("invest/list", true, Money::investList);
        route("invest/detail", true, Money::investDetail);
        route("invest/plan", true, Money::returnPlan);
        route("invest/revenue", true, Money::revenue);
        route("invest/revenue/info", true, r -> {
            JSONObject investment = investment(r);
            return investment == null ? fail("4100", "没有数据") : ok(investment);
        });
        route("product/pack", false, Money::products);
        route("product/list", false, Money::productAds);
        route("product/info", false, Money::productInfo);
        route("product/account", true, Money::productAccount);
        route("product/buy", true, Money::buy);
    }

    // ---- bank cards ----

    static JSONObject card(BackendServer.Req r, String id) throws JSONException {
        JSONObject card = Store.find(Store.cards, "bankid", id);
        return card != null && card.getString("userId").equals(r.user.getString("userId")) ? card : null;
    }

    static JSONObject cardList(BackendServer.Req r) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject card : Store.of(Store.cards, r.user)) {
            list.put(new JSONObject().put("bankid", card.getString("bankid")).put("bankName", card.getString("bankName"))
                    .put("cardNum", card.getString("cardNum")).put("status", card.getInt("status"))
                    .put("isdefault", card.getInt("isdefault")).put("phone", card.getString("phone"))
                    .put("iconUrl", card.getString("iconUrl")));
        }
        return ok(list.length() == 0 ? null : list);
    }

    static JSONObject defaultCard(BackendServer.Req r) throws JSONException {
        JSONObject card = Store.defaultCard(r.user);
        return ok(new JSONObject().put("defaultBankId", card == null ? "" : card.getString("bankid"))
                .put("defaultBankName", card == null ? "" : card.getString("bankName"))
                .put("defaultBankCardNum", card == null ? "" : card.getString("cardNum"))
                .put("phone", card == null ? r.user.getString("phone") : card.getString("phone"))
                .put("iconUrl", card == null ? "" : card.getString("iconUrl")));
    }

    static JSONObject removeCard(BackendServer.Req r) throws JSONException {
        JSONObject card = card(r, r.s("Cardid"));
        if (card == null) {
            return fail("4100", "没有此银行卡");
        }
        if (card.getInt("isdefault") == 0 && Store.of(Store.cards, r.user).size() > 1) {
            return fail("4000", "默认银行卡不能删除");
        }
        Store.cards.remove(card);
        return ok(null, "删除成功");
    }

    static JSONObject setDefault(BackendServer.Req r) throws JSONException {
        JSONObject chosen = card(r, r.s("Cardid"));
        if (chosen == null) {
            return fail("4100", "没有此银行卡");
        }
        for (JSONObject card : Store.of(Store.cards, r.user)) {
            card.put("isdefault", card == chosen ? 0 : 1);
        }
        return ok(null, "设置成功");
    }

    /** Opens a pending trade (bind or pay by card) and sends its SMS code. */
    static JSONObject payNotify(BackendServer.Req r) throws JSONException {
        double amount = Store.parse(r.s("rechargeMoney"));
        JSONObject card = card(r, r.s("bankId"));
        String cardNum = card != null ? card.getString("cardNum") : r.s("bankCardNum");
        String phone = !r.s("phone").isEmpty() ? r.s("phone") : card != null ? card.getString("phone") : "";
        if (!(amount > 0) || !cardNum.matches("\\d{16,19}") || !phone.matches("1\\d{10}")) {
            return fail("5600", "请填写正确的卡号和手机号");
        }
        String tradeId = "TD" + Store.newId();
        Store.trades.put(tradeId, new JSONObject().put("userId", r.user.getString("userId")).put("amount", amount)
                .put("cardNum", cardNum).put("phone", phone).put("code", Store.sendSms(phone, 0)));
        return ok(new JSONObject().put("trade_id", tradeId), "验证码已发送");
    }

    /** null when the trade is the user's and the SMS code matches; the trade is used up. */
    static JSONObject useTrade(BackendServer.Req r) throws JSONException {
        JSONObject trade = Store.trades.get(r.s("tradeId"));
        if (trade == null || !trade.getString("userId").equals(r.user.getString("userId"))) {
            return fail("4000", "请先获取验证码");
        }
        if (!trade.getString("code").equals(r.s("tradeCode"))) {
            return fail("4000", "验证码错误");
        }
        Store.trades.remove(r.s("tradeId"));
        return null;
    }

    /** Binds the card of the trade; a trade of more than 0.01 is paid in (type 0) or repaid (1, 2). */
    static JSONObject bind(BackendServer.Req r) throws JSONException {
        JSONObject trade = Store.trades.get(r.s("tradeId"));
        JSONObject refused = useTrade(r);
        if (refused != null) {
            return refused;
        }
        String cardNum = r.s("CardNum").isEmpty() ? trade.getString("cardNum") : r.s("CardNum");
        if (Store.find(Store.of(Store.cards, r.user), "cardNum", cardNum) != null) {
            return fail("5200", "该银行卡已绑定");
        }
        JSONObject card = Store.addCard(r.user, cardNum, trade.getString("phone"));
        double amount = trade.getDouble("amount");
        String type = r.s("type");
        if (amount > 0.01 && (type.equals("1") || type.equals("2"))) {
            if (!Store.repay(r.user, amount, type.equals("1"))) {
                return fail("4000", "还款金额超过应还金额");
            }
            Store.addFlow(r.user, "还款", amount, 1, false, card, "k");
        } else if (amount > 0.01) {
            Store.addFlow(r.user, "充值", amount, 0, true, card, "k");
        }
        return ok(Store.userJson(r.user), "绑卡成功");
    }

    // ---- payments ----

    /** type 0 pays into the balance; type 1 (overdue) and 2 (this month) repay, from the balance ("a") or a card. */
    static JSONObject recharge(BackendServer.Req r) throws JSONException {
        double amount = round(Store.parse(r.s("rechargeMoney")));
        String payType = r.s("payType");
        String type = r.s("type").isEmpty() ? "0" : r.s("type");
        if (!(amount > 0)) {
            return fail("5600", "请输入正确的金额");
        }
        JSONObject card = null;
        if (payType.equals("a")) {
            JSONObject refused = Account.checkPayPassword(r.user, r.s("payPwd"));
            if (refused != null) {
                return refused;
            }
            if (type.equals("0") || amount > r.user.getDouble("balance")) {
                return fail("4000", "账户余额不足");
            }
        } else {
            card = card(r, r.s("bankId"));
            card = card != null ? card : Store.defaultCard(r.user);
            JSONObject refused = payType.equals("k") ? useTrade(r) : card == null ? fail("4000", "请先绑定银行卡") : null;
            if (refused != null) {
                return refused;
            }
        }
        if (type.equals("0")) {
            Store.addFlow(r.user, "充值", amount, 0, true, card, payType);
            return ok(money(r.user.getDouble("balance")), "充值成功");
        }
        if (!Store.repay(r.user, amount, type.equals("1"))) {
            return fail("4000", "还款金额超过应还金额");
        }
        Store.addFlow(r.user, "还款", amount, 1, payType.equals("a"), card, payType);
        return ok(money(r.user.getDouble("balance")), "还款成功");
    }

    static JSONObject withdraw(BackendServer.Req r) throws JSONException {
        double amount = round(Store.parse(r.s("widthdrawMoney")));
        if (r.data.has("payPwd")) {
            JSONObject refused = Account.checkPayPassword(r.user, r.s("payPwd"));
            if (refused != null) {
                return refused;
            }
        }
        JSONObject card = card(r, r.s("bankId"));
        card = card != null ? card : Store.defaultCard(r.user);
        if (card == null) {
            return fail("4000", "请先绑定银行卡");
        }
        if (!(amount > 0) || amount > r.user.getDouble("balance")) {
            return fail("4000", "账户余额不足");
        }
        JSONObject flow = Store.addFlow(r.user, "提现", amount, 1, true, card, "yinlian");
        Store.addMessage(r.user, "0", "提现成功", "您的" + money(amount) + "元提现已到账", "6", "查看",
                flow.getString("transactionNum"), "");
        return ok(money(r.user.getDouble("balance")), "提现成功");
    }

    // ---- cash flows ----

    static JSONObject flowList(BackendServer.Req r) throws JSONException {
        List<JSONObject> all = Store.of(Store.flows, r.user);
        if (all.isEmpty()) {
            return ok(null);
        }
        int pageNow = Math.max(1, r.data.optInt("pageNow", 1));
        JSONArray rows = new JSONArray();
        for (JSONObject flow : Store.page(all, pageNow, Math.max(1, r.data.optInt("pageSize", 15)))) {
            long time = flow.getLong("date");
            rows.put(new JSONObject().put("businessMonth", Integer.parseInt(date(time, "M")))
                    .put("businessDate", date(time, "yyyy-MM-dd HH:mm")).put("money", flow.getString("money"))
                    .put("status", flow.getInt("status")).put("type", flow.getString("type"))
                    .put("transactionNum", flow.getString("transactionNum"))
                    .put("accountBalance", flow.getString("accountBalance")).put("cardName", flow.getString("cardName"))
                    .put("cardNum", flow.getString("cardNum")).put("tradingSymbol", flow.getInt("tradingSymbol")));
        }
        return ok(new JSONObject().put("pageNow", pageNow).put("cashFlowLog", rows));
    }

    static JSONObject flowDetail(BackendServer.Req r) throws JSONException {
        JSONObject flow = Store.find(Store.of(Store.flows, r.user), "transactionNum", r.s("transactionNum"));
        if (flow == null) {
            return fail("4100", "没有数据");
        }
        long time = flow.getLong("date");
        return ok(new JSONObject().put("id", flow.getString("transactionNum")).put("accountId", r.user.getString("userId"))
                .put("transactionNum", flow.getString("transactionNum"))
                .put("accountBalance", flow.getString("accountBalance")).put("money", flow.getString("money"))
                .put("cardId", flow.getString("cardId")).put("cardNum", flow.getString("cardNum"))
                .put("drawDate", time).put("businessMonth", Integer.parseInt(date(time, "M")))
                .put("type", flow.getString("type")).put("status", String.valueOf(flow.getInt("status")))
                .put("cardName", flow.getString("cardName")).put("updateDate", time)
                .put("businessDate", date(time, "yyyy-MM-dd HH:mm")).put("payType", flow.getString("cardName"))
                .put("reason", flow.getString("reason")));
    }

    // ---- loans and bills ----

    static JSONObject available(BackendServer.Req r) throws JSONException {
        List<JSONObject> overdue = Store.unpaidPeriods(r.user, true);
        List<JSONObject> current = Store.currentPeriods(r.user);
        int unread = 0;
        for (JSONObject message : Store.of(Store.messages, r.user)) {
            unread += message.getString("status").equals("0") ? 1 : 0;
        }
        double bill = overdue.isEmpty() ? Store.sum(current) : Store.sum(overdue);
        // The rate a year: the U学贷 calculator divides it by 12.
        return ok(new JSONObject().put("availableMoney", Store.available(r.user))
                .put("bodyPrice", Store.bodyPrice(r.user)).put("rate", 12 * Store.seed.getJSONObject("loan").getDouble("rate"))
                .put("msgExists", unread)
                .put("loanTip", bill == 0 ? "" : overdue.isEmpty()
                        ? "本月账单" + money(bill) + "元，离还款日还有" + Store.days(current) + "天"
                        : "您有" + money(bill) + "元应还款逾期" + Store.days(overdue) + "天")
                .put("refundType", overdue.isEmpty() ? "t" : "y").put("money", money(bill)));
    }

    /** Creates an approved loan with its monthly plan; the money arrives on the balance. */
    static JSONObject confirmLoan(BackendServer.Req r) throws JSONException {
        if (r.data.has("payPwd")) {
            JSONObject refused = Account.checkPayPassword(r.user, r.s("payPwd"));
            if (refused != null) {
                return refused;
            }
        }
        double amount = round(Store.parse(r.s("money")));
        int months = r.data.optInt("month");
        if (!(amount > 0) || months < 1 || months > 36) {
            return fail("5600", "请输入正确的借款金额和期数");
        }
        if (amount > Store.available(r.user)) {
            return fail("4000", "可用额度不足");
        }
        JSONObject config = Store.seed.getJSONObject("loan");
        long now = System.currentTimeMillis();
        JSONArray plan = new JSONArray();
        double principal = round(amount / months);
        for (int i = 1; i <= months; i++) {
            plan.put(new JSONObject().put("period", i).put("date", Store.addMonths(now, i))
                    .put("principal", i < months ? principal : round(amount - principal * (months - 1)))
                    .put("interest", round(amount * config.getDouble("rate"))).put("paid", 0.0));
        }
        JSONObject loan = new JSONObject().put("id", Store.newId()).put("userId", r.user.getString("userId"))
                .put("money", amount).put("month", months).put("rate", config.getDouble("rate")).put("status", "1")
                .put("applyDate", now).put("title", config.getString("title"))
                .put("packId", r.s("loanPackId")).put("plan", plan);
        Store.loans.add(0, loan);
        Store.addFlow(r.user, "借款", amount, 0, true, null, "a");
        Store.addMessage(r.user, "1", "借款成功", "您的" + money(amount) + "元借款已到账", "5", "查看详情",
                loan.getString("id"), "");
        return ok(null, "借款申请已提交").put("time", String.valueOf(now + Store.DAY));
    }

    /** The loan product (seed "loan"): the user's free credit as its limit, its terms and monthly rate. */
    static JSONObject loanPack(BackendServer.Req r) throws JSONException {
        JSONObject config = Store.seed.getJSONObject("loan");
        return ok(new JSONObject().put("id", config.getString("id")).put("titleOther", config.getString("context"))
                .put("bannerUrl", config.getString("icon")).put("maxBuy", Store.available(r.user))
                .put("term", config.getString("term")).put("rate", config.getDouble("rate")).put("fee", 0)
                .put("approvalDoc", "").put("protocolUrl", "{base}h5/protocol"));
    }

    static JSONObject loan(BackendServer.Req r) throws JSONException {
        return Store.find(Store.of(Store.loans, r.user), "id", r.s("loansid"));
    }

    static JSONObject loanList(BackendServer.Req r) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject loan : Store.of(Store.loans, r.user)) {
            list.put(new JSONObject().put("id", loan.getString("id")).put("money", (int) loan.getDouble("money"))
                    .put("date", date(loan.getLong("applyDate"), "yyyy-MM-dd HH:mm:ss"))
                    .put("status", loan.getString("status")).put("payAmount", money(monthly(loan)))
                    .put("enddate", date(lastDate(loan), "yyyy-MM-dd")).put("nonapproveReason", "")
                    .put("title", loan.getString("title")));
        }
        return ok(list);
    }

    static double monthly(JSONObject loan) throws JSONException {
        JSONObject first = loan.getJSONArray("plan").getJSONObject(0);
        return round(first.getDouble("principal") + first.getDouble("interest"));
    }

    static long lastDate(JSONObject loan) throws JSONException {
        JSONArray plan = loan.getJSONArray("plan");
        return plan.getJSONObject(plan.length() - 1).getLong("date");
    }

    static JSONObject loanDetail(BackendServer.Req r) throws JSONException {
        JSONObject loan = loan(r);
        if (loan == null) {
            return fail("4100", "没有数据");
        }
        long payDate = lastDate(loan);
        for (JSONObject period : Store.list(loan.getJSONArray("plan"))) {
            if (Store.unpaid(period) > 0) {
                payDate = Math.min(payDate, period.getLong("date"));
            }
        }
        return ok(new JSONObject().put("id", loan.getString("id")).put("accountId", r.user.getString("userId"))
                .put("money", money(loan.getDouble("money"))).put("term", loan.getInt("month"))
                .put("applyDate", loan.getLong("applyDate")).put("date", loan.getLong("applyDate"))
                .put("repayMethodId", "1").put("status", loan.getString("status")).put("period", loan.getInt("month"))
                .put("nonapproveReason", "").put("payAmount", money(monthly(loan))).put("payDate", payDate)
                .put("contractUrl", "{base}h5/contract/" + loan.getString("id"))
                .put("enddate", date(lastDate(loan), "yyyy-MM-dd")).put("interestRate", loan.getDouble("rate"))
                .put("setMoneyFlag", "1").put("approveTime", loan.getLong("applyDate")).put("packFlag", "0")
                .put("title", loan.getString("title")));
    }

    static JSONObject loanPlan(BackendServer.Req r) throws JSONException {
        JSONObject loan = loan(r);
        if (loan == null) {
            return fail("4100", "没有数据");
        }
        JSONArray rows = new JSONArray();
        double interestAll = 0;
        for (JSONObject period : Store.list(loan.getJSONArray("plan"))) {
            interestAll += period.getDouble("interest");
            rows.put(new JSONObject().put("repaymentDate", date(period.getLong("date"), "yyyy-MM-dd"))
                    .put("payAmount", money(period.getDouble("principal") + period.getDouble("interest")))
                    .put("interest", money(period.getDouble("interest"))));
        }
        return ok(new JSONObject().put("interestAll", money(interestAll)).put("money", money(loan.getDouble("money")))
                .put("leftAmount", money(Store.sum(Store.list(loan.getJSONArray("plan"))))).put("contractPlan", rows));
    }

    /** Balance and the bill now due: overdue periods plus the next period of each loan. */
    static JSONObject accountInfo(BackendServer.Req r) throws JSONException {
        List<JSONObject> current = Store.currentPeriods(r.user);
        List<JSONObject> overdue = Store.unpaidPeriods(r.user, true);
        // Days to the due date, or below zero the days the bill is overdue.
        return ok(new JSONObject().put("accountBalance", money(r.user.getDouble("balance")))
                .put("accountBill", money(Store.sum(current) + Store.sum(overdue)))
                .put("remainderDay", overdue.isEmpty() ? Store.days(current) : -Store.days(overdue)));
    }

    static JSONObject billList(BackendServer.Req r) throws JSONException {
        JSONArray rows = new JSONArray();
        List<JSONObject> current = Store.currentPeriods(r.user);
        for (JSONObject loan : Store.of(Store.loans, r.user)) {
            double due = 0;
            double paid = 0;
            boolean overdue = false;
            for (JSONObject period : Store.list(loan.getJSONArray("plan"))) {
                paid += period.getDouble("paid");
                boolean late = period.getLong("date") < Store.today() && Store.unpaid(period) > 0;
                if (late || current.contains(period)) {
                    due += Store.unpaid(period);
                }
                overdue |= late;
            }
            if (due > 0) {
                rows.put(new JSONObject().put("accountBill", money(due)).put("finishAccountBill", money(paid))
                        .put("applyDate", loan.getLong("applyDate")).put("billName", loan.getString("title"))
                        .put("blockedOverdue", overdue ? "1" : "0").put("id", loan.getString("id")));
            }
        }
        return ok(rows);
    }

    // ---- investments ----

    static JSONObject product(String id) throws JSONException {
        return Store.find(Store.list(Store.seed.getJSONArray("products")), "id", id);
    }

    static JSONObject investment(BackendServer.Req r) throws JSONException {
        return Store.find(Store.of(Store.investments, r.user), "orderId", r.s("orderId"));
    }

    /** 0 earning, 2 settled once the term has passed (1 bidding is never reached: buying starts earning). */
    static int status(JSONObject investment) throws JSONException {
        return investment.getLong("createDate") + investment.getInt("termDay") * Store.DAY <= System.currentTimeMillis()
                ? 2 : investment.getInt("status");
    }

    /** Totals for the wealth "my" page and the total-assets charts. */
    static JSONObject financingCentre(BackendServer.Req r) throws JSONException {
        double invested = 0;
        double revenue = 0;
        double returned = 0;
        double frozen = 0;
        for (JSONObject investment : Store.of(Store.investments, r.user)) {
            invested += status(investment) == 2 ? 0 : investment.getDouble("amount");
            frozen += status(investment) == 1 ? investment.getDouble("amount") : 0;
            revenue += Store.income(investment);
            returned += Store.returned(investment);
        }
        double balance = r.user.getDouble("balance");
        return ok(new JSONObject().put("totalAssets", money(balance + invested)).put("totalRevenue", money(revenue))
                .put("accountBalance", money(balance)).put("totalInvestment", money(invested))
                .put("alreadyRevenue", money(returned)).put("amountFrozen", money(frozen)));
    }

    static JSONObject investList(BackendServer.Req r) throws JSONException {
        int pageNow = Math.max(1, r.data.optInt("pageNow", 1));
        double total = 0;
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject investment : Store.of(Store.investments, r.user)) {
            total += investment.getDouble("amount");
            if (status(investment) == r.data.optInt("status")) {
                matching.add(investment);
            }
        }
        JSONArray rows = new JSONArray();
        for (JSONObject investment : Store.page(matching, pageNow, 10)) {
            rows.put(new JSONObject().put("investName", investment.getString("investName"))
                    .put("createDate", date(investment.getLong("createDate"), "yyyy-MM-dd"))
                    .put("totalIncome", money(Store.income(investment))).put("orderId", investment.getString("orderId")));
        }
        return ok(new JSONObject().put("totalInvestment", money(total)).put("pageNow", pageNow)
                .put("investmentVolist", rows));
    }

    static JSONObject investDetail(BackendServer.Req r) throws JSONException {
        JSONObject investment = investment(r);
        if (investment == null) {
            return fail("4100", "没有数据");
        }
        return ok(new JSONObject().put("yieldRate", investment.getString("yieldRate"))
                .put("manyMonths", String.valueOf(Store.months(investment)))
                .put("investment", money(investment.getDouble("amount"))).put("income", money(Store.income(investment)))
                .put("productType", product(investment.getString("productId")).getString("productType"))
                .put("startAccrualDate", date(investment.getLong("createDate") + Store.DAY, "yyyy-MM-dd")));
    }

    /** The monthly return plan: principal and income spread over the months of the term. */
    static JSONObject returnPlan(BackendServer.Req r) throws JSONException {
        JSONObject investment = investment(r);
        if (investment == null) {
            return fail("4100", "没有数据");
        }
        int months = Store.months(investment);
        JSONArray rows = new JSONArray();
        for (int i = 1; i <= months; i++) {
            rows.put(new JSONObject()
                    .put("repaymentTime", date(Store.addMonths(investment.getLong("createDate"), i), "yyyy-MM-dd"))
                    .put("periods", i + "/" + months)
                    .put("principalMonth", money(investment.getDouble("amount") / months))
                    .put("accrualMounth", money(Store.income(investment) / months)));
        }
        return ok(rows);
    }

    /** Earnings grouped by the day the investments were made, 10 days a page. */
    static JSONObject revenue(BackendServer.Req r) throws JSONException {
        JSONObject groups = new JSONObject();
        List<String> days = new ArrayList<>();
        for (JSONObject investment : Store.of(Store.investments, r.user)) {
            String day = date(investment.getLong("createDate"), "yyyy-MM-dd");
            if (!groups.has(day)) {
                days.add(day);
                groups.put(day, new JSONObject().put("createDate", day).put("total", 0.0)
                        .put("investmentVolist", new JSONArray()));
            }
            JSONObject group = groups.getJSONObject(day);
            group.put("total", group.getDouble("total") + Store.income(investment));
            group.getJSONArray("investmentVolist").put(new JSONObject()
                    .put("investment", money(investment.getDouble("amount")))
                    .put("investName", investment.getString("investName"))
                    .put("income", money(Store.income(investment))));
        }
        JSONArray rows = new JSONArray();
        for (String day : Store.page(days, Math.max(1, r.data.optInt("pageNow", 1)), 10)) {
            JSONObject group = groups.getJSONObject(day);
            rows.put(new JSONObject().put("createDate", day).put("totalIncome", money(group.getDouble("total")))
                    .put("investmentVolist", group.getJSONArray("investmentVolist")));
        }
        return ok(rows);
    }

    static JSONObject products(BackendServer.Req r) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject product : Store.list(Store.seed.getJSONArray("products"))) {
            rows.put(new JSONObject().put("id", product.getString("id")).put("title", product.getString("title"))
                    .put("context", product.getString("context")).put("yieldRate", product.getString("yieldRate"))
                    .put("termDay", String.valueOf(product.getInt("termDay")))
                    .put("isSoldOut", product.getDouble("residueBalance") < product.getDouble("startBid") ? 1 : 0));
        }
        return ok(rows);
    }

    static JSONObject productAds(BackendServer.Req r) throws JSONException {
        JSONObject ads = Store.seed.getJSONObject("ads");
        return ok(new JSONObject().put("loanCount", String.valueOf(Store.loans.size() + Store.investments.size()))
                .put("ads", new JSONObject().put("activitys", ads.getJSONArray("money_activitys"))
                        .put("ads_top", ads.getJSONArray("money_top")).put("ads_buttom", ads.getJSONArray("money_buttom"))));
    }

    static JSONObject productInfo(BackendServer.Req r) throws JSONException {
        JSONObject product = product(r.dataString);
        if (product == null) {
            return fail("4100", "没有此产品");
        }
        int buyers = 0;
        for (JSONObject investment : Store.investments) {
            buyers += investment.getString("productId").equals(product.getString("id")) ? 1 : 0;
        }
        JSONObject info = new JSONObject(product.toString());
        return ok(info.put("startBid", String.valueOf(product.getInt("startBid")))
                .put("termDay", String.valueOf(product.getInt("termDay")))
                .put("income", money(10000 * product.getDouble("yieldRate") / 100 * product.getInt("termDay") / 365))
                .put("residueBalance", money(product.getDouble("residueBalance")))
                .put("totalAmount", String.valueOf(product.getInt("totalAmount") / 10000))
                .put("loanCount", String.valueOf(buyers)).put("userCount", String.valueOf(buyers))
                .put("isSoldOut", product.getDouble("residueBalance") < product.getDouble("startBid") ? 1 : 0)
                .put("productFeature", product.getString("productDescribe")).put("context", product.getJSONArray("debts")));
    }

    static JSONObject productAccount(BackendServer.Req r) throws JSONException {
        JSONObject product = product(r.s("productId"));
        if (product == null) {
            return fail("4100", "没有此产品");
        }
        return ok(new JSONObject().put("productPackResidueBalance", money(product.getDouble("residueBalance")))
                .put("userAccountResidueBalance", money(r.user.getDouble("balance")))
                .put("defaultPay", new JSONObject().put("id", "0").put("cardNum", "").put("bankName", "账户余额")));
    }

    /** Buys from the balance: the balance and the product's remainder go down, an investment starts. */
    static JSONObject buy(BackendServer.Req r) throws JSONException {
        JSONObject product = product(r.s("peoductPackId"));
        double amount = round(Store.parse(r.s("payMoeny")));
        if (product == null) {
            return fail("4100", "没有此产品");
        }
        JSONObject refused = Account.checkPayPassword(r.user, r.s("payPwd"));
        if (refused != null) {
            return refused;
        }
        if (!(amount >= product.getDouble("startBid"))) {
            return fail("4000", "起投金额为" + product.getInt("startBid") + "元");
        }
        if (amount > product.getDouble("residueBalance")) {
            return fail("4000", "产品剩余可投金额不足");
        }
        if (amount > r.user.getDouble("balance")) {
            return fail("4000", "账户余额不足");
        }
        product.put("residueBalance", round(product.getDouble("residueBalance") - amount));
        Store.investments.add(0, new JSONObject().put("orderId", "INV" + Store.newId())
                .put("userId", r.user.getString("userId")).put("productId", product.getString("id"))
                .put("investName", product.getString("title")).put("amount", amount)
                .put("yieldRate", product.getString("yieldRate")).put("termDay", product.getInt("termDay"))
                .put("status", 0).put("createDate", System.currentTimeMillis()));
        Store.addFlow(r.user, "投资", amount, 1, true, null, "a");
        return ok(money(r.user.getDouble("balance")), "购买成功");
    }
}
