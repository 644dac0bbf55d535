/*
 * Stand-in of the app's web service, for the tests and the start only: it is not the real
 * service. Bid area: the bid tasks that BidActivity shows, bids paid from the member's bid wallet
 * (the "epin" wallet, shown as "Bid Wallet"), their settlement, and today's bid report.
 */
package standin;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class BidApi {

    /** data/bids.json. */
    static class Data {
        /** The three options of every task (BidFirst, BidSecond, BidThird). */
        List<String> options;
        int firstTaskId, openMinutes, gapMinutes;
        /** A winning bid gets its amount times this. */
        BigDecimal winMultiplier;
    }

    /** A bid task: open for bids from opens to closes; winner (1-3) is set once it is settled. */
    public static class Task {
        public int id, winner;
        public Date opens, closes;
        public boolean settled;
    }

    /** One member's bid on a task. */
    public static class Bid {
        public String userId, date;
        public int taskId, option;
        public BigDecimal amount, winning = BigDecimal.ZERO;
    }

    /** The tasks so far (the last one open or next) and the bids, oldest first. Handlers run one at a time. */
    public final List<Task> tasks = new ArrayList<>();
    public final List<Bid> bids = new ArrayList<>();
    private final Data data;
    private final StandInServer server;

    private static final Map<StandInServer, BidApi> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private BidApi(StandInServer server, Data data) {
        this.server = server;
        this.data = data;
        Task first = new Task();
        first.id = data.firstTaskId;
        first.opens = new Date();
        first.closes = new Date(first.opens.getTime() + data.openMinutes * 60_000L);
        tasks.add(first);
    }

    /** The bid state of a server. */
    public static BidApi of(StandInServer server) {
        return STATES.get(server);
    }

    public static void register(StandInServer server) {
        BidApi state = new BidApi(server, server.load("bids.json", Data.class));
        STATES.put(server, state);
        server.on("GetUserBidDetail", request -> state.detail(request.member));
        server.on("SubmitUserBidDetail", request -> state.submit(request));
        server.on("ResultUserBidDetail", request -> state.result(request));
        server.on("TodayUserBidDetail", request -> state.today(request.member));
    }

    // ---- tasks ----

    /** The newest task, after settling the tasks whose time is over and scheduling the next ones. */
    Task latest() {
        Date now = new Date();
        Task last = tasks.get(tasks.size() - 1);
        while (!now.before(last.closes)) {
            settle(last);
            last = next(last.closes);
        }
        return last;
    }

    Task next(Date after) {
        Task task = new Task();
        task.id = tasks.get(tasks.size() - 1).id + 1;
        task.opens = new Date(after.getTime() + data.gapMinutes * 60_000L);
        task.closes = new Date(task.opens.getTime() + data.openMinutes * 60_000L);
        tasks.add(task);
        return task;
    }

    Task task(String id) {
        for (Task task : tasks) {
            if (String.valueOf(task.id).equals(id.trim())) {
                return task;
            }
        }
        return null;
    }

    /** The option with the least money on it among those that got a bid (option 1 when none did) wins. */
    void settle(Task task) {
        if (task.settled) {
            return;
        }
        BigDecimal[] totals = new BigDecimal[4];
        for (Bid bid : bids) {
            if (bid.taskId == task.id) {
                totals[bid.option] = (totals[bid.option] == null ? BigDecimal.ZERO : totals[bid.option]).add(bid.amount);
            }
        }
        task.winner = 1;
        for (int option = 3; option >= 1; option--) {
            if (totals[option] != null && (totals[task.winner] == null || totals[option].compareTo(totals[task.winner]) <= 0)) {
                task.winner = option;
            }
        }
        task.settled = true;
        for (Bid bid : bids) {
            if (bid.taskId == task.id && bid.option == task.winner) {
                bid.winning = bid.amount.multiply(data.winMultiplier);
                server.member(bid.userId).post(Member.MAIN, bid.winning, BigDecimal.ZERO, "LRI", "Bid income, task " + task.id);
            }
        }
    }

    Bid bid(Member m, Task task) {
        for (Bid bid : bids) {
            if (bid.taskId == task.id && bid.userId.equals(m.userId)) {
                return bid;
            }
        }
        return null;
    }

    /** The reply fields of GetUserBidDetailResponse for the task, as the member sees it. */
    Map<String, Object> reply(String message, Member m, Task task, long remaining, long next) {
        Map<String, Object> reply = StandInServer.ok(message);
        Bid bid = bid(m, task);
        reply.put("TaskId", task.id);
        reply.put("TaskRemaing", remaining);
        reply.put("NextTaskRemaining", next);
        reply.put("BidFirst", data.options.get(0));
        reply.put("BidSecond", data.options.get(1));
        reply.put("BidThird", data.options.get(2));
        reply.put("BidNumber", bid == null ? 0 : bid.option);
        reply.put("BidAmount", bid == null ? BigDecimal.ZERO : bid.amount);
        reply.put("ResultStatus", task.settled ? 1 : 0);
        reply.put("BiD", task.winner);
        reply.put("WinningAmount", bid == null ? BigDecimal.ZERO : bid.winning);
        return reply;
    }

    static long seconds(Date from, Date to) {
        return Math.max(0, (to.getTime() - from.getTime() + 999) / 1000);
    }

    // ---- web methods ----

    /** GetUserBidDetail: the open task and the seconds left; between tasks, the last one with its result and the seconds to the next. */
    Object detail(Member m) {
        Task task = latest();
        Date now = new Date();
        if (!now.before(task.opens)) {
            return reply("", m, task, seconds(now, task.closes), 0);
        }
        return reply("", m, tasks.get(tasks.size() - 2), 0, seconds(now, task.opens));
    }

    /** SubmitUserBidDetail (TaskId, BidId 1-3, Amount): one bid per member and task, paid from the bid wallet. */
    Object submit(Request request) {
        Member m = request.member;
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.param("Amount").trim());
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) {
            return StandInServer.fail("Please enter a valid amount.");
        }
        Task task = latest();
        Date now = new Date();
        if (now.before(task.opens) || !String.valueOf(task.id).equals(request.param("TaskId"))) {
            return StandInServer.fail("This bid task is closed.");
        }
        int option;
        try {
            option = Integer.parseInt(request.param("BidId"));
        } catch (NumberFormatException e) {
            option = 0;
        }
        if (option < 1 || option > 3) {
            return StandInServer.fail("Please choose one of the three bids.");
        }
        if (bid(m, task) != null) {
            return StandInServer.fail("You have already placed a bid on this task.");
        }
        if (amount.compareTo(m.balance(Member.EPIN)) > 0) {
            return StandInServer.fail("Insufficient balance in your Bid Wallet.");
        }
        Bid bid = new Bid();
        bid.userId = m.userId;
        bid.taskId = task.id;
        bid.option = option;
        bid.amount = amount;
        bid.date = StandInServer.now();
        bids.add(bid);
        m.post(Member.EPIN, BigDecimal.ZERO, amount, null, "Bid on task " + task.id);
        return reply("Your bid of " + StandInServer.amount(amount) + " on " + data.options.get(option - 1) + " is placed.",
                m, task, seconds(now, task.closes), 0);
    }

    /**
     * ResultUserBidDetail (TaskId): the result of the task, settled now if it is not yet (the
     * result push means the task is over: an open task closes now and the next one is scheduled).
     */
    Object result(Request request) {
        latest();
        Task task = task(request.param("TaskId"));
        if (task == null) {
            return StandInServer.fail("No such bid task.");
        }
        Date now = new Date();
        if (now.before(task.opens)) {
            return StandInServer.fail("This bid task has not started yet.");
        }
        if (!task.settled) {
            if (task == tasks.get(tasks.size() - 1)) {
                task.closes = now;
                next(now);
            }
            settle(task);
        }
        Bid bid = bid(request.member, task);
        String winner = data.options.get(task.winner - 1);
        String message = bid == null ? winner + " won task " + task.id + "."
                : bid.winning.signum() > 0 ? winner + " won. You won " + StandInServer.amount(bid.winning) + "."
                : winner + " won. Better luck next time.";
        Task latest = latest();
        return reply(message, request.member, task, 0, seconds(now, latest.opens));
    }

    /** TodayUserBidDetail: the member's bids placed today, newest first. */
    Object today(Member m) {
        latest();
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        SimpleDateFormat date = new SimpleDateFormat(StandInServer.DATE);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Bid bid : bids) {
            if (bid.userId.equals(m.userId) && bid.date.startsWith(today)) {
                Task task = task(String.valueOf(bid.taskId));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Fromdate", date.format(task.opens));
                row.put("Todate", date.format(task.closes));
                row.put("BID", data.options.get(bid.option - 1));
                row.put("BiddingAmount", bid.amount);
                row.put("WiningAmount", bid.winning);
                rows.add(0, row);
            }
        }
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("Report", rows);
        return reply;
    }
}
