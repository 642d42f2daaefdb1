/*
 * Collects the ids of tendering records for the current user's to-do lists. Each query is limited
 * to records created between midnight three months ago and the midnight that ends today.
 * Invitation letters, tender bills and win notices get their filter from an extension plugin,
 * which is keyed by entity and given status and date parameters. Quote bills, questions and
 * aptitude records build their filters directly. addThreeMonthAgo is shared by all of these: it
 * writes start_date and end_date strings into a map, and the direct queries parse those strings
 * back into dates. Results are returned in maps under fixed keys.
 */
package kd.scm.tnd.service;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.logging.BizLog;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.TimeServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.scm.common.util.DateUtil;
import kd.scm.pds.common.extfilter.ExtFilterUtils;
import kd.scm.pds.common.extplugin.ExtPluginFactory;
import kd.scm.pds.common.extplugin.openapi.IQueryList;
import kd.scm.pds.common.extplugin.openapi.QueryContext;
import kd.scm.pds.common.util.PdsCommonUtils;
import kd.scm.pds.common.util.SupplierUtil;
import kd.scm.tnd.common.util.TndListFilterUtil;

public class TndBillServiceImpl implements ITndBillService {
    private static final long serialVersionUID = 1L;

    @Override
    public Map<String, Object> getTenderList() {
        Set<Long> tenderIdSet = getDataByQueryPlugin("tnd_tenderbill");
        Map<String, Object> resultMap = new HashMap<>(2);
        resultMap.put("id", tenderIdSet);
        return resultMap;
    }

    /**
     * Runs five separate queries in sequence and puts each id set under its own key. Aptitude
     * records are not included; they come from getTodoAptitudeData.
     */
    public Map<String, Set<Long>> getTodoData() {
        Map<String, Set<Long>> resultMap = new HashMap<>(2);
        Set<Long> inviteIdSet = getDataByQueryPlugin("tnd_inviteletter");
        resultMap.put("inviteBillId", inviteIdSet);
        Set<Long> tenderIdSet = getDataByQueryPlugin("tnd_tenderbill");
        resultMap.put("tenderBillId", tenderIdSet);
        Set<Long> quoteIdSet = getQuoteData();
        resultMap.put("quoteBillId", quoteIdSet);
        Set<Long> winNoticeIdSet = getDataByQueryPlugin("tnd_winnotice");
        resultMap.put("winNoticeBillId", winNoticeIdSet);
        Set<Long> questionIdSet = getQuestionData();
        resultMap.put("questionBillId", questionIdSet);
        return resultMap;
    }

    /**
     * Builds the extension number from the entity key, so "tnd_tenderbill" looks up
     * "IQueryList-tnd_tenderbill". The status and date parameters from setQueryMap go to the
     * plugin through the context, and the plugin returns the filter used for the id-only query.
     */
    private Set<Long> getDataByQueryPlugin(String entityKey) {
        String extNumber = String.format("IQueryList-%s", entityKey);
        IQueryList queryList = (IQueryList)ExtPluginFactory.getInstance().getExtPluginInstance(extNumber);
        QueryContext context = new QueryContext();
        Map<String, Object> queryMap = new HashMap<>(8);
        setQueryMap(entityKey, queryMap);

        context.setFilterByParams(true);
        context.setParamMap(queryMap);
        QFilter filter = queryList.getFilter(context);
        DynamicObjectCollection cols = QueryServiceHelper.query(entityKey, "id", filter.toArray());
        BizLog.log(entityKey + "###getData size:" + cols.size());
        // Using a set means an id returned more than once is kept only once. The capacity is taken
        // from the row count.
        Set<Long> idSet = new HashSet<>(cols.size());
        for (DynamicObject col : cols) {
            idSet.add(col.getLong("id"));
        }
        return idSet;
    }

    /**
     * Invitation letters and win notices are filtered on cfmstatus A or D, and tender bills on
     * billstatus A or B. Any other key gets no status entry, but the date range is always added.
     */
    private void setQueryMap(String entityKey, Map<String, Object> queryMap) {
        List<String> statusList = new ArrayList<>(2);
        if ("tnd_inviteletter".equals(entityKey) || "tnd_winnotice".equals(entityKey)) {
            statusList.add("A");
            statusList.add("D");
            queryMap.put("cfmstatus", statusList);
        } else if ("tnd_tenderbill".equals(entityKey)) {
            statusList.add("A");
            statusList.add("B");
            queryMap.put("billstatus", statusList);
        }
        this.addThreeMonthAgo(queryMap);
    }

    /**
     * Both bounds are truncated to midnight. For example, if now is 14:30 on day 15 of month M,
     * end_date is day 16 of M at 00:00:00 and start_date is day 15 of month M-3 at 00:00:00. This
     * covers all of today and the whole of the first day.
     */
    private void addThreeMonthAgo(Map<String, Object> queryMap) {
        Date now = TimeServiceHelper.now();
        Date addOneDay = DateUtil.addDays(now, 1);
        Date threeMonthAgo = DateUtil.addMonth(now, -3);
        queryMap.put("end_date", DateUtil.date2str(addOneDay, "yyyy-MM-dd") + " 00:00:00");
        queryMap.put("start_date", DateUtil.date2str(threeMonthAgo, "yyyy-MM-dd") + " 00:00:00");
    }

    /**
     * Selects quote bills in billstatus A or B within the date range. A bill must also belong to a
     * project returned by getProjectByIsConfirm, have a supplier among the current user's
     * business-partner suppliers, and match the user's supplier-user ids.
     */
    private Set<Long> getQuoteData() {
        Set<Long> idSet = new HashSet<>();
        List<String> statusList = new ArrayList<>(2);
        statusList.add("A");
        statusList.add("B");
        QFilter filter = new QFilter("billstatus", "in", statusList);
        Map<String, Object> queryMap = new HashMap<>(2);
        addThreeMonthAgo(queryMap);
        // The strings are parsed back with the pattern that formatted them, so the range matches
        // the one the plugin queries receive.
        filter.and(new QFilter("createtime", "<=", DateUtil.string2date(String.valueOf(queryMap.get("end_date")), "yyyy-MM-dd HH:mm:ss")));
        filter.and(new QFilter("createtime", ">=", DateUtil.string2date(String.valueOf(queryMap.get("start_date")), "yyyy-MM-dd HH:mm:ss")));
        List<Long> projectIds = TndListFilterUtil.getProjectByIsConfirm();
        QFilter projectFilter = new QFilter("project", "in", projectIds);
        filter.and(projectFilter);

        // The supplier property path depends on the supplier type, so the id condition is placed
        // on whichever supplier field that type maps to.
        String supType = SupplierUtil.getSupType(null);
        String filterSupPro = SupplierUtil.getSupProBySupType(supType);
        filter.and(new QFilter(filterSupPro + "." + "id", "in", PdsCommonUtils.getSupplierByUserOfBizPartner()));

        Set<Long> supplierUserIds = SupplierUtil.getSupplierUserIdsByCurrUserId();
        // The supplieruser field holds several values, so a multi-base-data filter is used to
        // match it against the current user's supplier-user ids.
        QFilter userFilter = ExtFilterUtils.getMultiBaseDataFilter("supplieruser", supplierUserIds);
        filter.and(userFilter);
        DynamicObjectCollection cols = QueryServiceHelper.query("tnd_quotebill", "id", filter.toArray());
        BizLog.log("###getQuoteData size:" + cols.size());
        for (DynamicObject col : cols) {
            idSet.add(col.getLong("id"));
        }
        return idSet;
    }

    /**
     * Selects only questions whose replytime is null and whose publishtype equals "4", within the
     * date range. Any conditions from the pds_extfilter extension for tnd_question are added to
     * the filter.
     */
    private Set<Long> getQuestionData() {
        Set<Long> idSet = new HashSet<>();
        QFilter filter = new QFilter("replytime", QCP.is_null, null);
        Map<String, Object> queryMap = new HashMap<>(2);
        addThreeMonthAgo(queryMap);
        filter.and(new QFilter("createtime", "<=", DateUtil.string2date(String.valueOf(queryMap.get("end_date")), "yyyy-MM-dd HH:mm:ss")));
        filter.and(new QFilter("createtime", ">=", DateUtil.string2date(String.valueOf(queryMap.get("start_date")), "yyyy-MM-dd HH:mm:ss")));
        filter.and("publishtype", "=", "4");
        QFilter extFilter = ExtFilterUtils.getExtQFilters("pds_extfilter", "tnd_question", null ,null);
        filter.and(extFilter);
        DynamicObjectCollection cols = QueryServiceHelper.query("tnd_question", "id", filter.toArray());
        BizLog.log("###getQuestionData size:" + cols.size());
        for (DynamicObject col : cols) {
            idSet.add(col.getLong("id"));
        }
        return idSet;
    }

    /**
     * Selects aptitude records with isaptitudereply true and cfmstatus A. The supplier,
     * supplier-user and date conditions are the same as for quotes, and the extension filter is
     * also applied. The organization condition is added last and only when the user's permission
     * is restricted.
     */
    private Set<Long> getAptitudeAuditData() {
        Set<Long> idSet = new HashSet<>(16);
        QFilter filter = new QFilter("isaptitudereply", "=", true);
        String supType = SupplierUtil.getSupType(null);
        String filterSupPro = SupplierUtil.getSupProBySupType(supType);
        filter.and(new QFilter(filterSupPro + "." + "id", "in", PdsCommonUtils.getSupplierByUserOfBizPartner()));

        Set<Long> supplierUserIds = SupplierUtil.getSupplierUserIdsByCurrUserId();
        QFilter userFilter = ExtFilterUtils.getMultiBaseDataFilter("supplieruser", supplierUserIds);
        filter.and(userFilter);
        filter.and("cfmstatus", "=", "A");
        Map<String, Object> queryMap = new HashMap<>(2);
        addThreeMonthAgo(queryMap);
        filter.and(new QFilter("createtime", "<=", DateUtil.string2date(String.valueOf(queryMap.get("end_date")), "yyyy-MM-dd HH:mm:ss")));
        filter.and(new QFilter("createtime", ">=", DateUtil.string2date(String.valueOf(queryMap.get("start_date")), "yyyy-MM-dd HH:mm:ss")));
        //查询投标真实性声明函，如果有拓展插件，则通过拓展过滤器过滤满足的数据
        QFilter qFilter = ExtFilterUtils.getExtQFilters("pds_extfilter", "tnd_aptitude", null, null);
        filter.and(qFilter);
        QFilter orgFilter = getOrgFilter("tnd_aptitude");
        // A null result means the user has permission on all organizations, so no org condition is
        // added.
        if (null != orgFilter) {
            filter.and(orgFilter);
        }
        DynamicObjectCollection cols = QueryServiceHelper.query("tnd_aptitude", "id", filter.toArray());
        BizLog.log("###getQuestionData size:" + cols.size());
        for (DynamicObject col : cols) {
            idSet.add(col.getLong("id"));
        }
        return idSet;
    }

    /**
     * Asks the permission service which organizations the current user may access for this entity
     * and fixed permission item. It returns null when all organizations are allowed; otherwise it
     * returns an org-in filter over the permitted ids.
     */
    private QFilter getOrgFilter(String entityKey) {
        QFilter orgFilter = null;
        //获取当前用户所拥有的组织视图权限的组织ID
        HasPermOrgResult orgResult = PermissionServiceHelper.getAllPermOrgs(RequestContext.get().getCurrUserId(), null, entityKey, "47150e89000000ac");
        if (!orgResult.hasAllOrgPerm()) {
            orgFilter = new QFilter("org", QCP.in, orgResult.getHasPermOrgs());
        }
        return orgFilter;
    }

    /**
     * Wraps the aptitude id set in a single-entry map under "aptitudeBillId".
     */
    public Map<String, Set<Long>> getTodoAptitudeData() {
        Map<String, Set<Long>> resultMap = new HashMap<>(1);
        Set<Long> aptitudeIdSet = getAptitudeAuditData();
        resultMap.put("aptitudeBillId", aptitudeIdSet);
        return resultMap;
    }
}
