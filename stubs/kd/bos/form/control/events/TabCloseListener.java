// Stand-in for the host platform: listens to a tab's closing.
package kd.bos.form.control.events;

public interface TabCloseListener {

    void tabClose(TabCloseEvent evt);
}
