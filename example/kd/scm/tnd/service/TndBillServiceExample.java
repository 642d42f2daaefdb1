// The start: does the platform's part, then runs the three jobs.
package kd.scm.tnd.service;

import static kd.bos.servicehelper.QueryServiceHelper.save;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.TimeServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.scm.common.util.DateUtil;

/**
 * Stores one supplier user's sample rows through QueryServiceHelper.save, then prints what the
 * three service calls return; TndBillServiceImplTest calls saveRows so that both use the same
 * data.
 */
public class TndBillServiceExample {
    /**
     * Current user; saveRows links it to business partner 500 and grants it organisation 1.
     */
    static final long USER_ID = 7L;

    public static void main(String[] args) {
        saveRows();
        TndBillServiceImpl service = new TndBillServiceImpl();
        System.out.println("getTenderList: " + service.getTenderList());
        System.out.println("getTodoData: " + service.getTodoData());
        System.out.println("getTodoAptitudeData: " + service.getTodoAptitudeData());
    }

    static void saveRows() {
        RequestContext.get().setCurrUserId(USER_ID);
        // Only organisation 1 is granted, not all organisations, so aptitude row 92 in
        // organisation 2 falls outside this grant.
        PermissionServiceHelper.grant(USER_ID, new HasPermOrgResult(false, Arrays.asList(1L)));
        Date now = TimeServiceHelper.now();
        List<Long> mine = Arrays.asList(11L);
        save("bos_bizpartneruser", row(null, 11L, "user", USER_ID, "bizpartner", 500L));
        // User 7 maps to partner 500, whose only supplier is 21; supplier 22 belongs to partner
        // 600.
        save("bd_supplier", row(null, 21L, "bizpartner", 500L), row(null, 22L, "bizpartner", 600L));
        save("tnd_project", row(null, 31L, "isconfirm", true), row(null, 32L, "isconfirm", false));
        DynamicObject tender = row(null, 41L, "createtime", now, "billstatus", "A");
        // Each copy of 41 changes one field: 42 only billstatus B, 43 only billstatus C, 44 only
        // createtime, set four months back; the test expects 41 and 42.
        save("tnd_tenderbill", tender, row(tender, 42L, "billstatus", "B"), row(tender, 43L, "billstatus", "C"), row(tender, 44L, "createtime", DateUtil.addMonth(now, -4)));
        DynamicObject invite = row(null, 51L, "createtime", now, "cfmstatus", "A");
        save("tnd_inviteletter", invite, row(invite, 52L, "cfmstatus", "B"));
        save("tnd_winnotice", row(invite, 61L, "cfmstatus", "D"));
        // Copies row 41, so createtime is now and billstatus A; 72 then differs only by
        // unconfirmed project 32, and 73 by supplier 22 and user 12.
        DynamicObject quote = row(tender, 71L, "project", 31L, "supplier.id", 21L, "supplieruser", mine);
        save("tnd_quotebill", quote, row(quote, 72L, "project", 32L), row(quote, 73L, "supplier.id", 22L, "supplieruser", Arrays.asList(12L)));
        DynamicObject question = row(null, 81L, "createtime", now, "publishtype", "4");
        save("tnd_question", question, row(question, 82L, "replytime", now), row(question, 83L, "publishtype", "1"));
        DynamicObject aptitude = row(invite, 91L, "isaptitudereply", true, "org", 1L, "supplier.id", 21L, "supplieruser", mine);
        save("tnd_aptitude", aptitude, row(aptitude, 92L, "org", 2L));
    }

    /**
     * Copies base, or starts from an empty row, sets id, then applies the name and value pairs in
     * order, so they override copied fields; an odd count of values throws
     * ArrayIndexOutOfBoundsException.
     */
    private static DynamicObject row(DynamicObject base, long id, Object... values) {
        DynamicObject row = base == null ? new DynamicObject() : (DynamicObject) base.clone();
        row.set("id", id);
        for (int i = 0; i < values.length; i += 2) {
            row.set((String) values[i], values[i + 1]);
        }
        return row;
    }
}
