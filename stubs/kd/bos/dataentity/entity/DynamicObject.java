// Stand-in for the Kingdee platform.
package kd.bos.dataentity.entity;

import java.util.HashMap;

public class DynamicObject extends HashMap<String, Object> {
    public long getLong(String name) {
        return (Long) get(name);
    }

    public DynamicObject set(String name, Object value) {
        put(name, value);
        return this;
    }
}
