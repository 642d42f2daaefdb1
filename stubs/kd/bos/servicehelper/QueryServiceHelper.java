// Stand-in for the Kingdee platform's query service: rows held in memory by entity.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
    private static final Map<String, List<DynamicObject>> ROWS = new HashMap<>();

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection cols = new DynamicObjectCollection();
        for (DynamicObject row : ROWS.getOrDefault(entityName, new ArrayList<>())) {
            boolean matches = true;
            for (QFilter filter : filters) {
                matches &= filter.matches(row);
            }
            if (matches) {
                cols.add(row);
            }
        }
        return cols;
    }

    public static void save(String entityName, DynamicObject... rows) {
        ROWS.computeIfAbsent(entityName, k -> new ArrayList<>()).addAll(Arrays.asList(rows));
    }
}
