/*
 * The start, a stand-in for the host platform: opens the SQL query form for a user on a data file,
 * runs each action on it and prints what the form shows and sends, then the menus hidden by the
 * portal extension. Arguments: data file, user id, actions (see the README).
 */
package example;

import java.util.HashMap;
import java.util.ServiceLoader;

import kd.bos.context.RequestContext;
import kd.bos.form.FormShowParameter;
import kd.bos.form.container.Tab;
import kd.bos.form.control.CodeEdit;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.mvc.SessionManager;
import kd.bos.mvc.form.FormView;
import kd.bos.portal.service.IPortalAppMenuExtService;

public class SuperQueryExample {

    public static void main(String[] args) {
        System.setProperty("bos.data", args[0]);
        RequestContext.get().setCurrUserId(Long.parseLong(args[1]));
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("bos_superquery_analyzer");
        FormView form = new FormView(parameter);
        Tab tab = form.getControl("windowtabap");
        for (ComboItem item : form.<ComboEdit>getControl("databaselist").getComboItems()) {
            System.out.println("database: " + item.getCaption());
        }
        System.out.println("selected: " + form.getModel().get("databaselist"));
        print(form, tab, "open");
        for (int i = 2; i < args.length; i++) {
            String action = args[i];
            if (action.startsWith("sql=")) {
                form.getView(tab.getCurrentTab()).<CodeEdit>getControl("sqlarea").setText(action.substring(4));
            } else if (action.equals("reopen")) {
                tab.reOpen(tab.getCurrentTab());
            } else if (action.equals("close")) {
                tab.close(tab.getCurrentTab());
            } else if (action.equals("closeall")) {
                tab.batchClose(tab.getTabKeys().toArray(new String[0]));
            } else {
                String item = action.equals("new") ? "button_new_window" : action.equals("format") ? "button_format_sql" : "button_" + action;
                form.itemClick("toolbarap", item);
            }
            print(form, tab, action);
        }
        for (IPortalAppMenuExtService service : ServiceLoader.load(IPortalAppMenuExtService.class)) {
            System.out.println("hidden menus: " + service.getHideMenuIdsByBizAppIds(RequestContext.get().getCurrUserId(), new HashMap<>()));
        }
    }

    private static void print(FormView form, Tab tab, String action) {
        System.out.println("== " + action);
        for (String pageId : tab.getTabKeys()) {
            FormShowParameter page = SessionManager.getCurrent().getView(pageId).getFormShowParameter();
            System.out.println((pageId.equals(tab.getCurrentTab()) ? " * " : "   ") + page.getCaption() + " " + page.getCustomParams());
        }
        System.out.println("   client: " + form.takeActions());
    }
}
