package db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.youmi.overseas.android.YoumiOffersWallSdk;

/**
 * The Youmi SDK's database: install tasks, app run times and reported packages per user. Each
 * getWritableDatabase() is paired with a release(); the last release closes the database.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;
    private int openCount;

    private DatabaseHelper() {
        super(YoumiOffersWallSdk.getInstance(), "youmi_offers_wall.db", null, 1);
    }

    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE youmi_install_task_info (userId TEXT, packageName TEXT, reportId TEXT,"
                + " taskId INTEGER, adId INTEGER, stepId INTEGER, step INTEGER)");
        db.execSQL("CREATE TABLE youmi_app_running_time (userId TEXT, packageName TEXT, ranTime INTEGER,"
                + " targetTime INTEGER, reportId TEXT, taskId INTEGER, adId INTEGER, stepId INTEGER, step INTEGER)");
        db.execSQL("CREATE TABLE youmi_installed_packages (userId TEXT, packages TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        openCount++;
        return super.getWritableDatabase();
    }

    public synchronized void release() {
        if (--openCount == 0) {
            close();
        }
    }
}
