/*
 * Contract for one query: the tender list, returned as a map.
 */
package kd.scm.tnd.service;

import java.util.Map;

public interface ITndBillService {
    Map<String, Object> getTenderList();
}
