// Stand-in for the host platform: a page open in the session.
package kd.bos.form;

import kd.bos.entity.datamodel.DataModel;

public interface IFormView {

    FormShowParameter getFormShowParameter();

    DataModel getModel();

    IPageCache getPageCache();

    <T> T getControl(String key);

    <T> T getService(Class<T> type);

    IFormView getView(String pageId);

    String getServiceAppId(String pageId);

    void showForm(FormShowParameter parameter);

    void showMessage(String message);

    void close();
}
