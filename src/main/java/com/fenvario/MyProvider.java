/*
 * Exposes a small SQLite word store to other apps through a content provider. onCreate opens
 * test.db3 and creates two tables, tb_words and tb_newwords, each with an autoincrement id, a word
 * column and a detall column. Incoming URIs are matched against AUTHORITY: the path words maps to
 * code 1 and newwords maps to code 2. Inserts work for both codes, while queries and deletes act
 * only on code 1. After a successful change, registered observers are notified through the content
 * resolver.
 */
package com.fenvario;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

//创建一个继承ContentProvider的类

public class MyProvider extends ContentProvider {
    /**
     * Used only in the create statement; the other methods spell tb_words literally, so renaming
     * the table means changing both.
     */
    private final String TABLE_NAME = "tb_words";
    /**
     * Opened in onCreate, which the platform runs before any query, insert or delete reaches this
     * provider.
     */
    private SQLiteDatabase db = null;
    /**
     * Also used to build the row URIs that insert returns, so it must match the authority that
     * clients address.
     */
    public static final String AUTHORITY =
            "com.youmei_driver.MyProvider";//外部访问时Uri的地址
    //uriMatcher对传进来的Uri进行匹配
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        uriMatcher.addURI(AUTHORITY, "words", 1);//第一个值：URI域名部分；第二个值：URI路径部分；第三个值：返回的状态码
        uriMatcher.addURI(AUTHORITY, "newwords", 2);
    }
    @Override
    public boolean onCreate() {
        //创建数据库
        db = getContext().openOrCreateDatabase("test.db3", Context.MODE_PRIVATE, null);
        //创建表
        db.execSQL("create table IF NOT EXISTS "+ TABLE_NAME + " " +
                "(_id integer primary key autoincrement," +
                "word text," +
                "detall text);");
        db.execSQL("create table IF NOT EXISTS tb_newwords (_id integer primary key autoincrement,word text,detall text);");
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Stays null for any URI other than the words path, so callers get null rather than an
        // empty cursor.
        Cursor mCursor = null;
        //打印日志方便调试
        Log.d("c1", "projection=" + projection);
        Log.d("c1", "selection=" + selection);
        Log.d("c1", "selectionArgs=" + selectionArgs);
        Log.d("c1", "sortOrder=" + sortOrder);
        //只有匹配到words路径时才查询
        switch(uriMatcher.match(uri)){
            case 1:
                mCursor = db.query("tb_words", projection, selection,selectionArgs, null, null, sortOrder);
                break;
        }
        return mCursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        //插入数据库
        String word = values.getAsString("word");
        String detall = values.getAsString("detall");
        Log.d("c1", "uri:" + uri + ";word=" + word + ";detall" + detall+ ":uriMatcher.match(uri)="+uriMatcher.match(uri));
        switch(uriMatcher.match(uri)){
            case 1:
                //向"tb_words"表添加一条数据
                long rowId = db.insert("tb_words", null, values);
                Log.d("c1", "rowId:" + rowId);
                if(rowId > 0){
                    //在已存在的Uri后面追加一条id
                    Uri wordUri = ContentUris.withAppendedId(
                            Uri.parse("content://" + AUTHORITY
                                    + "/words"), rowId);
                    //通知数据已经改变
                    getContext().getContentResolver().notifyChange(wordUri, null);
                    return wordUri;
                }
                break;

            case 2:
                long rowId2 = db.insert("tb_newwords", null, values);
                if(rowId2 > 0){
                    Uri newWordUri = ContentUris.withAppendedId(
                            Uri.parse("content://" + AUTHORITY
                                    + "/newwords"), rowId2);
                    getContext().getContentResolver()
                            .notifyChange(newWordUri, null);
                    return newWordUri;
                }
                break;
        }
        // Reached for an unmatched URI or for a failed insert into either table.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Log.d("c1", "uri=" + uri);
        Log.d("c1", "selection=" + selection);
        Log.d("c1", "selectionArgs=" + selectionArgs);
        int num = 0;
        switch(uriMatcher.match(uri)){
            case 1:
                num = db.delete("tb_words", selection, selectionArgs);
                if(num > 0){
                    //发送通知
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;
        }
        return num;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
