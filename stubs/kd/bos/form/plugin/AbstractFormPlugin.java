// Stand-in for the host platform: the base of form plug-ins; the host hands it its view and events.
package kd.bos.form.plugin;

import java.util.EventObject;

import kd.bos.entity.datamodel.DataModel;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.mvc.form.FormView;

public abstract class AbstractFormPlugin {

    private IFormView view;

    public IFormView getView() {
        return view;
    }

    public void setView(IFormView view) {
        this.view = view;
    }

    public DataModel getModel() {
        return view.getModel();
    }

    public IPageCache getPageCache() {
        return view.getPageCache();
    }

    public void addItemClickListeners(String... keys) {
        for (String key : keys) {
            ((FormView) view).addItemClickListener(key, this);
        }
    }

    public void initialize() {
    }

    public void registerListener(EventObject e) {
    }

    public void afterCreateNewData(EventObject e) {
    }

    public void itemClick(ItemClickEvent evt) {
    }
}
