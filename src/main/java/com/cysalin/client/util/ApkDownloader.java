/*
 * Downloads an installer package from a URL into the download folder on external storage, then
 * opens the system installer for it. Status goes back through the given Handler. MSG_ERROR carries
 * a message string, and MSG_PROGRESS carries a whole-number percentage, sent at most once per
 * second. The loading dialog is cancelled on completion and on the reported error paths. The
 * context must be an Activity, because the install step casts it and finishes it.
 */
package com.cysalin.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.cysalin.client.widge.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader implements Runnable{

	private LoadingDialog progressDialog;
	private Handler handler;
	private Context context;
	private String url;

	private long     lastUpdateTime;     // 最后一次通知进度的系统时间，用于控制通知频率
	private String filePath;
	private static final String TAG = "DownVersion";
	public static final int MSG_ERROR = 15;
	public static final int MSG_PROGRESS = 16;
	private String saveDir;

	public ApkDownloader(Context context, final String url, Handler handler,
			final LoadingDialog progressDialog) {
		this.context        = context;
		this.url            = url;
		this.progressDialog = progressDialog;
		this.handler  = handler;
	}

    @Override
    public void run() {
        InputStream  in          = null;
        FileOutputStream fileOut    = null;
        HttpURLConnection conn   = null;
        int readedBytes  = 0;
        int downloadSize = 0;

        try {

        	if (!isSdCardMounted()) { //检查SD卡

        		progressDialog.cancel();
                Message msg = new Message();
                msg.what = MSG_ERROR;
                msg.obj = "需要SD卡支持，请插入SD卡再下载！";
                handler.sendMessage(msg);
        		return;
			}

            // 准备本地文件的全路径
            saveDir = Environment.getExternalStorageDirectory().getPath() + "/download/";
    		File file = new File(saveDir);
    		if (!file.exists()) {
    			file.mkdirs();
    		}

            // The local file name is the URL's last path segment, kept with its leading slash. A
            // URL with no slash leaves filePath unset.
            if (url.lastIndexOf("/") != -1) {

                String newSavePath = url.substring(url.lastIndexOf("/"), url.length());
                filePath = saveDir + newSavePath;
            }
            Logger.c(TAG, filePath);

            // 连接并下载文件
            conn         = (HttpURLConnection)new URL(url).openConnection();
            int fileSize = conn.getContentLength(); // 字节数或size

            // 每百分之一对应的字节数
            int totalSize = fileSize / 100;

            // When the server sends no length (-1) or the file is under 100 bytes, the
            // bytes-per-percent value is zero or less. This is treated as an error, so the later
            // division never divides by zero. Example: a 5,000,000-byte file gives 50,000 bytes
            // per percent.
            if (totalSize < 0 || totalSize == 0) {
            	progressDialog.cancel();
                Message msg = new Message();
                msg.what = MSG_ERROR;
                msg.obj = "下载异常，请重试!";

                handler.sendMessage(msg);
                return;
            }

            File apkFile = new File(filePath);
            if (!apkFile.exists()) {
                apkFile.createNewFile();
            }
            fileOut        = new FileOutputStream(apkFile);

            byte temp[] = new byte[8192];
            in  = conn.getInputStream();
            lastUpdateTime = SystemClock.uptimeMillis();
            while ((readedBytes = in.read(temp)) > 0) {
                fileOut.write(temp, 0, readedBytes);
                downloadSize += readedBytes;
                long time = SystemClock.uptimeMillis();
               // Progress is throttled by uptime. For example, after 2,500,000 of 5,000,000 bytes
               // the message carries 2,500,000 / 50,000 = 50.
               if ((time - lastUpdateTime) >= 1000) { // 每1000毫秒，通知handler更新一次
                    lastUpdateTime = time;
                    Message msg = new Message();
                    msg.what = MSG_PROGRESS; // 消息(一个整型值)
                    // 已下载的百分比
                    msg.obj = downloadSize / totalSize;

                    handler.sendMessage(msg);
                }
                // An interrupt stops reading early. The interrupt flag stays set, so the following
                // Thread.sleep throws InterruptedException. That exception is caught and only
                // logged, so the install is skipped and no error message is sent.
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }

            }
            Thread.sleep( 1500);

            // 至此下载完成
            Logger.c(TAG, "fileOut.length()==" + apkFile.length() + "\nfileSize" + "==" + totalSize);
            conn.disconnect();
            in.close();
            fileOut.close();
            progressDialog.cancel();//下载完成后，取消

            installApk(filePath);//安装应用
        } catch (InterruptedException e) {
        	e.printStackTrace();
        } catch (Exception e) {

        	// Any URL, connection or I/O failure cancels the dialog and sends a generic retry
        	// message through MSG_ERROR.
        	progressDialog.cancel();

            Message msg = new Message();
            msg.what = MSG_ERROR;
            msg.obj = "下载异常，请重试!";
            handler.sendMessage(msg);

            e.printStackTrace();
        } finally {
        	 // Runs on every exit, so the connection and input stream are released on the error
        	 // paths too. Failures while closing are only logged.
        	 try {
                 conn.disconnect();
                 if (in != null) {
                     in.close();
                 }
             } catch (Exception e) {
                 e.printStackTrace();
             }
             if (fileOut != null) {
                 try {
                     fileOut.close();
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
             }
        }
    }


    /**
	 * 判断是否已挂载sd卡
	 * @return boolean
	 */
	public boolean isSdCardMounted() {
		boolean isSdCardMounted = false;
		// Returns true only when the storage state equals MEDIA_MOUNTED. Any other state,
		// including read-only storage, counts as not mounted.
		String sdStatus = Environment.getExternalStorageState();
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
			Logger.c("Config", "已挂载sdcard");
			isSdCardMounted = true;
		} else {
			Logger.c("Config", "没挂载sdcard");
			isSdCardMounted = false;
		}
		return isSdCardMounted;
	}

    /**
     * Passes the saved file to the system installer as a file URI with the package-archive MIME
     * type, then finishes the calling activity. If the context is not an Activity, the cast throws
     * ClassCastException.
     */
    private void installApk(String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent();
        //执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        ((Activity) context).startActivity(intent);
        //结束当前界面
        ((Activity) context).finish();
    }

}
