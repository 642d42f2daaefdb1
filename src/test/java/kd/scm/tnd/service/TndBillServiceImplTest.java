/*
 * Checks TndBillServiceImpl against the rows that TndBillServiceExample.saveRows stores once for
 * the class. Each test compares id sets: the tender list, five to-do lists and the aptitude to-do
 * list. The grant made in the aptitude test is kept in a static map, so it stays in force for any
 * test that runs after it.
 */
package kd.scm.tnd.service;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

public class TndBillServiceImplTest {
    private final TndBillServiceImpl service = new TndBillServiceImpl();

    @BeforeClass
    public static void saveRows() {
        TndBillServiceExample.saveRows();
    }

    @Test
    public void tenderListHoldsOpenBillsOfLastThreeMonths() {
        assertEquals(ids(41L, 42L), service.getTenderList().get("id"));
    }

    @Test
    public void todoDataHoldsWhatWaitsForTheSupplier() {
        Map<String, Set<Long>> todo = service.getTodoData();
        assertEquals(ids(51L), todo.get("inviteBillId"));
        assertEquals(ids(41L, 42L), todo.get("tenderBillId"));
        assertEquals(ids(71L), todo.get("quoteBillId"));
        assertEquals(ids(61L), todo.get("winNoticeBillId"));
        assertEquals(ids(81L), todo.get("questionBillId"));
    }

    @Test
    public void todoAptitudeDataHoldsGrantedOrganisationsOnly() {
        // With only organisation 1 granted, only 91 is expected; after the all-organisation grant,
        // 92 in organisation 2 is expected too.
        assertEquals(ids(91L), service.getTodoAptitudeData().get("aptitudeBillId"));
        PermissionServiceHelper.grant(TndBillServiceExample.USER_ID, new HasPermOrgResult(true, null));
        assertEquals(ids(91L, 92L), service.getTodoAptitudeData().get("aptitudeBillId"));
    }

    /**
     * Sets make the comparisons ignore order.
     */
    private static Set<Long> ids(Long... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }
}
