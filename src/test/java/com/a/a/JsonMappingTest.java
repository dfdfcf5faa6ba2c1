/*
 * Checks that JSON maps JSON text onto Chat beans and back. It parses an array and a single object
 * into beans, writes beans with their keys in alphabetical order, and returns null for the literal
 * null. A bean that appears twice is written once plus a "$ref" path, which reads back as one
 * shared instance.
 */
package com.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonMappingTest {

    /**
     * A public static nested bean with an implicit no-argument constructor; its getter and setter
     * pairs define the id and content properties that the mapping reads and writes.
     */
    public static class Chat {
        private int id;
        private String content;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
    }

    @Test
    public void mapsJsonOntoBeansAndBack() {
        List<Chat> chats = JSON.parseArray("[{\"id\":1,\"content\":\"hi\"},{\"id\":2,\"content\":\"yo\"}]", Chat.class);
        assertEquals(2, chats.size());
        assertEquals("yo", chats.get(1).getContent());
        Chat chat = JSON.parseObject("{\"id\":-2,\"content\":\"hey\"}", Chat.class);
        assertEquals(-2, chat.getId());
        assertEquals("hey", chat.getContent());
        // Keys come out as "content" then "id", the reverse of the field order, so this expected
        // string depends on that sorting.
        assertEquals("[{\"content\":\"hi\",\"id\":1},{\"content\":\"yo\",\"id\":2}]", JSON.toJSONString(chats));
        // The literal null yields a null list, not an empty one.
        assertNull(JSON.parseArray("null", Chat.class));

        // the same bean twice is written once plus a "$ref", which reads back as that bean
        String twice = JSON.toJSONString(Arrays.asList(chat, chat));
        // "$[0]" is the path to element 0 of the root array, where the bean was first written.
        assertEquals("[{\"content\":\"hey\",\"id\":-2},{\"$ref\":\"$[0]\"}]", twice);
        List<Chat> back = JSON.parseArray(twice, Chat.class);
        // assertSame checks identity, so both list slots must hold one parsed object, not two
        // equal copies.
        assertSame(back.get(0), back.get(1));
    }
}
