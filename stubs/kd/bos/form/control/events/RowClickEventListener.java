// Stand-in for the host platform: listens to row clicks.
package kd.bos.form.control.events;

public interface RowClickEventListener {
}
