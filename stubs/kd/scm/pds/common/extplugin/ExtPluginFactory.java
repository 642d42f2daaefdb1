// Replacement for an SCM common module: no extension here, so IQueryList is the standard list query.
package kd.scm.pds.common.extplugin;

import java.util.List;
import java.util.Map;

import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.scm.common.util.DateUtil;
import kd.scm.pds.common.extplugin.openapi.IQueryList;

public class ExtPluginFactory {
    private static final ExtPluginFactory INSTANCE = new ExtPluginFactory();

    public static ExtPluginFactory getInstance() {
        return INSTANCE;
    }

    public Object getExtPluginInstance(String number) {
        IQueryList standardQueryList = context -> {
            QFilter filter = null;
            if (context.isFilterByParams()) {
                for (Map.Entry<String, Object> param : context.getParamMap().entrySet()) {
                    String key = param.getKey();
                    if (param.getValue() instanceof List) {
                        filter = new QFilter(key, QCP.in, param.getValue()).and(filter);
                    } else if (key.endsWith("_date")) {
                        Object date = DateUtil.string2date((String) param.getValue(), "yyyy-MM-dd HH:mm:ss");
                        filter = new QFilter("createtime", "start_date".equals(key) ? ">=" : "<=", date).and(filter);
                    }
                }
            }
            return filter;
        };
        return number.startsWith("IQueryList-") ? standardQueryList : null;
    }
}
