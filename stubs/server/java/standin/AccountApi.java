/*
 * Stand-in of the app's web service, for the tests and the start only: it is not the real
 * service. Account area: logging in.
 */
package standin;

import java.util.Map;

public class AccountApi {

    public static void register(StandInServer server) {
        server.onOpen("Login", request -> login(server, request));
    }

    /**
     * LoginActivity sends _UserId = key SEP device id SEP e-mail, _UPassword, _DeviceId and
     * TopicName (the push token). A right e-mail and password open a new session, whose id the
     * app stores and sends back as the last part of every later token.
     */
    static Object login(StandInServer server, Request request) {
        String[] token = request.token();
        if (token.length != 3 || !server.isAppKey(token[0])) {
            return StandInServer.fail("Invalid request.");
        }
        Member member = server.member(token[2]);
        if (member == null || !token[2].equalsIgnoreCase(member.email) || !member.password.equals(request.password())) {
            return StandInServer.fail("Invalid user id or password.");
        }
        Map<String, Object> reply = StandInServer.ok("Login successful.");
        reply.put("SessionID", server.openSession(member, request.param("_DeviceId")));
        reply.put("UserID", member.userId);
        reply.put("UName", member.name);
        reply.put("UMail", member.email);
        reply.put("UMobile", member.mobile);
        reply.put("Mainwallet", StandInServer.amount(member.balance(Member.MAIN)));
        reply.put("Taskwallet", StandInServer.amount(member.balance(Member.TASK)));
        reply.put("DMRwallet", StandInServer.amount(member.balance(Member.DMR)));
        return reply;
    }
}
