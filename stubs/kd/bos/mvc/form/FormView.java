// Stand-in for the host platform: a page built from its form's view, /<formId>.properties.
package kd.bos.mvc.form;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kd.bos.entity.datamodel.DataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.ShowType;
import kd.bos.form.container.Tab;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.mvc.SessionManager;

public class FormView implements IFormView {

    private static class PageCache extends HashMap<String, String> implements IPageCache {
    }

    private final FormShowParameter parameter;
    private final Properties form = new Properties();
    private final Map<String, Object> controls = new HashMap<>();
    private final Map<String, List<AbstractFormPlugin>> itemClickListeners = new HashMap<>();
    private final DataModel model = new DataModel();
    private final IPageCache pageCache = new PageCache();
    private final List<Map<String, Object>> actions = new ArrayList<>();
    private final IClientViewProxy clientProxy = (name, param) -> actions.add(Collections.singletonMap(name, param));

    public FormView(FormShowParameter parameter) {
        this.parameter = parameter;
        AbstractFormPlugin plugin = null;
        try (InputStream in = FormView.class.getResourceAsStream("/" + parameter.getFormId() + ".properties")) {
            form.load(in);
            for (String key : form.stringPropertyNames()) {
                if (key.startsWith("control.")) {
                    controls.put(key.substring("control.".length()), Class.forName(form.getProperty(key)).newInstance());
                }
            }
            if (form.getProperty("plugin") != null) {
                plugin = (AbstractFormPlugin) Class.forName(form.getProperty("plugin")).newInstance();
                plugin.setView(this);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        SessionManager.getCurrent().put(this);
        if (plugin != null) {
            plugin.initialize();
            plugin.registerListener(new EventObject(this));
            plugin.afterCreateNewData(new EventObject(this));
        }
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return parameter;
    }

    @Override
    public DataModel getModel() {
        return model;
    }

    @Override
    public IPageCache getPageCache() {
        return pageCache;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getControl(String key) {
        return (T) controls.get(key);
    }

    @Override
    public <T> T getService(Class<T> type) {
        // Hands back the client proxy whatever type is asked for, so any type but IClientViewProxy
        // throws ClassCastException here; the platform returns the service of the requested type.
        return type.cast(clientProxy);
    }

    @Override
    public IFormView getView(String pageId) {
        return SessionManager.getCurrent().getView(pageId);
    }

    @Override
    public String getServiceAppId(String pageId) {
        // A fixed "bos" for every page id in this stub, where the platform gives the app that the
        // page's form belongs to.
        return "bos";
    }

    @Override
    public void showForm(FormShowParameter parameter) {
        new FormView(parameter);
        if (parameter.getOpenStyle().getShowType() == ShowType.NewTabPage) {
            this.<Tab>getControl(parameter.getOpenStyle().getTargetKey()).addTab(parameter.getPageId());
        }
    }

    @Override
    public void showMessage(String message) {
        clientProxy.addAction("showMessage", message);
    }

    @Override
    public void close() {
        // Only drops the page from the session here; the platform also closes the page on the
        // client.
        SessionManager.getCurrent().remove(parameter.getPageId());
    }

    public IClientViewProxy getClientProxy() {
        return clientProxy;
    }

    public void addItemClickListener(String key, AbstractFormPlugin listener) {
        itemClickListeners.computeIfAbsent(key, k -> new ArrayList<>()).add(listener);
    }

    public void itemClick(String key, String itemKey) {
        itemClick(key, itemKey, form.getProperty(key + "." + itemKey));
    }

    public void itemClick(String key, String itemKey, String operationKey) {
        ItemClickEvent event = new ItemClickEvent(this, itemKey, operationKey);
        for (AbstractFormPlugin listener : itemClickListeners.getOrDefault(key, Collections.emptyList())) {
            listener.itemClick(event);
        }
    }

    public List<Map<String, Object>> takeActions() {
        List<Map<String, Object>> taken = new ArrayList<>(actions);
        actions.clear();
        return taken;
    }
}
