/*
 * Queries tnd_project for rows whose isconfirm is true and returns their ids as a list in query
 * order; if no row matches, the list is empty.
 */
package kd.scm.tnd.common.util;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class TndListFilterUtil {
    public static List<Long> getProjectByIsConfirm() {
        DynamicObjectCollection cols = QueryServiceHelper.query("tnd_project", "id", new QFilter("isconfirm", "=", true).toArray());
        List<Long> projectIds = new ArrayList<>(cols.size());
        for (DynamicObject col : cols) {
            projectIds.add(col.getLong("id"));
        }
        return projectIds;
    }
}
