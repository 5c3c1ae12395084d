package com.fenvario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void driverProviderKeepsWords() {
        checkWords(MyProvider.AUTHORITY);
    }

    @Test
    public void shipperProviderKeepsWords() {
        checkWords(com.fenvario.provider.MyProvider.AUTHORITY);
    }

    private void checkWords(String authority) {
        Uri words = Uri.parse("content://" + authority + "/words");
        assertEquals(words + "/1", String.valueOf(resolver.insert(words, word("apple"))));
        resolver.insert(words, word("banana"));
        resolver.insert(words, word("cherry"));
        assertEquals(Arrays.asList("cherry", "apple"), query(words, "word != 'banana'", "word desc"));
        assertEquals(1, resolver.delete(words, "word = ?", new String[]{"apple"}));
        assertEquals(Arrays.asList("banana", "cherry"), query(words, null, "word"));

        assertEquals("content://" + authority + "/newwords/1",
                String.valueOf(resolver.insert(Uri.parse("content://" + authority + "/newwords"), word("date"))));
        assertNull(resolver.insert(Uri.parse("content://" + authority + "/other"), word("elder")));
    }

    private List<String> query(Uri uri, String selection, String sortOrder) {
        List<String> found = new ArrayList<>();
        Cursor cursor = resolver.query(uri, new String[]{"word"}, selection, null, sortOrder);
        while (cursor.moveToNext()) {
            found.add(cursor.getString(0));
        }
        cursor.close();
        return found;
    }

    private static ContentValues word(String word) {
        ContentValues values = new ContentValues();
        values.put("word", word);
        return values;
    }
}
