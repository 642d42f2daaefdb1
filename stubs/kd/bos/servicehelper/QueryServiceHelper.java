// Stand-in for the Kingdee platform.
package kd.bos.servicehelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
    private static final Map<String, DynamicObjectCollection> ROWS = new HashMap<>();

    /**
     * This stub ignores selectFields and returns whole rows; the platform returns only the listed
     * fields.
     */
    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection cols = new DynamicObjectCollection();
        cols.addAll(ROWS.getOrDefault(entityName, new DynamicObjectCollection()));
        for (QFilter filter : filters) {
            cols.removeIf(row -> !filter.matches(row));
        }
        return cols;
    }

    public static void save(String entityName, DynamicObject... rows) {
        Collections.addAll(ROWS.computeIfAbsent(entityName, k -> new DynamicObjectCollection()), rows);
    }
}
