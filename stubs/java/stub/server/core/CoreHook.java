// The server stand-in's logic for the start chain: the app config a run picks, update check and sign-in check.
package stub.server.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stub.server.Members;
import stub.server.StubServer;

public class CoreHook implements StubServer.Hook {
    @Override
    public Object handle(String name, StubServer.Request request, StubServer server) {
        switch (name) {
            case "appConfig": {
                // the run's setting app.config picks another of the seed's app configs (README)
                String file = System.getProperty("app.config", request.require("file_name"));
                JsonObject config = server.find("app_configs", "file_name", file);
                if (config == null) throw new StubServer.Fail(404, "no app config " + file);
                return config;
            }
            case "checkUpdate":
                return checkUpdate(request.require("version"), request.require("type"), server);
            case "checkTokenInvalid": {
                // 501: the token the app sends is no longer held for the member of this code (signed in again
                // elsewhere, account cancelled) or was never issued.
                JsonObject m = Members.member(server, Members.id(server, request.param("token")));
                if (m == null || !request.require("member_code").equals(m.get("member_code").getAsString())) {
                    throw new StubServer.Fail(501, "登录信息已失效");
                }
                return new JsonObject();
            }
            default:
                throw new StubServer.Fail(404, "no hook " + name);
        }
    }

    /** The newest version of the platform above the app's version; {} when the app is up to date. */
    private static Object checkUpdate(String version, String type, StubServer server) {
        JsonObject newest = null;
        for (JsonElement e : server.collection("app_versions")) {
            JsonObject v = e.getAsJsonObject();
            if (!type.equals(v.get("type").getAsString())) continue;
            if (compare(v.get("version").getAsString(), version) <= 0) continue;
            if (newest == null || compare(v.get("version").getAsString(), newest.get("version").getAsString()) > 0) newest = v;
        }
        return newest != null ? newest : new JsonObject();
    }

    /** Compares dotted versions number by number: "1.0.10" is above "1.0.9". */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
