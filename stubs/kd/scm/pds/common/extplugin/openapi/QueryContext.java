// Replacement for an SCM common module.
package kd.scm.pds.common.extplugin.openapi;

import java.util.Map;

public class QueryContext {
    private boolean filterByParams;
    private Map<String, Object> paramMap;

    public boolean isFilterByParams() {
        return filterByParams;
    }

    public void setFilterByParams(boolean filterByParams) {
        this.filterByParams = filterByParams;
    }

    public Map<String, Object> getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map<String, Object> paramMap) {
        this.paramMap = paramMap;
    }
}
