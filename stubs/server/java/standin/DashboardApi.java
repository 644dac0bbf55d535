/*
 * Stand-in of the app's web service, for the tests and the start only: it is not the real
 * service. Dashboard area: what DashboardActivity loads when it opens, the mobile and e-mail
 * verification it offers, its Money Transfer page, and the exchange wallet transfer and ledger of
 * its drawer.
 */
package standin;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class DashboardApi {

    /** data/dashboard.json. Slider and notification entries use the app's own JSON names. */
    static class Data {
        String appVersion;
        List<String> news;
        List<Map<String, String>> sliders;
        /** Each with Id, Title, Message, Type, PostDate, ...; and UserId when meant for one member only. */
        List<Map<String, String>> notifications;
    }

    public static void register(StandInServer server) {
        Data data = server.load("dashboard.json", Data.class);
        DashboardApi api = new DashboardApi(server);
        api.appVersion = data.appVersion;
        AREAS.put(server, api);
        server.on("GetUserBalance", request -> balance(api, request.member, request.param("_version"), server.baseUrl()));
        server.on("GetNews", request -> news(data));
        server.onToken("getSLiderImage", request -> sliders(data));
        server.on("GetDownlineDirectEpin", request -> team(server, request.member));
        server.on("getnotificationdetail", request -> notifications(data, request.member, server.baseUrl()));
        server.on("userMobileverify", api::mobileOtp);
        server.on("userMobileverifyVerifyOtp", api::verifyMobile);
        server.on("useremailverify", api::emailLink);
        server.onOpen("VerifyEmail.aspx", api::verifyEmail);
        // The page that the dashboard's Money Transfer tile opens in the browser.
        server.onOpen("user/MoneyTransfer.aspx", request -> new StandInServer.Page("text/html; charset=utf-8",
                "<html><body><h1>Money Transfer</h1><p>Sign in on the member site to send money to a bank account.</p></body></html>"));
        server.on("CashWalletTransfer", DashboardApi::exchangeTransfer);
        server.on("getcashLedgerReport", request -> WalletApi.ledger(request, EXCHANGE));
    }

    // ---- per server: the release version, the OTPs and links sent ----

    /** The wallet CashWalletTransfer moves money into; getcashLedgerReport lists its rows. */
    public static final String EXCHANGE = "exchange";

    private static final Map<StandInServer, DashboardApi> AREAS = Collections.synchronizedMap(new WeakHashMap<>());

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    private final List<AccountApi.Message> outbox = Collections.synchronizedList(new ArrayList<>());
    /** Reference id of each mobile OTP waiting for userMobileverifyVerifyOtp: {user id, code}. */
    private final Map<String, String[]> otps = new HashMap<>();
    /** Code of each e-mail verification link not yet opened: the user id. */
    private final Map<String, String> links = new HashMap<>();
    private int lastRefId;
    /** The app version on release (data/dashboard.json): GetUserBalance asks an older app to update. */
    public String appVersion;

    private DashboardApi(StandInServer server) {
        this.server = server;
    }

    /** The dashboard area of a running server. */
    public static DashboardApi of(StandInServer server) {
        return AREAS.get(server);
    }

    /** The SMS and mails this area sent to a mobile number or e-mail id, oldest first. */
    public List<AccountApi.Message> sentTo(String to) {
        List<AccountApi.Message> sent = new ArrayList<>();
        synchronized (outbox) {
            for (AccountApi.Message message : outbox) {
                if (message.to.equalsIgnoreCase(to)) {
                    sent.add(message);
                }
            }
        }
        return sent;
    }

    /** userMobileverify: an OTP by SMS to the member's mobile and its reference id (Refid); a new one replaces the earlier. */
    Object mobileOtp(Request request) {
        Member member = request.member;
        if (member.mobileVerified) {
            return StandInServer.fail("Your mobile number is already verified.");
        }
        otps.values().removeIf(otp -> otp[0].equals(member.userId));
        String code = String.format("%06d", random.nextInt(1_000_000));
        String refId = "MV" + (++lastRefId);
        otps.put(refId, new String[]{member.userId, code});
        outbox.add(new AccountApi.Message(member.mobile, "<#> " + code + " is your OTP to verify your mobile number."));
        Map<String, Object> reply = StandInServer.ok("OTP sent to your registered mobile number.");
        reply.put("Refid", refId);
        return reply;
    }

    /** userMobileverifyVerifyOtp: the code sent with the reference id verifies the member's mobile. */
    Object verifyMobile(Request request) {
        String[] otp = otps.get(request.param("RefrenceID"));
        if (otp == null || !otp[0].equals(request.member.userId)) {
            return StandInServer.fail("This OTP request is no longer valid. Request a new OTP.");
        } else if (!otp[1].equals(request.param("OTP"))) {
            return StandInServer.fail("Invalid OTP.");
        }
        otps.remove(request.param("RefrenceID"));
        request.member.mobileVerified = true;
        return StandInServer.ok("Your mobile number is verified.");
    }

    /** useremailverify: a mail to the member's e-mail id with a link that verifies it when opened. */
    Object emailLink(Request request) {
        Member member = request.member;
        if (member.emailVerified) {
            return StandInServer.fail("Your e-mail id is already verified.");
        }
        String code = String.format("%016x", random.nextLong());
        links.put(code, member.userId);
        outbox.add(new AccountApi.Message(member.email, "Open " + server.baseUrl() + "VerifyEmail.aspx?Code=" + code + " to verify your e-mail id."));
        return StandInServer.ok("A verification link has been sent to " + member.email + ".");
    }

    /** The page the mailed link opens. */
    Object verifyEmail(Request request) {
        String userId = links.remove(request.param("Code"));
        Member member = userId == null ? null : server.member(userId);
        if (member != null) {
            member.emailVerified = true;
        }
        return new StandInServer.Page("text/html; charset=utf-8", "<html><body><p>"
                + (member != null ? "Your e-mail id is verified." : "This link is no longer valid.") + "</p></body></html>");
    }

    // ---- exchange wallet ----

    /** CashWalletTransfer: WalletType "P" moves the amount from the main wallet, "U" from the task wallet, into the exchange wallet. */
    static Object exchangeTransfer(Request request) {
        String type = request.param("WalletType");
        String from = "P".equals(type) ? Member.MAIN : "U".equals(type) ? Member.TASK : null;
        BigDecimal amount = WalletApi.positive(request.param("Amount"));
        if (from == null) {
            return StandInServer.fail("Choose the wallet to transfer from.");
        } else if (amount == null) {
            return StandInServer.fail("Enter a valid amount.");
        }
        String name = Member.MAIN.equals(from) ? "Main Wallet" : "Task Wallet";
        if (request.member.balance(from).compareTo(amount) < 0) {
            return StandInServer.fail("Insufficient balance in your " + name + ".");
        }
        request.member.post(from, BigDecimal.ZERO, amount, null, "Transfer to Exchange Wallet");
        request.member.post(EXCHANGE, amount, BigDecimal.ZERO, null, "Transfer from " + name);
        Map<String, Object> reply = StandInServer.ok("Amount transferred to your Exchange Wallet.");
        // The app counts the transfer as done only when the reply has a Data object (ApiHitUtils.CashWalletTransfer).
        reply.put("Data", new LinkedHashMap<>());
        return reply;
    }

    static Object balance(DashboardApi api, Member m, String version, String webUrl) {
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("mainwallet", StandInServer.amount(m.balance(Member.MAIN)));
        reply.put("taskwallet", StandInServer.amount(m.balance(Member.TASK)));
        reply.put("shopwallet", StandInServer.amount(m.balance(Member.SHOP)));
        reply.put("dmrwallet", StandInServer.amount(m.balance(Member.DMR)));
        reply.put("rammykingwallet", StandInServer.amount(m.balance(Member.RAMMYKING)));
        reply.put("epinwallet", StandInServer.amount(m.balance(Member.EPIN)));
        reply.put("TotalIncome", StandInServer.amount(m.income(null)));
        reply.put("Levelincome", StandInServer.amount(m.income("LI")));
        reply.put("LevelRewardIncome", StandInServer.amount(m.income("LRI")));
        reply.put("franchiseeincome", StandInServer.amount(m.income("FI")));
        reply.put("starincome", StandInServer.amount(m.income("SI")));
        reply.put("fivestarincome", StandInServer.amount(m.income("FSI")));
        reply.put("activeStatus", m.active ? "1" : "0");
        reply.put("Package", m.active && m.packageName != null ? m.packageName : "");
        reply.put("IsmobileVerify", m.mobileVerified ? "1" : "0");
        reply.put("IsEmailVerify", m.emailVerified ? "1" : "0");
        reply.put("LeftRefrrallink", webUrl + "signup.aspx?UserId=" + m.userId + "&Position=L");
        reply.put("RightRefrrallink", webUrl + "signup.aspx?UserId=" + m.userId + "&Position=R");
        // "N" asks the app to update: the version it sends is older than the current one.
        reply.put("Version", older(version, api.appVersion) ? "N" : "Y");
        return reply;
    }

    static Object news(Data data) {
        Map<String, Object> reply = StandInServer.ok("");
        // NewsResponse.getNews drops the last three characters and puts a full stop: the text ends
        // with ", " after the last item's full stop.
        reply.put("News", String.join("     |     ", data.news) + ", ");
        return reply;
    }

    static Object sliders(Data data) {
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("SliderList", data.sliders);
        return reply;
    }

    /** Counts of the left and right legs, the directs, and today's joinings on each side. */
    static Object team(StandInServer server, Member m) {
        List<Member> left = server.leg(m, "L"), right = server.leg(m, "R"), all = new ArrayList<>(left);
        all.addAll(right);
        Map<String, Object> reply = StandInServer.ok("");
        count(reply, "TotalLeft", "LeftActive", "LeftDeactive", left);
        count(reply, "TotalRight", "RightActive", "RightDeactive", right);
        count(reply, "TotalDownline", "ActiveDownline", "DeactiveDownline", all);
        count(reply, "TotalDirect", "ActiveDirect", "DeactiveDirect", server.directs(m));
        reply.put("TodayLeft", String.valueOf(left.stream().filter(Member::joinedToday).count()));
        reply.put("TodayRight", String.valueOf(right.stream().filter(Member::joinedToday).count()));
        return reply;
    }

    private static void count(Map<String, Object> reply, String total, String active, String deactive, List<Member> members) {
        long actives = members.stream().filter(m -> m.active).count();
        reply.put(total, String.valueOf(members.size()));
        reply.put(active, String.valueOf(actives));
        reply.put(deactive, String.valueOf(members.size() - actives));
    }

    /** The notifications for everyone and those for this member, newest first. */
    static Object notifications(Data data, Member m, String webUrl) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> n : data.notifications) {
            if (n.get("UserId") == null || n.get("UserId").equals(m.userId)) {
                Map<String, String> copy = new LinkedHashMap<>(n);
                copy.remove("UserId");
                // A link in the seed is a page of data/web/, served by this server.
                if (copy.get("Url") != null && !copy.get("Url").startsWith("http")) {
                    copy.put("Url", webUrl + copy.get("Url"));
                }
                list.add(copy);
            }
        }
        list.sort((a, b) -> Long.compare(time(b.get("PostDate")), time(a.get("PostDate"))));
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("NotificationList", list);
        return reply;
    }

    private static long time(String date) {
        try {
            return new SimpleDateFormat(StandInServer.DATE).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Compares dotted versions part by part ("1.3" is older than "1.10"); unreadable counts as older. */
    private static boolean older(String version, String current) {
        String[] v = version.split("\\."), c = current.split("\\.");
        try {
            for (int i = 0; i < Math.max(v.length, c.length); i++) {
                int a = i < v.length ? Integer.parseInt(v[i]) : 0, b = i < c.length ? Integer.parseInt(c[i]) : 0;
                if (a != b) {
                    return a < b;
                }
            }
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
