package com.obsavio.util;

import java.util.Enumeration;

import junit.framework.TestCase;

/**
 * The table is keyed by hash: an entry put under an object is found and removed by the object's
 * hash, and the enumerated keys find their entries again.
 */
public class PureHashtableTest extends TestCase {

    public void testPutByObjectRemoveByHash() {
        PureHashtable table = new PureHashtable();
        String key = "HR";
        table.put(key, "heart rate");
        assertEquals("heart rate", table.get(key.hashCode()));
        assertEquals("heart rate", table.remove(key.hashCode()));
        assertNull(table.get(key));
        assertTrue(table.isEmpty());
    }

    public void testLongKeyFoldsToInt() {
        PureHashtable table = new PureHashtable();
        long minute = 0x123456789L;
        table.put(minute, "sample");
        assertEquals("sample", table.get((int) (minute ^ (minute >>> 32))));
    }

    public void testKeysFindEntriesWhileTableChanges() {
        PureHashtable table = new PureHashtable();
        for (int i = 0; i < 50; i++) {
            table.put("k" + i, new Integer(i));
        }
        Enumeration keys = table.keys();
        int seen = 0;
        while (keys.hasMoreElements()) {
            Object hash = keys.nextElement();
            assertNotNull(table.get(hash));
            table.remove(hash);
            table.put(-1 - seen, "added");
            seen++;
        }
        assertEquals(50, seen);
        assertEquals(50, table.size());
    }
}
