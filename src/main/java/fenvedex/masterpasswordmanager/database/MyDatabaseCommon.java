/*
 * Stores password entries in one SQLite table: a name, website, username, password, note, image,
 * category and ten spare text columns, keyed by an auto-incremented integer ID. The constructor
 * only builds the SQLiteOpenHelper, and open() must run before any insert, query, update or
 * delete, because each of them uses mDb, which only open() sets. The helper runs the CREATE
 * statement the first time the database file is opened. Query methods hand back their Cursors
 * unread and unclosed.
 */
package fenvedex.masterpasswordmanager.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyDatabaseCommon {
	
	/**
	 * Passed to the helper together with DB_VERSION; raising the version makes SQLiteOpenHelper
	 * call onUpgrade instead of onCreate for a database that already exists.
	 */
	private static final String DB_NAME = "MasterPasswordMgrDB";
	private static final int DB_VERSION = 1;
	Context mContext;
	DbHelper mDbHelper;
	SQLiteDatabase mDb;

	String DB_FILEPATH;
	
	/**
	 * IF NOT EXISTS lets the statement run against an existing table without error. With
	 * AUTOINCREMENT, SQLite does not hand out the ID of a deleted row again.
	 */
	private static final String TABLE1_CREATE = 
			"CREATE TABLE IF NOT EXISTS "+ MetaData.TABLE +" (" + 
			MetaData.ID +" integer primary key autoincrement, " +
			MetaData.CNAME + " text, " +
			MetaData.CWEBSITE + " text, " + 
			MetaData.CUSERNAME + " text, " + 
			MetaData.CPASSWORD + " text, " + 
			MetaData.CNOTE + " text, " + 
			MetaData.CIMAGE + " text," +
			MetaData.CCATEGORY + " text," +
			MetaData.CFIELD1 + " text," + 
			MetaData.CFIELD2 + " text," + 
			MetaData.CFIELD3 + " text," + 
			MetaData.CFIELD4 + " text," + 
			MetaData.CFIELD5 + " text," + 
			MetaData.CFIELD6 + " text," + 
			MetaData.CFIELD7 + " text," + 
			MetaData.CFIELD8 + " text," + 
			MetaData.CFIELD9 + " text," + 
			MetaData.CFIELD10 + " text" + 
			");";
	
	/**
	 * Column and table names used by both the CREATE statement and every query below, so the two
	 * stay in step.
	 */
	static class MetaData
	{
		static final String TABLE = "tbCommonPassword";
		static final String ID = "ID";
		static final String CNAME = "CNAME";
		static final String CWEBSITE = "CWEBSITE";
		static final String CUSERNAME = "CUSERNAME";
		static final String CPASSWORD = "CPASSWORD";
		static final String CNOTE = "CNOTE";
		static final String CIMAGE = "CIMAGE";
		static final String CCATEGORY = "CCATEGORY";
		static final String CFIELD1 = "CFIELD1";
		static final String CFIELD2 = "CFIELD2";
		static final String CFIELD3 = "CFIELD3";
		static final String CFIELD4 = "CFIELD4";
		static final String CFIELD5 = "CFIELD5";
		static final String CFIELD6 = "CFIELD6";
		static final String CFIELD7 = "CFIELD7";
		static final String CFIELD8 = "CFIELD8";
		static final String CFIELD9 = "CFIELD9";
		static final String CFIELD10 = "CFIELD10";
	}
	
	/**
	 * The database is not opened here; opening is left to open().
	 */
	public MyDatabaseCommon(Context ctx)
	{
		this.mContext = ctx;
		this.mDbHelper = new DbHelper(mContext, DB_NAME, null, DB_VERSION);
	}
	
	public void open()
	{
		// On the first call this creates the database file and runs DbHelper.onCreate.
		this.mDb = mDbHelper.getWritableDatabase();
	}
	
	public void close()
	{
		mDb.close();
	}
	
	/**
	 * The ten spare columns are stored as empty strings rather than NULL. The row ID or -1 that
	 * insert returns is discarded, so callers cannot learn the new ID from here.
	 */
	public void insertData ( String cName , String cWebsite ,String cUsername, String cPassword, String cNote, String cImage, String cCategory ) 
	{
		ContentValues cv = new ContentValues();
		cv.put(MetaData.CNAME, cName);
		cv.put(MetaData.CWEBSITE, cWebsite);
		cv.put(MetaData.CUSERNAME, cUsername);
		cv.put(MetaData.CPASSWORD, cPassword);
		cv.put(MetaData.CNOTE, cNote);
		cv.put(MetaData.CIMAGE, cImage);
		cv.put(MetaData.CCATEGORY, cCategory);
		cv.put(MetaData.CFIELD1, "");
		cv.put(MetaData.CFIELD2, "");
		cv.put(MetaData.CFIELD3, "");
		cv.put(MetaData.CFIELD4, "");
		cv.put(MetaData.CFIELD5, "");
		cv.put(MetaData.CFIELD6, "");
		cv.put(MetaData.CFIELD7, "");
		cv.put(MetaData.CFIELD8, "");
		cv.put(MetaData.CFIELD9, "");
		cv.put(MetaData.CFIELD10, "");
		
	    mDb.insert(MetaData.TABLE, null, cv);
	}
	
	public Cursor fetchProducts() 
	{
		// Every row and every column, in no stated order.
		Cursor cur = mDb.query(MetaData.TABLE, null, null, null, null, null, null);
		return cur;
	}

	
	public Cursor fetchData(int id)
	{
		// The id is an int, so concatenating it can only yield text such as "SELECT * FROM
		// tbCommonPassword WHERE ID = 7".
		Cursor cur = mDb.rawQuery("SELECT * FROM " + MetaData.TABLE + " WHERE " + MetaData.ID + " = " + Integer.toString(id) , null);
		return cur;
	}
	
	public Cursor fetchData(int id,String category)
	{
		// The category is bound as a parameter. String.valueOf turns a null category into the text
		// "null", which then matches only rows whose category is literally "null".
		Cursor cur = mDb.rawQuery("SELECT * FROM " + MetaData.TABLE + " WHERE " + MetaData.ID + " = " + Integer.toString(id) + " AND " + MetaData.CCATEGORY + " = ?" , new String[] { String.valueOf(category) });
		return cur;
	}
	
	public Cursor fetchData(String category)
	{
		// This applies the same binding as the two-argument overload, without the ID filter.
		Cursor cur = mDb.rawQuery("SELECT * FROM " + MetaData.TABLE + " WHERE " + MetaData.CCATEGORY + " = ?" , new String[] { String.valueOf(category) });
		return cur;
	}
	
	public void deleteRow ( int row ) 
	{
	    // If no row has this ID, nothing is deleted and nothing is reported.
	    mDb.execSQL("DELETE FROM " + MetaData.TABLE +" WHERE " + MetaData.ID + " = " + Integer.toString(row));  
	}
	
	public void updateRow(int row,String password)
	{
		// Only the password column changes; the other columns of the row keep their values.
		String sql = "UPDATE " + MetaData.TABLE + " SET " + MetaData.CPASSWORD + " = ? WHERE " + MetaData.ID + " = " + Integer.toString(row);
		Log.v("", sql);
	    mDb.execSQL(sql, new Object[] { password });  
	}
	
	public void deleteAll()
	{
		// A null where clause deletes every row. The AUTOINCREMENT counter is kept, so new IDs
		// continue after the highest one used.
		mDb.delete(MetaData.TABLE, null, null);
	}

	private class DbHelper extends SQLiteOpenHelper 
	{

			public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
					int version) 
			{
				super(context, name, factory, version);
			}

			@Override
			public void onCreate(SQLiteDatabase db) 
			{
				// This runs only when the database file is first created.
				db.execSQL(TABLE1_CREATE);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
			{
				
			}
			
	}

}
