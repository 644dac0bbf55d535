/*
 * Stand-in of the app's web service, for the tests and the start only: it is not the real
 * service. One call as a handler sees it.
 */
package standin;

import java.util.Map;

public class Request {

    /** The web method, e.g. "GetUserBalance". */
    public final String method;
    private final Map<String, String> params;
    /** The caller, once the core has checked the token; null in handlers registered with onOpen. */
    public Member member;

    Request(String method, Map<String, String> params) {
        this.method = method;
        this.params = params;
    }

    /** The query argument as the app sent it, "" when absent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** The token the app sends as _UserId (or UserId), split at SEP. */
    public String[] token() {
        String token = params.containsKey("_UserId") ? param("_UserId") : param("UserId");
        return token.split(String.valueOf(StandInServer.SEP), -1);
    }

    /** The stored login password the app sends as _UPassword, UPassword or Password. */
    public String password() {
        for (String name : new String[]{"_UPassword", "UPassword", "Password"}) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
        }
        return null;
    }
}
