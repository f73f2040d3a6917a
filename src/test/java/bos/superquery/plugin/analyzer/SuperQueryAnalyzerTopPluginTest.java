/*
 * The SQL query form run as the platform runs it: the analyzer form is opened from its view
 * through the host stand-in, on the data in data.json.
 */
package bos.superquery.plugin.analyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import kd.bos.context.RequestContext;
import kd.bos.form.FormShowParameter;
import kd.bos.form.container.Tab;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.mvc.SessionManager;
import kd.bos.mvc.form.FormView;

public class SuperQueryAnalyzerTopPluginTest implements SuperQueryConst {

    private static FormView open(long userId) {
        System.setProperty("bos.data", "src/test/resources/data.json");
        RequestContext.get().setCurrUserId(userId);
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("bos_superquery_analyzer");
        return new FormView(parameter);
    }

    private static FormShowParameter currentTab(FormView form) {
        String pageId = form.<Tab>getControl(CONTROL_WINDOW).getCurrentTab();
        return SessionManager.getCurrent().getView(pageId).getFormShowParameter();
    }

    private static List<String> databases(FormView form) {
        return form.<ComboEdit>getControl(DATABASE_LIST).getComboItems().stream().map(ComboItem::getValue).collect(Collectors.toList());
    }

    @Test
    public void openListsGrantedDatabasesAndOpensFirstTab() {
        FormView form = open(100);
        assertEquals(Arrays.asList("HR(HR DB)", "SALES(Sales DB)"), databases(form));
        assertEquals("HR(HR DB)", form.getModel().get(DATABASE_LIST));
        assertEquals("HR", form.getPageCache().get(DATABASE_SELECTED));
        assertEquals("2", form.getPageCache().get(DATABASE_SELECTED_SIZE));
        assertEquals("HR(HR DB) 1", currentTab(form).getCaption());
        assertEquals("HR", currentTab(form).getCustomParams().get(PARAM_DATABASE));

        FormView one = open(200);
        assertEquals(Arrays.asList("FIN(Finance DB)"), databases(one));
        assertEquals("查询窗口 1", currentTab(one).getCaption());

        FormView none = open(300);
        assertTrue(databases(none).isEmpty());
        assertEquals("查询窗口 1", currentTab(none).getCaption());
        assertEquals("", currentTab(none).getCustomParams().get(PARAM_DATABASE));
    }
}
