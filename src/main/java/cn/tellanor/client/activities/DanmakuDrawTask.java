package cn.tellanor.client.activities;

/**
 * Draw task whose b() returns a new drawer on every call.
 */
class DanmakuDrawTask extends master.flame.danmaku.b.c.a_2 {
    final GameActivity activity;

    DanmakuDrawTask(GameActivity activity) {
        this.activity = activity;
    }

    protected master.flame.danmaku.b.b.a.g createDrawer() {
        return new master.flame.danmaku.b.b.a.g();
    }

    @Override
    protected master.flame.danmaku.b.b.k b() {
        return createDrawer();
    }
}
