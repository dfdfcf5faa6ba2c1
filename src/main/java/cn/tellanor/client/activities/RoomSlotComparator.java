package cn.tellanor.client.activities;

import com.tellanor.clientcore.GlsNotify.GlsRoomList.Room;

import java.util.Comparator;

/**
 * Orders rooms by free seats, most first, so full rooms come last.
 */
class RoomSlotComparator implements Comparator<Room> {
    final RoomActivity activity;

    RoomSlotComparator(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }

    @Override
    public int compare(Room a, Room b) {
        int freeA = a.s_RoomGame.s_MaxUsers - a.s_Users.length;
        int freeB = b.s_RoomGame.s_MaxUsers - b.s_Users.length;
        // For example, 2 free against 5 free gives 3, so the room with 5 free seats sorts first.
        // Equal counts keep their list order, since Collections.sort is stable.
        return freeB - freeA;
    }
}
