/*
 * Stand-in of the app's web service, for the tests and the start only: it is not the real
 * service. Task area: the apps that MandatoryAppActivity asks to install first, the extra tasks
 * (app installs and surveys) that EarnExtraActivity and ExtraTaskAllListActivity list, and the
 * members' requests to do one.
 */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class TaskApi {

    /** data/tasks.json. */
    static class Data {
        /** How many tasks of a group the Earn Extra screen shows before "view all". */
        int previewSize;
        /** The apps to install before the extra tasks, under the app's own JSON names as a task's. */
        List<Map<String, String>> mandatoryApps;
        List<Group> groups;
    }

    /** A group of tasks: id "1" holds the app tasks, the others surveys (ExtraTaskAllListActivity reads it so). */
    static class Group {
        String id, title, subtitle;
        /** Each task under the app's own JSON names (TaskNo, URL, CampaignId, AppName, ...); Image and IconImage relative to webUrl. */
        List<Map<String, String>> tasks;
    }

    /** One userappdownloadrequest, as the stand-in records it (handlers run one at a time). */
    public static class TaskRequest {
        public String userId, campaignId, type, isInstall, date, status;
    }

    /** The requests recorded so far, oldest first. */
    public final List<TaskRequest> requests = new ArrayList<>();
    private final Data data;

    private static final Map<StandInServer, TaskApi> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private TaskApi(Data data) {
        this.data = data;
    }

    /** The task state of a server. */
    public static TaskApi of(StandInServer server) {
        return STATES.get(server);
    }

    public static void register(StandInServer server) {
        TaskApi state = new TaskApi(server.load("tasks.json", Data.class));
        STATES.put(server, state);
        Data data = state.data;
        server.on("getMandatoryApp", request -> tasks(server, data.mandatoryApps));
        server.on("getalllatask", request -> groups(server, data));
        server.on("getocationlatask", request -> tasks(server, group(data, "1").tasks));
        server.on("SurveyOccasionalTaskList", request -> tasks(server, surveys(data)));
        server.on("userappdownloadrequest", request -> state.submit(request));
    }

    static Group group(Data data, String id) {
        for (Group group : data.groups) {
            if (group.id.equals(id)) {
                return group;
            }
        }
        return null;
    }

    static List<Map<String, String>> surveys(Data data) {
        List<Map<String, String>> tasks = new ArrayList<>();
        for (Group group : data.groups) {
            if (!group.id.equals("1")) {
                tasks.addAll(group.tasks);
            }
        }
        return tasks;
    }

    /** The task as the app reads it, its pictures made absolute under the stand-in's webUrl. */
    static Map<String, String> task(StandInServer server, Map<String, String> task) {
        Map<String, String> copy = new LinkedHashMap<>(task);
        for (String picture : new String[]{"Image", "IconImage"}) {
            if (copy.get(picture) != null && !copy.get(picture).contains("://")) {
                copy.put(picture, server.baseUrl() + copy.get(picture));
            }
        }
        return copy;
    }

    /** EarnExtraActivity: every group with its first previewSize tasks. */
    static Object groups(StandInServer server, Data data) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Group group : data.groups) {
            List<Map<String, String>> tasks = new ArrayList<>();
            for (Map<String, String> task : group.tasks.subList(0, Math.min(data.previewSize, group.tasks.size()))) {
                tasks.add(task(server, task));
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", group.id);
            row.put("title", group.title);
            row.put("subtitle", group.subtitle);
            row.put("Tasklist", tasks);
            groups.add(row);
        }
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("ExtraTaskList", groups);
        return reply;
    }

    /** ExtraTaskAllListActivity: all the tasks of one kind. */
    static Object tasks(StandInServer server, List<Map<String, String>> list) {
        List<Map<String, String>> tasks = new ArrayList<>();
        for (Map<String, String> task : list) {
            tasks.add(task(server, task));
        }
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("Tasklist", tasks);
        return reply;
    }

    /**
     * userappdownloadrequest (campaignid, type = the task's group id, isInstall): records the
     * member's request to do the task, with status "Pending". A second request for the same task
     * is refused.
     */
    Object submit(Request request) {
        String campaignId = request.param("campaignid");
        Group group = group(data, request.param("type"));
        boolean known = false;
        for (Map<String, String> task : group == null ? new ArrayList<Map<String, String>>() : group.tasks) {
            known |= campaignId.equals(task.get("CampaignId"));
        }
        if (!known) {
            return StandInServer.fail("This task is no longer available.");
        }
        for (TaskRequest r : requests) {
            if (r.userId.equals(request.member.userId) && r.campaignId.equals(campaignId)) {
                return StandInServer.fail("You have already taken this task.");
            }
        }
        TaskRequest r = new TaskRequest();
        r.userId = request.member.userId;
        r.campaignId = campaignId;
        r.type = group.id;
        r.isInstall = request.param("isInstall");
        r.date = StandInServer.now();
        r.status = "Pending";
        requests.add(r);
        return StandInServer.ok("Your task request is recorded.");
    }
}
