/*
 * Reads the province, city and district tree from the area table of a local SQLite file, where
 * each row names its parent by parent_code. Each lookup opens the file read-only, runs one bound
 * query and closes cursor and database in finally, so no connection outlives a call.
 */
package com.cysalin.client.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cysalin.client.model.City;

import java.io.File;
import java.util.ArrayList;

/**
 * 省、市、区数据，读 SplashActivity 从 assets 拷贝出来的 zxup.db（表 area）
 */
public class CityDao {

    private final Context context;

    public CityDao(Context context) {
        this.context = context;
    }

    /** FileUtil.copyDatabase 拷贝到的只读数据库 */
    static SQLiteDatabase open(Context context) {
        // The path joins the package's databases folder with zxup.db; NO_LOCALIZED_COLLATORS opens
        // the file without setting a locale, so it needs no android_metadata table.
        File file = new File("data/data/" + context.getApplicationInfo().packageName
                + "/databases", "zxup.db");
        return SQLiteDatabase.openDatabase(file.getPath(), null,
                SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    public ArrayList<City> getProvinces() {
        // Provinces are the rows whose parent_code is "0".
        return getChildren("0");
    }

    /** @param provinceCode 省的编码（City.getCode()） */
    public ArrayList<City> getCities(String provinceCode) {
        return getChildren(provinceCode);
    }

    /** @param cityCode 市的编码（City.getCode()） */
    public ArrayList<City> getDistricts(String cityCode) {
        return getChildren(cityCode);
    }

    /** 按编码查地名，查不到返回空串 */
    public String getAreaName(String code) {
        SQLiteDatabase db = open(context);
        Cursor cursor = db.rawQuery("SELECT name FROM area WHERE code = ?", new String[]{code});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
            db.close();
        }
    }

    private ArrayList<City> getChildren(String parentCode) {
        ArrayList<City> list = new ArrayList<>();
        SQLiteDatabase db = open(context);
        // An unknown parent code gives an empty list, not null; rows come back sorted by code.
        Cursor cursor = db.rawQuery("SELECT code, name, pinyin FROM area WHERE parent_code = ? ORDER BY code",
                new String[]{parentCode});
        try {
            while (cursor.moveToNext()) {
                list.add(new City(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
            db.close();
        }
        return list;
    }
}
