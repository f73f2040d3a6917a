/*
 * The SQL query form run as the platform runs it: the analyzer form is opened from its view
 * through the host stand-in, on the data in data.json.
 */
package bos.superquery.plugin.analyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

import kd.bos.context.RequestContext;
import kd.bos.form.FormShowParameter;
import kd.bos.form.container.Tab;
import kd.bos.form.control.CodeEdit;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.mvc.SessionManager;
import kd.bos.mvc.form.FormView;

/**
 * Each test opens a fresh top form, but RequestContext and SessionManager are shared statics, so
 * views from earlier tests stay in the session; page ids are random UUIDs, so lookups by id stay
 * apart.
 */
public class SuperQueryAnalyzerTopPluginTest implements SuperQueryConst {

    /**
     * The data file and the user must be set before the FormView is built, because its constructor
     * already runs the plug-in's initialize, registerListener and afterCreateNewData.
     */
    private static FormView open(long userId) {
        System.setProperty("bos.data", "src/test/resources/data.json");
        RequestContext.get().setCurrUserId(userId);
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("bos_superquery_analyzer");
        return new FormView(parameter);
    }

    private static Tab tab(FormView form) {
        return form.getControl(CONTROL_WINDOW);
    }

    /**
     * Tab keys are the page ids of the editor pages, so the current key finds the open page in the
     * session; its show parameter carries the caption and custom params the top plug-in set.
     */
    private static FormShowParameter currentTab(FormView form) {
        return SessionManager.getCurrent().getView(tab(form).getCurrentTab()).getFormShowParameter();
    }

    /**
     * Shape of what takeActions returns for one queued client action: a single map from the action
     * name to its parameter.
     */
    private static List<Map<String, Object>> action(String name, Object param) {
        return Collections.singletonList(Collections.singletonMap(name, param));
    }

    private static List<String> databases(FormView form) {
        return form.<ComboEdit>getControl(DATABASE_LIST).getComboItems().stream().map(ComboItem::getValue).collect(Collectors.toList());
    }

    @Test
    public void openListsGrantedDatabasesAndOpensFirstTab() {
        // User 100 has two grants; combo values read number(name), the model selects the first
        // item, and the page cache keeps only its number plus the item count as text.
        FormView form = open(100);
        assertEquals(Arrays.asList("HR(HR DB)", "SALES(Sales DB)"), databases(form));
        assertEquals("HR(HR DB)", form.getModel().get(DATABASE_LIST));
        assertEquals("HR", form.getPageCache().get(DATABASE_SELECTED));
        assertEquals("2", form.getPageCache().get(DATABASE_SELECTED_SIZE));
        // Captions are the selected item followed by the window number, starting at 1.
        assertEquals("HR(HR DB) 1", currentTab(form).getCaption());
        assertEquals("HR", currentTab(form).getCustomParams().get(PARAM_DATABASE));

        // User 200 gets the generic "query window" caption instead of a database one.
        assertEquals("查询窗口 1", currentTab(open(200)).getCaption());

        // With no grants the list is empty, yet a tab still opens, with an empty database param.
        FormView none = open(300);
        assertTrue(databases(none).isEmpty());
        assertEquals("", currentTab(none).getCustomParams().get(PARAM_DATABASE));
    }

    @Test
    public void newWindowNumbersTabsUpToTenLiveOnes() {
        FormView form = open(100);
        // A new window takes the current database, an empty SQL text and the next number, and its
        // page id is appended to the PAGE_ID cache string.
        form.itemClick(TOOL_BAR_AP, BUTTON_NEW_WINDOW);
        FormShowParameter second = currentTab(form);
        assertEquals("HR(HR DB) 2", second.getCaption());
        assertEquals("HR", second.getCustomParams().get(PARAM_DATABASE));
        assertEquals("", second.getCustomParams().get(PARAM_SQL));
        assertTrue(form.getPageCache().get(PAGE_ID).contains(second.getPageId()));
        // Clicks for windows 3 to 10 reach the limit of ten open tabs.
        for (int i = 3; i <= 10; i++) {
            form.itemClick(TOOL_BAR_AP, BUTTON_NEW_WINDOW);
        }
        String tenth = tab(form).getCurrentTab();
        // The eleventh click is refused: no tab is added, so the current key stays the tenth, and
        // a message saying windows cannot exceed ten is queued.
        form.itemClick(TOOL_BAR_AP, BUTTON_NEW_WINDOW);
        assertEquals(tenth, tab(form).getCurrentTab());
        assertEquals(action("showMessage", "查询窗口不能超过10个"), form.takeActions());

        // Closing one leaves nine, so a new window is allowed again; it is numbered 11 because
        // numbering counts windows opened, not live ones, and the closed id leaves the cache.
        tab(form).close(second.getPageId());
        form.itemClick(TOOL_BAR_AP, BUTTON_NEW_WINDOW);
        assertEquals("HR(HR DB) 11", currentTab(form).getCaption());
        assertFalse(form.getPageCache().get(PAGE_ID).contains(second.getPageId()));
    }

    @Test
    public void reopenStartsNewTabWithTheTabsSql() {
        FormView form = open(100);
        String first = tab(form).getCurrentTab();
        // Text in the first tab's editor is what a reopen copies into the new tab's SQL param; the
        // reopened tab is numbered like any new window.
        form.getView(first).<CodeEdit>getControl(SQL_AREA).setText("select 1");
        tab(form).reOpen(first);
        assertEquals("select 1", currentTab(form).getCustomParams().get(PARAM_SQL));
        assertEquals("HR(HR DB) 2", currentTab(form).getCaption());
    }

    @Test
    public void closeAndBatchCloseCloseViewsAndClientWindows() {
        FormView form = open(100);
        String first = tab(form).getCurrentTab();
        form.itemClick(TOOL_BAR_AP, BUTTON_NEW_WINDOW);
        String second = tab(form).getCurrentTab();
        form.itemClick(TOOL_BAR_AP, BUTTON_NEW_WINDOW);
        String third = tab(form).getCurrentTab();

        // A single close removes the view from the session and queues one closeWindow action
        // listing that page id.
        tab(form).close(first);
        assertFalse(SessionManager.getCurrent().existView(first));
        assertEquals(action("closeWindow", Arrays.asList(Collections.singletonMap(PAGE_ID, first))), form.takeActions());

        // A batch close queues one closeWindow action whose list keeps the ids in the order given.
        tab(form).batchClose(second, third);
        assertFalse(SessionManager.getCurrent().existView(second) || SessionManager.getCurrent().existView(third));
        assertEquals(action("closeWindow", Arrays.asList(Collections.singletonMap(PAGE_ID, second), Collections.singletonMap(PAGE_ID, third))), form.takeActions());
    }

    @Test
    public void executeAndFormatAreForwardedToTheActiveTab() {
        FormView form = open(100);
        String pageId = tab(form).getCurrentTab();
        // the editor page's own plug-in is not part of the project: this one answers each click
        AbstractFormPlugin editor = new AbstractFormPlugin() {
            // Echoes the item and operation keys as a message, so the forwarded click shows up in
            // the returned actions.
            @Override
            public void itemClick(ItemClickEvent evt) {
                getView().showMessage(evt.getItemKey() + " " + evt.getOperationKey());
            }
        };
        // Attached to the tab's own view and listening on that page's toolbar key, which is where
        // the forwarded click arrives.
        editor.setView(form.getView(pageId));
        editor.addItemClickListeners(TOOL_BAR_AP);
        // Each top button is resent to the active tab as item button_dialect_sql with operation
        // <item>_child, and the child's actions come back wrapped in one sendDynamicFormAction
        // with its page id; for execute the message is "button_dialect_sql execute_child".
        for (String item : Arrays.asList("execute", "execute_new", "format_sql")) {
            form.itemClick(TOOL_BAR_AP, "button_" + item);
            Map<String, Object> forwarded = new HashMap<>();
            forwarded.put(PAGE_ID, pageId);
            forwarded.put("actions", action("showMessage", "button_dialect_sql " + item + "_child"));
            assertEquals(action("sendDynamicFormAction", forwarded), form.takeActions());
        }

        tab(form).close(pageId);
        // Drains the closeWindow action so that only the click's answer is compared next.
        form.takeActions();
        // With no tab open nothing is forwarded; a message asks the user to add a query window.
        form.itemClick(TOOL_BAR_AP, "button_execute");
        assertEquals(action("showMessage", "请新增查询窗口"), form.takeActions());
    }
}
