// Replacement for an SCM common module.
package kd.scm.pds.common.util;

import java.util.HashSet;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class SupplierUtil {
    public static String getSupType(String type) {
        return "bd_supplier";
    }

    public static String getSupProBySupType(String supType) {
        return "supplier";
    }

    public static Set<Long> getSupplierUserIdsByCurrUserId() {
        return getValues("bos_bizpartneruser", "id", getCurrUserFilter());
    }

    static QFilter getCurrUserFilter() {
        return new QFilter("user", "=", RequestContext.get().getCurrUserId());
    }

    static Set<Long> getValues(String entityName, String field, QFilter filter) {
        Set<Long> values = new HashSet<>();
        for (DynamicObject row : QueryServiceHelper.query(entityName, field, filter.toArray())) {
            values.add(row.getLong(field));
        }
        return values;
    }
}
