package cn.tellanor.client.view;

/**
 * Life cycle of the focusable tile rows (user centre, help, settings): build, wire, refresh, release.
 */
public interface ShadowCallBack {
    void initView();

    void initListener();

    /**
     * UserSetLayout calls this from initView, before any listener is set.
     */
    void updateData();

    void destroy();
}
