// Stand-in for the Kingdee platform.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class QFilter {
    private final List<Object[]> conditions = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        and(property, cp, value);
    }

    public QFilter and(String property, String cp, Object value) {
        conditions.add(new Object[] {property, cp, value});
        return this;
    }

    public QFilter and(QFilter filter) {
        if (filter != null) {
            conditions.addAll(filter.conditions);
        }
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[] {this};
    }

    public boolean matches(Map<String, Object> row) {
        for (Object[] condition : conditions) {
            Object value = row.get(condition[0]);
            String cp = (String) condition[1];
            boolean ok;
            if (QCP.is_null.equals(cp)) {
                ok = value == null;
            } else if (QCP.in.equals(cp)) {
                Collection<?> values = (Collection<?>) condition[2];
                ok = value instanceof Collection ? !Collections.disjoint((Collection<?>) value, values) : values.contains(value);
            } else if (value == null) {
                ok = false;
            } else {
                int result = ((Comparable) value).compareTo(condition[2]);
                // This stub treats any other operator as >=; the platform's QFilter also handles
                // operators such as !=, < and like.
                ok = "=".equals(cp) ? result == 0 : "<=".equals(cp) ? result <= 0 : result >= 0;
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }
}
