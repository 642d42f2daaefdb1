// Stand-in for the Kingdee platform.
package kd.bos.servicehelper.permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kd.bos.permission.api.HasPermOrgResult;

public class PermissionServiceHelper {
    private static final Map<Long, HasPermOrgResult> GRANTS = new HashMap<>();

    /**
     * Ignores appId, entityNum and permItemId, unlike the platform's per-item check.
     */
    public static HasPermOrgResult getAllPermOrgs(long userId, String appId, String entityNum, String permItemId) {
        return GRANTS.getOrDefault(userId, new HasPermOrgResult(false, new ArrayList<>()));
    }

    public static void grant(long userId, HasPermOrgResult result) {
        GRANTS.put(userId, result);
    }
}
