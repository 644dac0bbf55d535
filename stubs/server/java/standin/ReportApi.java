/*
 * Stand-in of the app's web service, for the tests and the start only: it is not the real
 * service. Report area: the wallet ledgers, the income reports, rewards, binary status and the
 * gift balance, all computed from the members' ledger rows and team.
 */
package standin;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class ReportApi {

    /** data/reports.json. */
    static class Data {
        int pageSize;
        /** More ledger rows per user id; they join the member's own rows. */
        Map<String, List<Member.Entry>> ledger;
        /** Income code to title, in the order of the level grid. */
        Map<String, String> incomes;
        Map<String, BigDecimal> packageBV;
        List<Reward> rewards;
        List<Period> binaryPeriods;
        Map<String, Gift> gifts;
    }

    /** A reward: LeftId and RightId are the BV each leg has to reach. */
    static class Reward {
        String AwardName, Award, img;
        int LeftId, RightId;
    }

    /**
     * A binary pay period (dates "dd/MM/yyyy", both days included); per: the income in per cent of
     * the pair BV; charge: the per cent of it deducted.
     */
    static class Period {
        int dailyID;
        String from, to;
        BigDecimal per, charge;
    }

    static class Gift {
        int installments;
        BigDecimal amount;
    }

    private static final BigDecimal HUNDRED = new BigDecimal(100);

    public static void register(StandInServer server) {
        Data data = server.load("reports.json", Data.class);
        data.ledger.forEach((userId, rows) -> server.member(userId).ledger.addAll(rows));
        // "m" is the main wallet; "c" the payout (dmr) wallet: the payout-wallet ledger and the
        // account ledger's second tab. The task wallet has its own getTaskLedgerReport.
        server.on("getLedgerReport", request -> "m".equalsIgnoreCase(request.param("Type")) ? wallet(data, request, Member.MAIN)
                : "c".equalsIgnoreCase(request.param("Type")) ? wallet(data, request, Member.DMR)
                : StandInServer.fail("Unknown ledger type."));
        server.on("getTaskLedgerReport", request -> wallet(data, request, Member.TASK));
        server.on("getMoneyfywalletLedgerReport", request -> wallet(data, request, Member.RAMMYKING));
        server.on("getAllincomeReport", request -> incomes(data, request));
        server.on("getLedgerwiseReport", request -> incomeGrid(data, request));
        server.on("Bonanzareport", request -> rewards(server, data, request.member));
        server.on("BinaryStatus", request -> binaryStatus(server, data, request.member));
        server.on("BinarySummary", request -> binarySummary(server, data, request));
        server.on("GiftbalanceReport", request -> gifts(data, request.member));
    }

    static Object wallet(Data data, Request request, String wallet) {
        return page(data, request, e -> wallet.equals(e.wallet));
    }

    /** Type "TI" is every income; another type the incomes of that code. */
    static Object incomes(Data data, Request request) {
        String type = request.param("Type");
        if (!type.equalsIgnoreCase("TI") && !data.incomes.containsKey(type)) {
            return StandInServer.fail("Unknown income type.");
        }
        return page(data, request, e -> e.income != null && (type.equalsIgnoreCase("TI") || type.equals(e.income)));
    }

    /**
     * The rows of the member's ledger that match, from FromDate to ToDate ("dd-MMM-yyyy", both days
     * included), newest first, page Pageindex (from 1) of pageSize rows; the totals and TotalRecord
     * are those of the whole range. The balances before and after a row run over all matching rows.
     */
    static Object page(Data data, Request request, Predicate<Member.Entry> which) {
        Date[] range = range(request);
        int page;
        try {
            page = Integer.parseInt(request.param("Pageindex"));
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (range == null || page < 1) {
            return StandInServer.fail("Invalid date range or page.");
        }
        Member m = request.member;
        List<Map<String, Object>> rows = new ArrayList<>();
        BigDecimal balance = BigDecimal.ZERO, credit = BigDecimal.ZERO, debit = BigDecimal.ZERO;
        for (Member.Entry e : byDate(m.ledger, which)) {
            BigDecimal old = balance;
            balance = balance.add(e.credit).subtract(e.debit);
            Date date = date(e.date, StandInServer.DATE);
            if (!date.before(range[0]) && date.before(range[1])) {
                credit = credit.add(e.credit);
                debit = debit.add(e.debit);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("TransactionId", String.format("TX%s%04d", m.userId, m.ledger.indexOf(e) + 1));
                row.put("MentionDate", e.date);
                row.put("TransactionType", e.credit.signum() > 0 ? "Credit" : "Debit");
                row.put("CrAmount", e.credit);
                row.put("DrAmount", e.debit);
                row.put("oldbalance", old);
                row.put("CurrentBalance", balance);
                row.put("Remark", e.remark);
                row.put("walletType", e.wallet);
                rows.add(0, row);
            }
        }
        int from = Math.min((page - 1) * data.pageSize, rows.size()), to = Math.min(page * data.pageSize, rows.size());
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("TotalRecord", String.valueOf(rows.size()));
        reply.put("Totalcredit", StandInServer.amount(credit));
        reply.put("Totaldebit", StandInServer.amount(debit));
        reply.put("AccountLedgerReport", new ArrayList<>(rows.subList(from, to)));
        return reply;
    }

    /** The grid above the main-wallet ledger: each income's total in the date range, zero ones too. */
    static Object incomeGrid(Data data, Request request) {
        Date[] range = range(request);
        if (range == null) {
            return StandInServer.fail("Invalid date range.");
        }
        List<Map<String, String>> grid = new ArrayList<>();
        data.incomes.forEach((code, title) -> {
            BigDecimal sum = BigDecimal.ZERO;
            for (Member.Entry e : request.member.ledger) {
                Date date = date(e.date, StandInServer.DATE);
                if (code.equals(e.income) && !date.before(range[0]) && date.before(range[1])) {
                    sum = sum.add(e.credit);
                }
            }
            Map<String, String> cell = new LinkedHashMap<>();
            cell.put("Title", title);
            cell.put("Value", StandInServer.amount(sum));
            grid.add(cell);
        });
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("data", grid);
        return reply;
    }

    /** Each reward with the BV of both legs (active members), what is left to reach, and the day both legs reached it. */
    static Object rewards(StandInServer server, Data data, Member m) {
        BigDecimal left = bv(data, server.leg(m, "L")), right = bv(data, server.leg(m, "R"));
        List<Member> joiners = joiners(server, m, null, null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Reward reward : data.rewards) {
            BigDecimal needLeft = new BigDecimal(reward.LeftId), needRight = new BigDecimal(reward.RightId);
            String achieved = "";
            BigDecimal l = BigDecimal.ZERO, r = BigDecimal.ZERO;
            for (Member j : joiners) {
                if ("L".equalsIgnoreCase(side(server, m, j))) {
                    l = l.add(bv(data, j));
                } else {
                    r = r.add(bv(data, j));
                }
                if (l.compareTo(needLeft) >= 0 && r.compareTo(needRight) >= 0) {
                    achieved = j.joined;
                    break;
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("AwardName", reward.AwardName);
            row.put("Award", reward.Award);
            row.put("LeftId", reward.LeftId);
            row.put("RightId", reward.RightId);
            row.put("LeftBV", StandInServer.amount(left));
            row.put("RightBV", StandInServer.amount(right));
            row.put("leftbalance", StandInServer.amount(needLeft.subtract(left).max(BigDecimal.ZERO)));
            row.put("RightBalance", StandInServer.amount(needRight.subtract(right).max(BigDecimal.ZERO)));
            row.put("status", achieved.isEmpty() ? 0 : 1);
            row.put("Achievedate", achieved);
            row.put("img", server.baseUrl() + reward.img);
            list.add(row);
        }
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("Bonanza", list);
        return reply;
    }

    /** One row a pay period, newest first: the pair BV is the smaller leg's BV of those activated in the period. */
    static Object binaryStatus(StandInServer server, Data data, Member m) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Period p : data.binaryPeriods) {
            BigDecimal left = BigDecimal.ZERO, right = BigDecimal.ZERO;
            for (Member j : joiners(server, m, p.from, p.to)) {
                if ("L".equalsIgnoreCase(side(server, m, j))) {
                    left = left.add(bv(data, j));
                } else {
                    right = right.add(bv(data, j));
                }
            }
            BigDecimal pair = left.min(right), income = pair.multiply(p.per).divide(HUNDRED);
            BigDecimal charge = income.multiply(p.charge).divide(HUNDRED);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("dailyID", p.dailyID);
            row.put("Fromdate", p.from);
            row.put("ToDate", p.to);
            row.put("pairBV", pair);
            row.put("Per", p.per.stripTrailingZeros().toPlainString() + "%");
            row.put("BinaryIncome", income);
            row.put("Debitincome", charge);
            row.put("balance", income.subtract(charge));
            list.add(0, row);
        }
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("Binarystatus", list);
        return reply;
    }

    /** The members activated in the period DailyID, in either leg, with their package and BV. */
    static Object binarySummary(StandInServer server, Data data, Request request) {
        Member m = request.member;
        for (Period p : data.binaryPeriods) {
            if (String.valueOf(p.dailyID).equals(request.param("DailyID"))) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Member j : joiners(server, m, p.from, p.to)) {
                    String side = side(server, m, j);
                    list.add(installment(list.size() + 1, j.name, j.packageName, j.joined, j.joined,
                            "L".equals(side) ? "Left" : "Right", bv(data, j), side));
                }
                Map<String, Object> reply = StandInServer.ok("");
                reply.put("Bonanzasummary", list);
                return reply;
            }
        }
        return StandInServer.fail("No such binary period.");
    }

    /** The gift installments of the member's package: one a month from activation, paid once their day has come. */
    static Object gifts(Data data, Member m) {
        List<Map<String, Object>> list = new ArrayList<>();
        Gift gift = m.active && m.packageName != null ? data.gifts.get(m.packageName) : null;
        if (gift != null) {
            Calendar day = Calendar.getInstance();
            day.setTime(date(m.joined, StandInServer.DATE));
            SimpleDateFormat format = new SimpleDateFormat(StandInServer.DATE);
            for (int i = 1; i <= gift.installments; i++) {
                day.add(Calendar.MONTH, 1);
                list.add(installment(i, m.name, m.packageName, format.format(day.getTime()), m.joined,
                        day.getTime().after(new Date()) ? "UNPAID" : "PAID", gift.amount, "Gift"));
            }
        }
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("giftbalanceReport", list);
        return reply;
    }

    private static Map<String, Object> installment(int no, String name, String plan, String date, String activated,
                                                   String status, BigDecimal amount, String type) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Instno", no);
        row.put("UserName", name);
        row.put("PlanName", plan);
        row.put("Instdate", date);
        row.put("Activationdate", activated);
        row.put("Status1", status);
        row.put("amount", amount);
        row.put("Type", type);
        return row;
    }

    /** The active members of both legs activated (joined) from "dd/MM/yyyy" to "dd/MM/yyyy" (null: any day), oldest first. */
    private static List<Member> joiners(StandInServer server, Member m, String from, String to) {
        List<Member> joiners = new ArrayList<>(server.leg(m, "L"));
        joiners.addAll(server.leg(m, "R"));
        joiners.removeIf(j -> !j.active || j.joined == null || from != null
                && (date(j.joined, StandInServer.DATE).before(date(from, "dd/MM/yyyy"))
                || !date(j.joined, StandInServer.DATE).before(nextDay(date(to, "dd/MM/yyyy")))));
        joiners.sort(Comparator.comparing(j -> date(j.joined, StandInServer.DATE)));
        return joiners;
    }

    private static String side(StandInServer server, Member m, Member j) {
        return server.leg(m, "L").contains(j) ? "L" : "R";
    }

    private static BigDecimal bv(Data data, List<Member> leg) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Member j : leg) {
            if (j.active) {
                sum = sum.add(bv(data, j));
            }
        }
        return sum;
    }

    private static BigDecimal bv(Data data, Member j) {
        return j.packageName == null ? BigDecimal.ZERO : data.packageBV.getOrDefault(j.packageName, BigDecimal.ZERO);
    }

    private static List<Member.Entry> byDate(List<Member.Entry> ledger, Predicate<Member.Entry> which) {
        List<Member.Entry> rows = new ArrayList<>();
        for (Member.Entry e : ledger) {
            if (which.test(e)) {
                rows.add(e);
            }
        }
        rows.sort(Comparator.comparing(e -> date(e.date, StandInServer.DATE)));
        return rows;
    }

    /**
     * FromDate and ToDate as the screens send them ("05-Jan-2024"): the start of the first day and
     * of the day after the last; null if unreadable.
     */
    private static Date[] range(Request request) {
        Date from = date(request.param("FromDate"), "dd-MMM-yyyy"), to = date(request.param("ToDate"), "dd-MMM-yyyy");
        return from == null || to == null ? null : new Date[]{from, nextDay(to)};
    }

    private static Date nextDay(Date day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        calendar.add(Calendar.DATE, 1);
        return calendar.getTime();
    }

    private static Date date(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
