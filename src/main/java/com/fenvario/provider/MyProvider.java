/*
 * Serves two SQLite tables in the private database test.db3 through content URIs: the path words
 * maps to tb_words (code 1) and newwords maps to tb_newwords (code 2). Insert handles both tables,
 * while delete and query act only on words. A URI that matches neither case falls through the
 * switch and gets 0 or null. Successful inserts and deletes notify observers of the changed URI,
 * update always returns 0 and getType returns null.
 */
package com.fenvario.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

public class MyProvider extends ContentProvider{
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static{
        // The authority literal here must equal AUTHORITY, because insert builds the URIs it
        // returns from AUTHORITY.
        uriMatcher.addURI("com.apa.youmei_shipper.publics.provider.MyProvider", "words", 1);
        uriMatcher.addURI("com.apa.youmei_shipper.publics.provider.MyProvider", "newwords", 2);
    }
    private final String TABLE_NAME="tb_words";
    public static final String AUTHORITY="com.apa.youmei_shipper.publics.provider.MyProvider";
    /**
     * Opened in onCreate, which Android runs before the other callbacks, and shared by all of
     * them.
     */
    private SQLiteDatabase db=null;

    @Override
    public boolean onCreate() {
        db = getContext().openOrCreateDatabase("test.db3", Context.MODE_PRIVATE, null);
        // IF NOT EXISTS keeps existing rows when the provider is created again on a later start.
        String sql = "create table IF NOT EXISTS "+TABLE_NAME+" (_id integer primary key autoincrement,word text,detall text);";
        db.execSQL(sql);
        db.execSQL("create table IF NOT EXISTS tb_newwords (_id integer primary key autoincrement,word text,detall text);");
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Log.d("c1","uri="+uri);
        Log.d("c1","selection="+selection);
        Log.d("c1","selectionArgs="+selectionArgs);
        int count = 0;
        switch(uriMatcher.match(uri)){
            case 1:
                count = db.delete(TABLE_NAME, selection, selectionArgs);
                // Observers are notified only when at least one row was removed.
                if(count > 0)
                    getContext().getContentResolver().notifyChange(uri, null);
                break;
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        String word = values.getAsString("word");
        String detall= values.getAsString("detall");

        Log.d("c1","uri:"+uri+";word="+word+";detall"+detall+":uriMatcher.match(uri)="+uriMatcher.match(uri));
        long rowId;
        switch(uriMatcher.match(uri)){
            case 1://words
                rowId = db.insert(TABLE_NAME, null, values);
                Log.d("c1","rowId:"+rowId);
                // SQLiteDatabase.insert returns -1 on failure, so a failed insert skips the
                // notification and ends with null. On success with row id 5, the result is the
                // authority URI followed by /words/5.
                if(rowId > 0){
                    Uri wordsUri = ContentUris.withAppendedId(Uri.parse("content://"+AUTHORITY+"/words"), rowId);
                    getContext().getContentResolver().notifyChange(wordsUri, null);
                    return wordsUri;
                }
                break;
            case 2:
                rowId = db.insert("tb_newwords", null, values);
                if(rowId > 0){
                    Uri wordsUri = ContentUris.withAppendedId(Uri.parse("content://"+AUTHORITY+"/newwords"), rowId);
                    getContext().getContentResolver().notifyChange(wordsUri, null);
                    return wordsUri;
                }
                break;
        }

        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor = null;
        Log.d("c1","projection="+projection);
        Log.d("c1","selection="+selection);
        Log.d("c1","selectionArgs="+selectionArgs);
        Log.d("c1","sortOrder="+sortOrder);
        switch (uriMatcher.match(uri)) {
            case 1:
                // A query on newwords matches no case here and returns a null cursor.
                cursor = db.query(TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
                break;
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
