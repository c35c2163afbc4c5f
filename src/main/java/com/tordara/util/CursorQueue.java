/*
 * Keeps one cursor request per CursorAsker and picks the cursor to show. setCursor() records the
 * owner's request, or drops it for the default cursor, then folds every stored request with
 * CursorItem.getBetter(), starting from the cursor just asked for. Keys match by identity, since
 * CursorAsker does not override equals.
 */
package com.tordara.util;

import java.awt.Cursor;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class CursorQueue {
    Map<CursorAsker, CursorItem> queue = new Hashtable<>();

    private Cursor actualCursor = Cursor.getDefaultCursor();

    public CursorQueue() {
    }

    public void setCursor(Cursor cursor, CursorAsker owner) {
        actualCursor = cursor;
        if(cursor.equals(FioImages.CURSOR_DEFAULT)) queue.remove(owner);
        else queue.put(owner, new CursorItem(cursor, owner));

        // Hashtable locks on itself, so this block keeps put and remove calls on other threads out
        // while the values are iterated.
        synchronized(queue) {
            Iterator iter = queue.values().iterator();
            CursorItem ci;
            while(iter.hasNext()) {
                ci = (CursorItem) iter.next();
                actualCursor = ci.getBetter(actualCursor);
            }
        }
    }

    public Cursor getActualCursor() {
        return actualCursor;
    }

    /** pomocna trida, aby bylo mozne porovnat, ktery kurzor je lepsi
     a zaroven pamatovat v tride ukazatel na jeho vlastnika, pro pripad,
     ze by to chtel zrusit
     */

    class CursorItem {
        Cursor cursor; CursorAsker owner;
        public CursorItem(Cursor cursor, CursorAsker owner) {
            this.cursor = cursor; this.owner = owner;
        }
        /** vrati lepsi ze dvou kurzoru */
        public Cursor getBetter(Cursor cursor) {
            // Ranks the default below CURSOR_BACK, CURSOR_BACK below CURSOR_SQL, and CURSOR_SQL
            // below any other cursor; between two other cursors, the argument (the running result)
            // wins.
            if(cursor.equals(FioImages.CURSOR_DEFAULT)) return this.cursor;
            if(this.cursor.equals(FioImages.CURSOR_DEFAULT)) return cursor;

            if(cursor.equals(FioImages.CURSOR_BACK)) return this.cursor;
            if(this.cursor.equals(FioImages.CURSOR_BACK)) return cursor;

            if(cursor.equals(FioImages.CURSOR_SQL)) return this.cursor;
            if(this.cursor.equals(FioImages.CURSOR_SQL)) return cursor;

            return cursor;
        }
    }
}
