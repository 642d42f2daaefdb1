// Replacement for the SCM plugin factory: no extension, so IQueryList-<entity> is the standard list query.
package kd.scm.pds.common.extplugin;

import java.util.List;
import java.util.Map;

import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.scm.common.util.DateUtil;
import kd.scm.pds.common.extplugin.openapi.IQueryList;
import kd.scm.pds.common.extplugin.openapi.QueryContext;

public class ExtPluginFactory {
    private static final ExtPluginFactory INSTANCE = new ExtPluginFactory();

    public static ExtPluginFactory getInstance() {
        return INSTANCE;
    }

    public Object getExtPluginInstance(String number) {
        IQueryList standardQueryList = ExtPluginFactory::getStandardFilter;
        return number.startsWith("IQueryList-") ? standardQueryList : null;
    }

    private static QFilter getStandardFilter(QueryContext context) {
        QFilter filter = null;
        if (!context.isFilterByParams()) {
            return filter;
        }
        for (Map.Entry<String, Object> param : context.getParamMap().entrySet()) {
            String key = param.getKey();
            if (param.getValue() instanceof List) {
                filter = new QFilter(key, QCP.in, param.getValue()).and(filter);
            } else if ("start_date".equals(key) || "end_date".equals(key)) {
                Object date = DateUtil.string2date((String) param.getValue(), "yyyy-MM-dd HH:mm:ss");
                filter = new QFilter("createtime", "start_date".equals(key) ? ">=" : "<=", date).and(filter);
            }
        }
        return filter;
    }
}
