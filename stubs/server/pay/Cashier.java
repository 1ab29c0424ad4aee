// Part of the stand-in for the app's server: the cashier's bills, the merchants' balance wallets and their Alipay password-free signs, kept in memory.
package server.pay;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A bill is what an order leaves to pay (amounts in fen); it is paid from a wallet's balance with
 * the wallet's payment password, signed with a one-time token as the app signs it. Third-party pay
 * codes never pay here: their apps answer unpaid.
 */
public class Cashier {

    /** Minutes a bill waits for its payment. */
    public static final long PAY_MINUTES = 15;
    public static final int PASSWORD_ATTEMPTS = 3;
    public static final long LOCK_SECONDS = 3 * 60 * 60;

    public static class Bill {
        public String partnerId;
        public String busiOrderNo;
        public String name;
        public String desc = "";
        public long amountFen;
        public long createdAt = System.currentTimeMillis();
        public boolean paid;
        public String paidWith;
        /** For a top-up: the wallet that the paid amount goes into. */
        public String topUpWallet;
    }

    public static class Wallet {
        public String userId;
        public long balanceFen;
        /** The six-digit payment password; null until one is set. */
        public String password;
        public int attemptsLeft = PASSWORD_ATTEMPTS;
        public long lockedUntil;
        /** The signing token of the last token call or wrong password; used once. */
        public String token;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Bill> bills = new HashMap<>();
    private final Map<String, Wallet> wallets = new HashMap<>();
    private final Set<String> alipaySigned = new HashSet<>();

    /** Opens the bill of an order (what the order's owner does when the order asks for payment). */
    public Bill openBill(String partnerId, String busiOrderNo, String name, long amountFen) {
        Bill bill = new Bill();
        bill.partnerId = partnerId;
        bill.busiOrderNo = busiOrderNo;
        bill.name = name;
        bill.amountFen = amountFen;
        bills.put(busiOrderNo, bill);
        return bill;
    }

    /** A payment channel's notice that the bill is paid: a top-up's amount goes into its wallet. */
    public void notifyPaid(String busiOrderNo, String channel) {
        Bill bill = bills.get(busiOrderNo);
        if (bill == null || bill.paid) {
            return;
        }
        bill.paid = true;
        bill.paidWith = channel;
        if (bill.topUpWallet != null) {
            wallet(bill.topUpWallet).balanceFen += bill.amountFen;
        }
    }

    public Bill bill(String busiOrderNo) {
        return bills.get(busiOrderNo);
    }

    /** The wallet of a user, empty and without a password on first use. */
    public Wallet wallet(String userId) {
        Wallet wallet = wallets.get(userId);
        if (wallet == null) {
            wallet = new Wallet();
            wallet.userId = userId;
            wallets.put(userId, wallet);
        }
        return wallet;
    }

    public String newToken(Wallet wallet) {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 64; i++) {
            token.append(String.format("%02x", random.nextInt(256)));
        }
        wallet.token = token.toString();
        return wallet.token;
    }

    /** The password as the app sends it: md5(sha256(token[0,64) + password) + token[64,128)). */
    public static String signPassword(String password, String token) {
        return hex("MD5", hex("SHA-256", token.substring(0, 64) + password) + token.substring(64, 128));
    }

    public boolean isAlipaySigned(String key) {
        return alipaySigned.contains(key);
    }

    /** What Alipay tells the server once the user agreed in the Alipay app. */
    public void confirmAlipaySign(String key) {
        alipaySigned.add(key);
    }

    public void closeAlipaySign(String key) {
        alipaySigned.remove(key);
    }

    private static String hex(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            for (byte b : digest) {
                out.append(String.format("%02x", b & 0xff));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
