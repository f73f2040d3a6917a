// Stand-in for the host platform: the tab control; its host side opens, closes and reopens tabs.
package kd.bos.form.container;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kd.bos.form.control.events.TabBatchCloseEvent;
import kd.bos.form.control.events.TabBatchCloseListener;
import kd.bos.form.control.events.TabCloseEvent;
import kd.bos.form.control.events.TabCloseListener;
import kd.bos.form.control.events.TabOperationEvent;
import kd.bos.form.control.events.TabOperationListener;

public class Tab {

    private final List<String> tabKeys = new ArrayList<>();
    private final List<TabBatchCloseListener> batchCloseListeners = new ArrayList<>();
    private final List<TabCloseListener> closeListeners = new ArrayList<>();
    private final List<TabOperationListener> reOpenListeners = new ArrayList<>();
    private String currentTab;

    public void addTabBatchCloseListener(TabBatchCloseListener listener) {
        batchCloseListeners.add(listener);
    }

    public void addTabCloseListener(TabCloseListener listener) {
        closeListeners.add(listener);
    }

    public void addTabReOpenListener(TabOperationListener listener) {
        reOpenListeners.add(listener);
    }

    public String getCurrentTab() {
        return currentTab;
    }

    public List<String> getTabKeys() {
        return tabKeys;
    }

    public void addTab(String tabKey) {
        tabKeys.add(tabKey);
        currentTab = tabKey;
    }

    public void close(String tabKey) {
        tabKeys.remove(tabKey);
        TabCloseEvent event = new TabCloseEvent(this, Collections.singletonList(tabKey));
        closeListeners.forEach(listener -> listener.tabClose(event));
    }

    public void batchClose(String... tabKeys) {
        this.tabKeys.removeAll(Arrays.asList(tabKeys));
        TabBatchCloseEvent event = new TabBatchCloseEvent(this, Arrays.asList(tabKeys));
        batchCloseListeners.forEach(listener -> listener.tabBatchClose(event));
    }

    public void reOpen(String tabKey) {
        TabOperationEvent event = new TabOperationEvent(this, tabKey);
        reOpenListeners.forEach(listener -> listener.tabReOpen(event));
    }
}
