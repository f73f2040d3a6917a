/*
 * Hosts the outer SQL query form: it fills the database dropdown with the databases the current
 * user may use, opens SQL editor forms as pages inside the window tab control, and passes toolbar
 * actions to whichever editor tab is active. The ids of open editor pages are kept in the page
 * cache under PAGE_ID as one semicolon-joined string, next to the selected database number,
 * caption and item count. newQueryTab rebuilds that string from the views that still exist and
 * refuses an eleventh tab. Closing tabs closes the child views on the server and asks the client
 * to close the matching windows, while execute and format buttons are dispatched as an itemClick
 * request to the active child page and its resulting actions are replayed on the client.
 */
package bos.superquery.plugin.analyzer;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.plugin.support.util.CollectionUtils;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.container.Tab;
import kd.bos.form.control.CodeEdit;
import kd.bos.form.control.events.ClickListener;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.control.events.RowClickEventListener;
import kd.bos.form.control.events.TabBatchCloseEvent;
import kd.bos.form.control.events.TabBatchCloseListener;
import kd.bos.form.control.events.TabCloseEvent;
import kd.bos.form.control.events.TabCloseListener;
import kd.bos.form.control.events.TabOperationEvent;
import kd.bos.form.control.events.TabOperationListener;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mvc.SessionManager;
import kd.bos.mvc.form.FormView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * SQL窗口外围插件
 */
public class SuperQueryAnalyzerTopPlugin extends AbstractFormPlugin implements ClickListener, RowClickEventListener, TabBatchCloseListener, TabCloseListener, TabOperationListener, SuperQueryConst {

    /**
     * Used by forwardToCurrentTab to record a forwarded call that came back with nothing.
     */
    private static final Log log = LogFactory.getLog(SuperQueryAnalyzerTopPlugin.class);

    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // Toolbar clicks arrive in itemClick, and the tab control's close, batch close and reopen
        // events arrive in tabClose, tabBatchClose and tabReOpen.
        this.addItemClickListeners(TOOL_BAR_AP);
        Tab tab = this.getView().getControl(CONTROL_WINDOW);
        tab.addTabBatchCloseListener(this);
        tab.addTabCloseListener(this);
        tab.addTabReOpenListener(this);
    }



    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        ComboEdit databaseCombo = this.getView().getControl(DATABASE_LIST);
        List<ComboItem> items = new ArrayList<ComboItem>();
        // Only databases granted to the user are queried; when the list is empty the query is
        // skipped and the dropdown ends up with no items.
        List<String> numbers = SuperQueryAuthUtil.databases(RequestContext.get().getCurrUserId());
        if(numbers.size()>0) {
            // Keeps databases in state A whose number is in the user's list, sorted by number.
            QFilter filter = new QFilter("state", "=", STATUS_A).and("number", "in", numbers);
            Iterator<DynamicObject> iterator = QueryServiceHelper.query(BOS_FLYDB_DATABASE, "id,name,number", filter.toArray(), "number").iterator();
            while (iterator.hasNext()) {
                DynamicObject database = iterator.next();
                // Value and label are the same text, e.g. number SALES and name Sales DB give
                // SALES(Sales DB); the code that follows cuts at the first '(' to recover the
                // number.
                String databaseValue = database.getString("number") + "(" + database.getString("name") + ")";
                ComboItem item = new ComboItem(new LocaleString(databaseValue), databaseValue);
                items.add(item);
            }
        }
        databaseCombo.setComboItems(items);
        String databaseSelected = "";
        String caption = "#default_name#";
        if (!CollectionUtils.isEmpty(items)) {
            String selected = items.get(0).getValue();
            this.getModel().setValue(DATABASE_LIST, selected);
            // Takes the text before the first SPLIT_FLAG_ '(' as the database number, so
            // SALES(Sales DB) yields SALES, which every new tab receives as its database
            // parameter.
            databaseSelected = selected.substring(0, selected.indexOf(SPLIT_FLAG_));
            this.getPageCache().put(DATABASE_SELECTED, databaseSelected);
            // With exactly one database the caption stays the sentinel, so getCaption falls back
            // to the localized default title; with two or more it becomes the first item's full
            // value.
            caption = items.size() > 1 ? items.get(0).getValue() : caption;
        }
        // Caption and item count are cached because later newQueryTab calls read them from the
        // page cache rather than from the model.
        this.getPageCache().put(DATABASE_SELECTED_CAPTION, caption);
        this.getPageCache().put(DATABASE_SELECTED_SIZE, String.valueOf(items.size()));
        FormShowParameter showParameter = new FormShowParameter();
        Map<String, Object> params = new HashMap<>();
        params.put(PARAM_DATABASE, databaseSelected);
        showParameter.setCustomParams(params);
        showParameter.setFormId(CONTROL_QUERY_TAB);
        showParameter.getOpenStyle().setTargetKey(CONTROL_WINDOW);
        showParameter.getOpenStyle().setShowType(ShowType.NewTabPage);
        showParameter.setParentFormId(this.getView().getFormShowParameter().getFormId());
        // The first tab always gets the number ALL, which is "1".
        showParameter.setCaption(getCaption(caption, ALL));
        this.getPageCache().put(totalTabNum, ALL);
        this.getView().showForm(showParameter);
        // Records the new page both as the last shown page and in the cached list of open pages
        // that newQueryTab counts against the limit.
        this.getPageCache().put(SHOW_PAGE_ID, showParameter.getPageId());
        SuperQueryPluginUtil.addPageIdIntoCache(this.getPageCache(), showParameter.getPageId());
    }

    /**
     * 批量关闭Tab页
     */
    @Override
    public void tabBatchClose(TabBatchCloseEvent tabBatchCloseEvent) {
        List<String> tabKeys = tabBatchCloseEvent.getTabKeys();
        List<Map<String, String>> tabListClose = new ArrayList<>(10);
        for(String tabKey :tabKeys){
            // The view is fetched without plugins and closed on the server before the client is
            // asked to close the window with the same page id.
            IFormView formView = SessionManager.getCurrent().getViewNoPlugin(tabKey);
            formView.close();
            HashMap<String, String> arg = new HashMap<>();
            arg.put(PAGE_ID, tabKey);
            tabListClose.add(arg);
        }
        // 批量关闭SQL窗口
        IClientViewProxy clientViewProxy = this.getView().getService(IClientViewProxy.class);
        // One closeWindow action carries the whole list of {pageId: key} maps, one map per closed
        // tab.
        clientViewProxy.addAction("closeWindow", tabListClose);
    }

    /**
     * 单独关闭某一个Tab页
     */
    @Override
    public void tabClose(TabCloseEvent evt) {
        // Same steps as tabBatchClose; the event may still carry several keys, and each is closed
        // in turn.
        List<String> tabKeys = evt.getTabKeys();
        List<Map<String, String>> tabListClose = new ArrayList<>(10);
        for(String tabKey : tabKeys){
            IFormView formView = SessionManager.getCurrent().getViewNoPlugin(tabKey);
            formView.close();
            HashMap<String, String> arg = new HashMap<>();
            arg.put(PAGE_ID, tabKey);
            tabListClose.add(arg);
        }
        // 批量关闭SQL窗口
        IClientViewProxy clientViewProxy = this.getView().getService(IClientViewProxy.class);
        clientViewProxy.addAction("closeWindow", tabListClose);
    }

    /**
     * 根据SQL语句生成新的查询窗口
     */
    @Override
    public void tabReOpen(TabOperationEvent evt) {
        // Reads the SQL text from the reopened tab's editor so the new tab starts with the same
        // statement.
        String sql = ((CodeEdit)this.getView().getView(evt.getTabKey()).getControl(SQL_AREA)).getText();
        newQueryTab(sql);
    }

    /**
     * 点击按钮
     */
    @Override
    public void itemClick(ItemClickEvent evt) {
        super.itemClick(evt);

        // The new-window button opens an empty editor; the three execute and format buttons are
        // forwarded with their operation key to the active editor tab.
        if (StringUtils.equals(BUTTON_NEW_WINDOW, evt.getItemKey())) {
            newQueryTab("");
        } else if(StringUtils.equals("button_execute", evt.getItemKey())
                || StringUtils.equals("button_execute_new", evt.getItemKey())
                || StringUtils.equals("button_format_sql", evt.getItemKey())) {
            forwardToCurrentTab(evt.getOperationKey());
        }
    }

    /**
     * 产生新的查询窗口
     */
    private void newQueryTab(String sql) {
        //判断现存的查询窗口是否已达10个，如果是不允许再生成查询窗口
        SessionManager current = SessionManager.getCurrent();
        // Counts cached page ids whose views still exist and rebuilds the stored string from them
        // only, so closed tabs drop out of both the count and the cache.
        int i = 0;
        StringBuilder sb = new StringBuilder();
        for(String pageId : getAllCachedPageIds()){
            if(current.existView(pageId)){
                sb.append(pageId);
                sb.append(SPLIT_FLAG);
                i++;
            }
        }
        // The pruned list is saved before the limit check, so it is kept even when no new tab is
        // opened.
        this.getPageCache().put(PAGE_ID, sb.toString());
        // Ten live tabs is the limit; a new page is opened only while fewer than ten exist.
        if (i >= 10) {
            this.getView().showMessage(ResManager.loadKDString("查询窗口不能超过10个", "SuperQueryAnalyzerTopPlugin_0", BOS_SUPERQUERY_PLUGIN));
            return;
        }
        // 打开查询窗口的总次数加一，作为新窗口的编号
        String totalNum = String.valueOf(Integer.parseInt(this.getPageCache().get(totalTabNum)) + 1);
        this.getPageCache().put(totalTabNum, totalNum);
        String database = this.getPageCache().get(DATABASE_SELECTED);
        String databaseCaption = this.getPageCache().get(DATABASE_SELECTED_CAPTION);
        FormShowParameter showParameter = new FormShowParameter();
        Map<String, Object> params = new HashMap<>();
        params.put(PARAM_DATABASE, database);
        params.put(PARAM_SQL, sql);
        showParameter.setCustomParams(params);
        showParameter.setFormId(CONTROL_QUERY_TAB);
        showParameter.getOpenStyle().setTargetKey(CONTROL_WINDOW);
        showParameter.getOpenStyle().setShowType(ShowType.NewTabPage);
        showParameter.setParentFormId(this.getView().getFormShowParameter().getFormId());
        showParameter.setCaption(getCaption(databaseCaption, totalNum));

        this.getView().showForm(showParameter);
        this.getPageCache().put(SHOW_PAGE_ID, showParameter.getPageId());
        SuperQueryPluginUtil.addPageIdIntoCache(this.getPageCache(), showParameter.getPageId());
    }

    /**
     * The sentinel '#default_name#' selects the localized title with the number inserted; any
     * other name is joined to the number by a space, e.g. SALES(Sales DB) and 3 give 'SALES(Sales
     * DB) 3'.
     */
    private String getCaption(String name, String num) {
        if ("#default_name#".equals(name)) {
            return ResManager.loadKDString("查询窗口 %s", "SuperQueryAnalyzerTopPlugin_2", BOS_SUPERQUERY_PLUGIN, num);
        }
        return String.format("%s %s", name, num);
    }

    /**
     * Stops with a message when the active tab's view no longer exists in the session, since there
     * is no page to forward the action to.
     */
    private void forwardToCurrentTab(String operationKey) {
        Tab tab = this.getView().getControl(CONTROL_WINDOW);
        String currentTab = tab.getCurrentTab();
        SessionManager current = SessionManager.getCurrent();
        if(!current.existView(currentTab)){
            this.getView().showMessage(ResManager.loadKDString("请新增查询窗口", "SuperQueryAnalyzerTopPlugin_3", BOS_SUPERQUERY_PLUGIN));
            return;
        }
        String subAppID = this.getView().getServiceAppId(currentTab);
        // Builds a one-element batch that calls itemClick on the child's TOOL_BAR_AP with
        // button_dialect_sql and the operation key plus _child, so an operation key of execute
        // becomes execute_child.
        String requestParams = String.format("[{\"key\":\"%s\",\"methodName\":\"itemClick\",\"args\":[\"%s\",\"%s\"],\"postData\":[{},[]]}]", TOOL_BAR_AP, "button_dialect_sql", operationKey + "_child");
        // Runs the batch through the child page's service app, addressed by the active tab's page
        // id.
        Object resultObject = DispatchServiceHelper.invokeBOSService(subAppID, "FormService", "batchInvokeAction", new Object[]{currentTab, requestParams});
        if (resultObject == null) {
            log.error("调用" + operationKey + "_child，无返回值");
            return;
        }
        // The returned JSON is parsed as a list of client actions and replayed on the client
        // through sendDynamicFormAction for the child page.
        List<?> list = SerializationUtils.fromJsonString(resultObject.toString(), List.class);
        HashMap<String, Object> arg = new HashMap<>(2);
        arg.put(PAGE_ID, currentTab);
        arg.put("actions", list);
        ((FormView)this.getView()).getClientProxy().addAction("sendDynamicFormAction", arg);
    }

    /**
     * Splits the cached PAGE_ID string on ';', trims each part and drops blanks; a missing entry
     * gives an empty list, and 'a;;b ;' gives [a, b].
     */
    private List<String> getAllCachedPageIds(){
        List<String> list = new ArrayList<>(10);
        String cachedPageIds = this.getPageCache().get(PAGE_ID);
        if(cachedPageIds!=null){
            String[] pageIds = cachedPageIds.split(SPLIT_FLAG);
            for (int i = 0; i < pageIds.length; i++) {
                if(StringUtils.isNotEmpty(pageIds[i].trim())){
                    list.add(pageIds[i].trim());
                }
            }
        }
        return list;
    }
}
