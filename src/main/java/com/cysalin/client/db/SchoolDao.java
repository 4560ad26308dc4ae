/*
 * Lists the schools of one province from the school table of the same read-only file CityDao
 * opens, opening and closing the database on each call.
 */
package com.cysalin.client.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cysalin.client.model.School;

import java.util.ArrayList;

/**
 * 学校数据，读 zxup.db 的 school 表
 */
public class SchoolDao {

    private final Context context;

    public SchoolDao(Context context) {
        this.context = context;
    }

    /** @param provinceCode 省的编码 */
    public ArrayList<School> getSchoolsByProvince(String provinceCode) {
        ArrayList<School> list = new ArrayList<>();
        SQLiteDatabase db = CityDao.open(context);
        // There is no ORDER BY, so list order is the table's; the columns go positionally to the
        // School constructor as pinyin, name and int id.
        Cursor cursor = db.rawQuery("SELECT pinyin, name, id FROM school WHERE province_code = ?",
                new String[]{provinceCode});
        try {
            while (cursor.moveToNext()) {
                list.add(new School(cursor.getString(0), cursor.getString(1), cursor.getInt(2)));
            }
        } finally {
            cursor.close();
            db.close();
        }
        return list;
    }
}
