/*
 * Stand-in of the app's web service, for the tests and the start only: it is not the real
 * service. Recharge catalogue: the operators of every recharge and bill type, and the circles,
 * read from data/recharge-catalog.json.
 */
package standin;

import java.util.List;
import java.util.Map;

public class RechargeCatalogApi {

    /** One operator, under the names of the app's OperatorObject (absent fields are left out). */
    static class Operator {
        Integer OPID, OPTYPE, BBPS_Status, ViewBill_Status, MinLength, MaxLength, AccountInputType;
        String OPNAME, Displayalue1, Displayalue2, Displayalue3, Displayalue4, AccountDisplay, displaynote,
                Operatorimage, PartialPay, StartsWith;
    }

    static class Circle {
        Integer CircleID;
        String Circlecode, Circlename;
    }

    /** data/recharge-catalog.json: each type's operators and the circles, under the app's JSON names. */
    static class Data {
        List<Operator> prepaidOperator, postpaidOperator, dthOperator, landlineOperator, broadbandOperator,
                electricityOperator, gasOperator, waterOperator;
        List<Circle> Circle;
    }

    public static void register(StandInServer server) {
        Data data = server.load("recharge-catalog.json", Data.class);
        // SelectOperatorActivity and DashboardActivity send the token only.
        server.onToken("getOperator", request -> operators(data, server.baseUrl()));
        server.on("GetCircleList", request -> circles(data));
    }

    /** The lists of the app's OperatorListResponse, one per type. */
    static Object operators(Data data, String webUrl) {
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("prepaidOperator", logos(data.prepaidOperator, webUrl));
        reply.put("postpaidOperator", logos(data.postpaidOperator, webUrl));
        reply.put("dthOperator", logos(data.dthOperator, webUrl));
        reply.put("landlineOperator", logos(data.landlineOperator, webUrl));
        reply.put("broadbandOperator", logos(data.broadbandOperator, webUrl));
        reply.put("electricityOperator", logos(data.electricityOperator, webUrl));
        reply.put("gasOperator", logos(data.gasOperator, webUrl));
        reply.put("waterOperator", logos(data.waterOperator, webUrl));
        return reply;
    }

    /** The seed holds each logo as a path under data/web/; the app loads it from this server. */
    private static List<Operator> logos(List<Operator> operators, String webUrl) {
        for (Operator operator : operators) {
            if (operator.Operatorimage != null && !operator.Operatorimage.startsWith("http")) {
                operator.Operatorimage = webUrl + operator.Operatorimage;
            }
        }
        return operators;
    }

    static Object circles(Data data) {
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("Circle", data.Circle);
        return reply;
    }
}
