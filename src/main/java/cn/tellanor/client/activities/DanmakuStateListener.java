/*
 * Danmaku view listener: the no-argument callback calls d() on the activity's mDanmakuView, and
 * the callback that takes danmakus does nothing.
 */
package cn.tellanor.client.activities;

// >>>>>>>>>>>>>>>>>>>>>弹幕控件<<<<<<<<<<<<<<<<<<<<<
class DanmakuStateListener implements master.flame.danmaku.a.u_2 {
    final GameActivity activity;

    DanmakuStateListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(master.flame.danmaku.b.b.e danmakus) {

    }

    @Override
    public void a() {
        activity.mDanmakuView.d();
    }
}
