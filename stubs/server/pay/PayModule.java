// Part of the stand-in for the app's server: the cashier calls of the pay job (merged cashier, pay token, merged pay), the merchant's balance and the Alipay password-free sign calls.
package server.pay;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.ApiError;
import server.AppServer;
import server.Call;
import server.Module;
import server.account.Accounts;

/**
 * The pay service answers with the whole body (AppServer.Body) and the field names its models
 * read: PayCommonResult (resultCode, resultMsg, resultDesc, success), PayOrder, PayCodeInfo,
 * PaymentTokenInfo, TransactResult and PayResult. Amounts of the cashier are in 1/10000 fen, the
 * pay codes' balances in fen. The merchant calls (anubis/order/app/alipay/...) keep the envelope
 * and read AlipaySignCheck, SignAlipayModel and CloseAlipayCheck.
 */
public class PayModule implements Module {

    public static final String OK = "000000";
    public static final String NO_SUCH_ORDER = "000404";
    public static final String ALREADY_PAID = "000409";
    public static final String BALANCE_TOO_LOW = "006201";
    public static final String PASSWORD_LOCKED = "001708";
    public static final String PASSWORD_NOT_SET = "001709";
    public static final String WRONG_PASSWORD = "001710";

    @Override
    public void register(final AppServer server) {
        final Cashier cashier = server.state(Cashier.class);
        final Accounts accounts = server.state(Accounts.class);
        final String passwordPage = server.url() + "/static/pay/password";

        server.route("v2/querymergecashier", call -> {
            Cashier.Bill bill = billOf(cashier, call);
            if (bill == null) {
                return new AppServer.Body(failure(NO_SUCH_ORDER, "订单不存在"));
            }
            if (bill.paid) {
                return new AppServer.Body(failure(ALREADY_PAID, "订单已支付"));
            }
            String userId = call.param("requestUid");
            Cashier.Wallet wallet = cashier.wallet(userId);
            Map<String, Object> order = success();
            order.put("orderName", bill.name);
            order.put("orderDesc", bill.desc);
            order.put("payAmount", bill.amountFen * 10000);
            order.put("remainTime", Math.max(0, bill.createdAt + Cashier.PAY_MINUTES * 60_000 - System.currentTimeMillis()));
            order.put("promotionMsg", "");
            order.put("enabled", true);
            order.put("collapsed", false);
            List<Map<String, Object>> codes = new ArrayList<>();
            codes.add(payCode("INTERNAL_ACCT", "余额支付", userId, true, wallet.balanceFen));
            codes.add(payCode("ALI_PAY", "支付宝", null, false, 0));
            codes.add(payCode("WEIXIN_PAY", "微信支付", null, false, 0));
            order.put("payCodeInfos", codes);
            order.put("payToken", bill.partnerId + bill.busiOrderNo);
            order.put("payerCustomerId", userId);
            order.put("payerBelongId", call.param("requestId"));
            return new AppServer.Body(order);
        });

        server.route("v3/getPayToken", call -> {
            Cashier.Wallet wallet = cashier.wallet(call.require("requestUid"));
            if (wallet.password == null) {
                Map<String, Object> answer = failure(PASSWORD_NOT_SET, "请先设置支付密码");
                answer.put("baseUrl", passwordPage);
                return new AppServer.Body(answer);
            }
            if (wallet.lockedUntil > System.currentTimeMillis()) {
                return new AppServer.Body(locked(wallet, passwordPage));
            }
            Map<String, Object> answer = success();
            answer.put("token", cashier.newToken(wallet));
            answer.put("restAttempts", wallet.attemptsLeft);
            answer.put("baseUrl", passwordPage);
            return new AppServer.Body(answer);
        });

        server.route("v3/mergepay", call -> {
            Cashier.Bill bill = billOf(cashier, call);
            if (bill == null) {
                return new AppServer.Body(failure(NO_SUCH_ORDER, "订单不存在"));
            }
            if (bill.paid) {
                return new AppServer.Body(failure(ALREADY_PAID, "订单已支付"));
            }
            JsonArray payInfos = JsonParser.parseString(call.require("basePayInfos")).getAsJsonArray();
            String payCode = payInfos.get(0).getAsJsonObject().get("payCode").getAsString();
            Map<String, Object> answer;
            if ("INTERNAL_ACCT".equals(payCode)) {
                answer = payFromWallet(cashier, bill, call, passwordPage);
            } else {
                // A third-party app pays; it is not on this machine, so the bill stays unpaid.
                answer = success();
                answer.put("payStatus", "NOT_PAY");
                answer.put("params", Collections.singletonMap(payCode,
                        "biz_content=" + bill.busiOrderNo + "&total_amount=" + bill.amountFen + "&out_trade_no=" + bill.busiOrderNo));
                answer.put("extras", new LinkedHashMap<String, String>());
            }
            answer.put("orderId", bill.busiOrderNo);
            answer.put("payInfos", Collections.singletonList(Collections.singletonMap("payCode", payCode)));
            return new AppServer.Body(answer);
        });

        // The SDK's own sign calls, by the Alipay buyer id; the sign page is Alipay's.
        AppServer.Route alipaySign = call -> {
            String operation = call.require("operation");
            String buyerId = call.param("buyerId");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("operation", operation);
            switch (operation) {
                case "QUERY":
                    data.put("success", true);
                    data.put("enabled", cashier.isAlipaySigned(buyerId));
                    break;
                case "OPEN":
                    data.put("success", true);
                    data.put("redirectUrl", signPage(buyerId));
                    break;
                case "CLOSE":
                    cashier.closeAlipaySign(buyerId);
                    data.put("success", true);
                    break;
                default:
                    throw new ApiError(ApiError.BAD_PARAM, "参数错误 operation");
            }
            Map<String, Object> answer = success();
            answer.put("resultData", data);
            return new AppServer.Body(answer);
        };
        server.route("alipaySign", alipaySign);
        server.route("payment_webApi/payment/alipaySign", alipaySign);

        // The settings screen's sign calls, for the logged-in merchant.
        // The merchant's balance (fen), as PTBalancePriceResultModel reads it.
        server.route("anubis/order/app/balance/amount", call -> {
            long fen = cashier.wallet(merchantKey(accounts, call)).balanceFen;
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("balance", fen);
            answer.put("showBalance", String.format("%.2f", fen / 100.0));
            answer.put("total_balance", fen);
            answer.put("show_total_balance", String.format("%.2f", fen / 100.0));
            return answer;
        });

        // A top-up opens a bill that a payment channel pays; its notice raises the balance.
        server.route("anubis/order/app/balance/recharge", call -> {
            Accounts.Account account = accounts.require(call);
            String wallet = merchantKey(accounts, call);
            // The app sends the amount in fen.
            long fen = Math.round(Double.parseDouble(call.require("amount")));
            if (fen <= 0) {
                throw new ApiError(ApiError.BAD_PARAM, "充值金额错误");
            }
            String bill = "recharge-" + UUID.randomUUID();
            cashier.openBill("anubis", bill, "余额充值", fen).topUpWallet = wallet;
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("orderId", bill);
            pay.put("merchantId", String.valueOf(account.accountId));
            pay.put("partnerId", account.merchant.merchantId);
            pay.put("userId", wallet);
            pay.put("shardingKey", "1");
            return pay;
        });

        server.route("anubis/order/app/alipay/query", call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("alipaySigned", cashier.isAlipaySigned(merchantKey(accounts, call)));
            return answer;
        });
        server.route("anubis/order/app/alipay/sign", call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("redirectUrl", signPage(merchantKey(accounts, call)));
            return answer;
        });
        server.route("anubis/order/app/alipay/close", call -> {
            String key = merchantKey(accounts, call);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("operateSuccess", cashier.isAlipaySigned(key));
            cashier.closeAlipaySign(key);
            return answer;
        });
    }

    /** The key of a merchant's sign in Cashier's signs. */
    public static String merchantKey(long merchantId) {
        return "merchant:" + merchantId;
    }

    private static String merchantKey(Accounts accounts, Call call) {
        Accounts.Account account = accounts.require(call);
        if (account.merchant == null) {
            throw new ApiError(ApiError.BAD_PARAM, "未开通商户");
        }
        return merchantKey(account.merchant.merchantId);
    }

    private static String signPage(String key) {
        return "alipays://platformapi/startapp?appId=20000067&sign_key=" + key;
    }

    private static Map<String, Object> payFromWallet(Cashier cashier, Cashier.Bill bill, Call call, String passwordPage) {
        Cashier.Wallet wallet = cashier.wallet(call.require("requestUid"));
        if (wallet.lockedUntil > System.currentTimeMillis()) {
            return locked(wallet, passwordPage);
        }
        JsonElement password = JsonParser.parseString(call.require("payerCustomerInfo")).getAsJsonObject().get("payPassword");
        String token = wallet.token;
        // The token signs one password only.
        wallet.token = null;
        if (password == null || token == null || wallet.password == null
                || !Cashier.signPassword(wallet.password, token).equals(password.getAsString())) {
            wallet.attemptsLeft--;
            if (wallet.attemptsLeft <= 0) {
                wallet.lockedUntil = System.currentTimeMillis() + Cashier.LOCK_SECONDS * 1000;
                return locked(wallet, passwordPage);
            }
            Map<String, Object> answer = failure(WRONG_PASSWORD, "支付密码错误");
            answer.put("retryCount", wallet.attemptsLeft);
            answer.put("token", cashier.newToken(wallet));
            answer.put("baseUrl", passwordPage);
            return answer;
        }
        wallet.attemptsLeft = Cashier.PASSWORD_ATTEMPTS;
        if (wallet.balanceFen < bill.amountFen) {
            return failure(BALANCE_TOO_LOW, "余额不足");
        }
        wallet.balanceFen -= bill.amountFen;
        bill.paid = true;
        bill.paidWith = "INTERNAL_ACCT";
        Map<String, Object> answer = success();
        answer.put("payStatus", "SUCCESS");
        return answer;
    }

    private static Map<String, Object> locked(Cashier.Wallet wallet, String passwordPage) {
        Map<String, Object> answer = failure(PASSWORD_LOCKED, "支付密码已锁定");
        answer.put("paymentPwdLockRemainTime", Math.max(0, (wallet.lockedUntil - System.currentTimeMillis()) / 1000));
        answer.put("baseUrl", passwordPage);
        return answer;
    }

    private static Cashier.Bill billOf(Cashier cashier, Call call) {
        JsonArray orders = JsonParser.parseString(call.require("baseTransOrderInfos")).getAsJsonArray();
        if (orders.size() == 0) {
            return null;
        }
        JsonObject first = orders.get(0).getAsJsonObject();
        return first.has("busiOrderNo") ? cashier.bill(first.get("busiOrderNo").getAsString()) : null;
    }

    private static Map<String, Object> payCode(String code, String title, String id, boolean primary, long balanceFen) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", id);
        info.put("payCode", code);
        info.put("payCodeTitle", title);
        info.put("payCodeDesc", "");
        info.put("primary", primary);
        info.put("isolated", false);
        info.put("available", true);
        info.put("balance", balanceFen);
        info.put("acctAmount", balanceFen);
        return info;
    }

    private static Map<String, Object> success() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("resultCode", OK);
        answer.put("resultMsg", "成功");
        answer.put("resultDesc", "");
        answer.put("success", true);
        return answer;
    }

    private static Map<String, Object> failure(String code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("resultCode", code);
        answer.put("resultMsg", message);
        answer.put("resultDesc", message);
        answer.put("success", false);
        return answer;
    }
}
