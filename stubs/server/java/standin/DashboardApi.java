/*
 * Stand-in of the app's web service, for the tests and the start only: it is not the real
 * service. Dashboard area: what DashboardActivity loads when it opens.
 */
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
        server.on("GetUserBalance", request -> balance(data, request.member, request.param("_version"), server.baseUrl()));
        server.on("GetNews", request -> news(data));
        server.onToken("getSLiderImage", request -> sliders(data));
        server.on("GetDownlineDirectEpin", request -> team(server, request.member));
        server.on("getnotificationdetail", request -> notifications(data, request.member));
    }

    static Object balance(Data data, Member m, String version, String webUrl) {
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
        reply.put("Version", older(version, data.appVersion) ? "N" : "Y");
        return reply;
    }

    static Object news(Data data) {
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("News", String.join("     |     ", data.news));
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
    static Object notifications(Data data, Member m) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> n : data.notifications) {
            if (n.get("UserId") == null || n.get("UserId").equals(m.userId)) {
                Map<String, String> copy = new LinkedHashMap<>(n);
                copy.remove("UserId");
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
