/*
 * Writes strings to files and copies a bundled asset database into the app's databases directory
 * once per app version. writeToFile and saveToInternal each overwrite their target in a single
 * call. copyDatabase reads and updates the integer preference "copy_db" through PrefsHelper, tying
 * it to AppInfo.appVersionCode so later calls can skip the copy. I/O errors are printed and
 * swallowed, so no method reports failure to its caller.
 */
package com.cysalin.client.util;

import android.content.Context;

import com.cysalin.client.model.AppInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    private static final String logTag = "IOUtil";

    /**
     * 写字符串到路径
     *
     * @param path  写入的路径
     * @param value 写入字符串
     */
    public static void writeToFile(String path, String value) {
        try {
            if (CommonUtil.isEmpty(path)) {
                // An empty path falls back to the relative "sdcard/log.txt". FileWriter without
                // append replaces the existing contents, and a null value throws
                // NullPointerException, which the IOException handler lets through.
                path = "sdcard/log.txt";
            }
            Logger.e(logTag, "path  === " + path);
            FileWriter fw = new FileWriter(path);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(value);
            bw.close();
            System.out.println("写入字符串成功！");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存字符串到内部存储
     * @param context
     * @param name  ：名称
     * @param value ：值
     */
    public static void saveToInternal(Context context, String name, String value) {
        try {
            // MODE_PRIVATE replaces any file of this name in the app's private files directory;
            // the string is written as bytes in the platform default charset.
            FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
            fos.write(value.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拷贝数据库
     * @param context
     * @param name ：名称
     */
    public static void copyDatabase(Context context, String name) {
        int alVu = AppInfo.appVersionCode;
        // Defaults to -1 when nothing is stored yet, so the first call always copies.
        int sharedPreferenceAlVu = PrefsHelper.getInt(context, "copy_db", -1);
        String root = "data/data/" + context.getApplicationInfo().packageName + "/databases";
        //如果文件夹不存在，则创建
        File f = new File(root);
        f.mkdirs();
        //在此文件夹下创建选定名字的文件
        File saveFile = new File(f, name);
        // The copy is skipped only when the stored version equals the current code and the file
        // exists. For example, stored 3 with current 4 copies again, and a deleted file is
        // restored at the same version.
        if (alVu == sharedPreferenceAlVu && saveFile.exists()) {
            Logger.e(logTag, "版本相同，文件存在，不需要复制");
        } else {
            FileOutputStream fos = null;
            InputStream is = null;
            try {
                //复制数据库
                is = context.getAssets().open(name);
                fos = new FileOutputStream(saveFile);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                Logger.e(logTag, "数据库复制完毕");
            } catch (IOException e) {
                e.printStackTrace();
                return;
            } finally {
                if (fos != null && is != null) {
                    try {
                        fos.close();
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
            // Reached only after a successful copy; a failed copy returns early, so the version is
            // not marked done and the next call copies again.
            PrefsHelper.putInt(context, "copy_db", alVu);
        }
    }
}
