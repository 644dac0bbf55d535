/*
 * Stand-in of the app's web service, for the tests and the start only: it is not the real
 * service. Team area: the members' sponsor and placement tree (direct sponsors, downline by dates,
 * level summary, same mobile), registering a member under the caller with an e-pin (with the
 * Azora pincode lookup that the form uses), and the genealogy page that GenelogyActivity opens.
 */
package standin;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TeamApi {

    /** data/team.json. */
    static class Data {
        /** Rows per page of the paged reports. */
        int pageSize;
        List<Pin> pins;
        /** The places that the pincode lookup knows, by pincode. */
        Map<String, Place> pincodes;
    }

    /** What the Azora pincode lookup answers for a pincode. */
    static class Place {
        String city, state;
        List<String> areas;
    }

    /** A registration e-pin of one plan, owned by a member; usedBy is set once a registration uses it. */
    static class Pin {
        int id, planId;
        String number, owner, plan, generated, usedBy, usedDate;
        BigDecimal amount;
    }

    /** A member below another, with its depth (1 = directly below). */
    static class Node {
        final Member member;
        final int level;

        Node(Member member, int level) {
            this.member = member;
            this.level = level;
        }
    }

    public static void register(StandInServer server) {
        Data data = server.load("team.json", Data.class);
        server.on("GetsponserReport", request -> directs(server, request.member));
        server.on("GetDownlineReport", request -> downline(server, data, request, false));
        server.on("GetDownlinesponserwiseReport", request -> downline(server, data, request, true));
        server.on("GetDownlinesummary", request -> summary(server, data, request));
        server.on("GetsamemobileReport", request -> sameMobile(server, request.member));
        server.on("getEPinForReg", request -> pins(data, request));
        server.on("MoneyfyUserAdd", request -> addUser(server, data, request));
        server.onOpen("GenealogyReport.aspx", request -> genealogy(server, request.param("userid")));
        server.onOpen("other/PincodeDetails", request -> place(data, request.param("PinCode")));
    }

    // ---- the tree ----

    /** Everyone below m, level by level: in the placement tree (uplineId) or the sponsor tree (sponsorId). */
    static List<Node> below(StandInServer server, Member m, boolean bySponsor) {
        List<Member> all = server.members();
        List<Node> nodes = new ArrayList<>();
        nodes.add(new Node(m, 0));
        for (int i = 0; i < nodes.size(); i++) {
            Node parent = nodes.get(i);
            for (Member child : all) {
                if (parent.member.userId.equals(bySponsor ? child.sponsorId : child.uplineId)) {
                    nodes.add(new Node(child, parent.level + 1));
                }
            }
        }
        nodes.remove(0);
        return nodes;
    }

    /** The member placed directly under m on side "L" or "R", or null. */
    static Member child(StandInServer server, Member m, String side) {
        for (Member child : server.members()) {
            if (m.userId.equals(child.uplineId) && side.equalsIgnoreCase(child.position)) {
                return child;
            }
        }
        return null;
    }

    static String status(Member m) {
        return m.active ? "Active" : "Deactive";
    }

    static String side(Member m) {
        return "L".equalsIgnoreCase(m.position) ? "Left" : "R".equalsIgnoreCase(m.position) ? "Right" : "";
    }

    static Date joined(Member m) {
        try {
            return new SimpleDateFormat(StandInServer.DATE).parse(m.joined);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    static List<Object> page(List<?> rows, int pageSize, String pageIndex) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(pageIndex.trim()));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = Math.min(rows.size(), (page - 1) * pageSize);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    // ---- reports ----

    /** DirectUserDetailActivity: the members the caller sponsored. */
    static Object directs(StandInServer server, Member m) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Member d : server.directs(m)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("st", "1");
            row.put("Msg", "");
            row.put("Userid", d.userId);
            row.put("username", d.name);
            row.put("parentuserid", d.uplineId);
            row.put("Status", status(d));
            row.put("MObile", d.mobile);
            row.put("regdate", d.joined);
            row.put("ActivateDate", d.active ? d.joined : "");
            rows.add(row);
        }
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("Report", rows);
        return reply;
    }

    /**
     * DownlineTeamActivity: the members below the caller who joined from FromDate to ToDate (both
     * "dd-MMM-yyyy", whole days), level by level, one page of them and the count of all. "Downline"
     * is the placement tree; sponsor-wise is the sponsor tree, each row's parent its sponsor.
     */
    static Object downline(StandInServer server, Data data, Request request, boolean bySponsor) {
        SimpleDateFormat day = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        day.setLenient(false);
        Date from, to;
        try {
            from = day.parse(request.param("FromDate"));
            to = new Date(day.parse(request.param("ToDate")).getTime() + 24L * 3600 * 1000);
        } catch (ParseException e) {
            return StandInServer.fail("Please choose a valid date range.");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Node node : below(server, request.member, bySponsor)) {
            Member d = node.member;
            Date joined = joined(d);
            if (joined == null || joined.before(from) || !joined.before(to)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("RowNumber", String.valueOf(rows.size() + 1));
            row.put("userid", d.userId);
            row.put("UserName", d.name);
            row.put("parentuserid", bySponsor ? d.sponsorId : d.uplineId);
            row.put("Status", status(d));
            row.put("regdate", d.joined);
            row.put("ActivateDate", d.active ? d.joined : "");
            row.put("userlevel", String.valueOf(node.level));
            row.put("StandingPosition", side(d));
            rows.add(row);
        }
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("DownlineCount", String.valueOf(rows.size()));
        reply.put("DownlineReport", page(rows, data.pageSize, request.param("pageindex")));
        return reply;
    }

    /** DownlineSummaryActivity: per level of the placement tree, the active, inactive and total members. */
    static Object summary(StandInServer server, Data data, Request request) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Node node : below(server, request.member, false)) {
            if (rows.size() < node.level) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("RowNumber", node.level);
                row.put("levelcount", node.level);
                row.put("active", 0);
                row.put("deactive", 0);
                row.put("total", 0);
                rows.add(row);
            }
            Map<String, Object> row = rows.get(node.level - 1);
            String key = node.member.active ? "active" : "deactive";
            row.put(key, (Integer) row.get(key) + 1);
            row.put("total", (Integer) row.get("total") + 1);
        }
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("RecordCount", String.valueOf(rows.size()));
        reply.put("DownlineSummaryReport", page(rows, data.pageSize, request.param("pageindex")));
        return reply;
    }

    /**
     * SameMobileUserActivity: the other ids registered on the caller's mobile number, with their
     * wallets. The app reads UserId as a number, so it gets the digits of the id.
     */
    static Object sameMobile(StandInServer server, Member m) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Member other : server.members()) {
            if (other != m && m.mobile != null && m.mobile.equals(other.mobile)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("st", 1);
                row.put("Msg", "");
                row.put("UserId", Integer.valueOf(other.userId.replaceAll("\\D", "")));
                row.put("UserName", other.name);
                row.put("Mobile", other.mobile);
                row.put("Email", other.email);
                row.put("MainWallet", other.balance(Member.MAIN));
                row.put("TaskWallet", other.balance(Member.TASK));
                row.put("dmrWallet", other.balance(Member.DMR));
                row.put("RegDate", other.joined);
                row.put("Status", status(other));
                row.put("activationdate", other.active ? other.joined : "");
                rows.add(row);
            }
        }
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("Report", rows);
        return reply;
    }

    // ---- registering a member ----

    /** AddUserActivity: the caller's unused e-pins of the plan PLANID. */
    static Object pins(Data data, Request request) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Pin pin : data.pins) {
            if (pin.usedBy == null && request.member.userId.equals(pin.owner) && String.valueOf(pin.planId).equals(request.param("PLANID"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Id", pin.id);
                row.put("EPinNo", pin.number);
                row.put("Amount", pin.amount);
                row.put("EPinStatus", 0);
                row.put("planid", pin.planId);
                row.put("MentionDate", pin.generated);
                rows.add(row);
            }
        }
        if (rows.isEmpty()) {
            return StandInServer.fail("You have no unused e-pin of this plan.");
        }
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("EPinReport", rows);
        return reply;
    }

    /**
     * MoneyfyUserAdd: registers a member sponsored by the caller, activated by one of the caller's
     * unused e-pins of the plan Regtype, and placed at the bottom of the caller's left (1) or
     * right (2) leg. The new member logs in with the e-mail and NewPassword.
     */
    static Object addUser(StandInServer server, Data data, Request request) {
        String[] required = {"Regtype", "EPin", "username", "mobile", "email", "gender", "address", "pincode",
                "Areaname", "Cityname", "Statename", "CountryId", "NewPassword"};
        for (String name : required) {
            if (request.param(name).trim().isEmpty()) {
                return StandInServer.fail("Please fill in " + name + ".");
            }
        }
        String side = "1".equals(request.param("Standingposition")) ? "L" : "2".equals(request.param("Standingposition")) ? "R" : null;
        if (side == null) {
            return StandInServer.fail("Please choose the left or right position.");
        }
        Pin pin = null;
        for (Pin p : data.pins) {
            if (String.valueOf(p.id).equals(request.param("EPin"))) {
                pin = p;
            }
        }
        if (pin == null || !request.member.userId.equals(pin.owner) || !String.valueOf(pin.planId).equals(request.param("Regtype"))) {
            return StandInServer.fail("This e-pin is not yours for the chosen plan.");
        }
        if (pin.usedBy != null) {
            return StandInServer.fail("This e-pin is already used.");
        }
        String email = request.param("email").trim();
        if (server.member(email) != null) {
            return StandInServer.fail("A member with this e-mail is already registered.");
        }
        Member upline = request.member;
        for (Member next = upline; next != null; next = child(server, upline, side)) {
            upline = next;
        }
        int last = 0;
        for (Member m : server.members()) {
            last = Math.max(last, Integer.parseInt(m.userId.replaceAll("\\D", "")));
        }
        Member added = new Member();
        added.userId = "RK" + (last + 1);
        added.email = email;
        added.password = request.param("NewPassword");
        added.name = request.param("username").trim();
        added.mobile = request.param("mobile").trim();
        added.active = true;
        added.packageName = pin.plan;
        added.sponsorId = request.member.userId;
        added.uplineId = upline.userId;
        added.position = side;
        added.joined = StandInServer.now();
        added.profile.put("Gender", request.param("gender"));
        added.profile.put("Address", request.param("address").trim());
        added.profile.put("AreaName", request.param("Areaname"));
        added.profile.put("City", request.param("Cityname"));
        added.profile.put("Statenew", request.param("Statename"));
        added.profile.put("Pincode", request.param("pincode").trim());
        added.profile.put("Countryid", request.param("CountryId"));
        server.add(added);
        pin.usedBy = added.userId;
        pin.usedDate = added.joined;
        Map<String, Object> reply = StandInServer.ok("Member registered successfully.");
        reply.put("UserId", added.userId);
        return reply;
    }

    /** The Azora pincode lookup (baseUrlAzora other/PincodeDetails) that fills the form's area, city and state. */
    static Object place(Data data, String pincode) {
        Place place = data.pincodes.get(pincode.trim());
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Status", place == null ? "0" : "1");
        if (place != null) {
            reply.put("Area", place.areas);
            reply.put("City", place.city);
            reply.put("State", place.state);
        }
        return reply;
    }

    // ---- genealogy ----

    /** The page at genelogyUrl + user id: three levels of the placement tree below the member, each node linking to its own page. */
    static Object genealogy(StandInServer server, String userId) {
        Member root = userId.isEmpty() ? null : server.member(userId);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>Genealogy</title><style>"
                + "body{font-family:sans-serif;margin:8px}ul{list-style:none;padding-left:14px;border-left:1px solid #999}"
                + ".Active{color:#1b5e20}.Deactive{color:#b71c1c}.empty{color:#777}</style></head><body>");
        if (root == null) {
            html.append("<p>No member with this user id.</p>");
        } else {
            html.append("<h3>Genealogy of ").append(escape(root.name)).append(" (").append(escape(root.userId)).append(")</h3><ul>");
            node(server, html, root, "", 0);
            html.append("</ul>");
        }
        return new StandInServer.Page("text/html; charset=utf-8", html.append("</body></html>").toString());
    }

    private static void node(StandInServer server, StringBuilder html, Member m, String side, int depth) {
        html.append("<li>").append(side);
        if (m == null) {
            html.append("<span class=\"empty\">Empty</span></li>");
            return;
        }
        html.append("<a class=\"").append(status(m)).append("\" href=\"GenealogyReport.aspx?userid=").append(escape(m.userId))
                .append("\">").append(escape(m.name)).append(" (").append(escape(m.userId)).append(") ")
                .append(status(m)).append("</a>");
        if (depth < 3) {
            html.append("<ul>");
            node(server, html, child(server, m, "L"), "Left: ", depth + 1);
            node(server, html, child(server, m, "R"), "Right: ", depth + 1);
            html.append("</ul>");
        }
        html.append("</li>");
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
