package cn.tellanor.client.activities;

/**
 * Parser for when there is no comment data: b() returns a new, empty comment collection.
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
