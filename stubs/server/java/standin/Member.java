/*
 * Stand-in of the app's web service, for the tests and the start only: it is not the real
 * service. A member as the stand-in keeps it, read from data/members.json.
 */
package standin;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Balances are not stored: each wallet's balance is the sum of its ledger rows, so a handler that
 * moves money posts rows (post) and every report and balance follows.
 */
public class Member {

    /** Wallet names of the ledger rows (GetUserBalance sends them as mainwallet, taskwallet, ...). */
    public static final String MAIN = "main", TASK = "task", SHOP = "shop", DMR = "dmr",
            RAMMYKING = "rammyking", EPIN = "epin";

    public String userId, email, password, transactionPassword, name, mobile;
    public boolean active, mobileVerified, emailVerified;
    @SerializedName("package")
    public String packageName;
    /** Who sponsored the member; where the member is placed: under uplineId, on side "L" or "R". */
    public String sponsorId, uplineId, position;
    /** Joining date, in StandInServer.DATE form. */
    public String joined;
    /** Keyed by the app's own reply names (Gender, Address, City, Statenew, Pincode, Countryid, ...). */
    public Map<String, String> profile = new LinkedHashMap<>();
    /** Keyed by the app's own reply names (AccountHolderName, AccountNo, BankName, IFSCCode, BranchName). */
    public Map<String, String> bank = new LinkedHashMap<>();
    public List<Entry> ledger = new ArrayList<>();

    /** Set by Login: the open session and the device it was opened on. */
    public transient String session, deviceId;

    /** One ledger row. income: the app's income code (LI, LRI, FI, SI, FSI) when the credit is an income. */
    public static class Entry {
        public String date, wallet, income, remark;
        public BigDecimal credit = BigDecimal.ZERO, debit = BigDecimal.ZERO;
    }

    public BigDecimal balance(String wallet) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Entry e : ledger) {
            if (wallet.equals(e.wallet)) {
                sum = sum.add(e.credit).subtract(e.debit);
            }
        }
        return sum;
    }

    /** The incomes of one code, or of all codes when code is null. */
    public BigDecimal income(String code) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Entry e : ledger) {
            if (e.income != null && (code == null || code.equals(e.income))) {
                sum = sum.add(e.credit);
            }
        }
        return sum;
    }

    /** Adds a row dated now and returns it. */
    public Entry post(String wallet, BigDecimal credit, BigDecimal debit, String income, String remark) {
        Entry e = new Entry();
        e.date = StandInServer.now();
        e.wallet = wallet;
        e.credit = credit;
        e.debit = debit;
        e.income = income;
        e.remark = remark;
        ledger.add(e);
        return e;
    }

    public boolean joinedToday() {
        return joined != null && joined.startsWith(StandInServer.now().substring(0, 10));
    }
}
