// Replacement for an SCM common module.
package kd.scm.pds.common.extfilter;

import java.util.Set;

import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;

public class ExtFilterUtils {
    public static QFilter getMultiBaseDataFilter(String field, Set<Long> ids) {
        return new QFilter(field, QCP.in, ids);
    }

    public static QFilter getExtQFilters(String number, String entity, Object a, Object b) {
        return null;
    }
}
