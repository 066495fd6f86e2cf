/*
 * Opens the local SQLite file ajdd.db at schema version 1. When the file is first created, it
 * builds one user table whose profile fields are all text columns.
 */
package sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {

    public MySQLiteHelper(Context context) {
        // The version 1 passed here is what SQLiteOpenHelper compares with the stored version when
        // deciding whether to call onUpgrade.
        super(context,"ajdd.db",null,1);
    }

    /**
     * 方法名：onCreate
     * 参数列表：SQLiteDatabase db
     * 业务描述：创建表
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table tb_user (_id inter primary key,user_id text,user_name text," +
                "email text,password text,real_name text,gender text,birthday text,phone_tel text,phone_mob text,im_qq text)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
