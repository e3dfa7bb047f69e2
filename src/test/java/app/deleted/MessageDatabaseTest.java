/*
 * Checks MessageDatabase directly. insertMessage returns the new row id, countMatching counts rows
 * with the same sender, text and time, and countAll counts every row.
 */
package app.deleted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDatabaseTest {

    @Test
    public void insertedMessageIsFoundAndCountedAsDuplicate() {
        MessageDatabase db = new MessageDatabase(RuntimeEnvironment.getApplication());
        assertTrue(db.insertMessage("Ann", "it's me", "Ann", "1000") > 0);
        // the apostrophe is stripped on both sides, so the query still matches
        assertEquals(1, db.countMatching("Ann", "it's me", "1000"));
        // A different time gives no match, so a duplicate must agree on the time as well as on the
        // sender and text.
        assertEquals(0, db.countMatching("Ann", "it's me", "2000"));
        db.insertMessage("Ann", "it's me", "Ann", "1000");
        // insertMessage does not refuse a duplicate itself: the count rises to 2, and callers must
        // check countMatching first.
        assertEquals(2, db.countMatching("Ann", "it's me", "1000"));
        // a failed insert answers -1, as SQLite's insert does, and stores nothing
        assertEquals(-1, db.insertMessage("Ann", null, "Ann", "3000"));
        // Only the two successful inserts remain after the failed one.
        assertEquals(2, db.countAll());
    }
}
