/*
 * Runs on a worker thread to upload the recorded video folder over FTP. It builds a DialogHelper
 * client with the activity's credentials, logs in and uploads, then reports to uiHandler with 100
 * and the result on success or 101 on failure, and always logs out afterwards.
 */
package com.cysalin.client.activity;

import android.os.Environment;
import android.os.Message;

import com.cysalin.client.model.Constants;
import com.cysalin.client.util.DialogHelper;
import com.cysalin.client.util.FtpResult;
import com.cysalin.client.util.Logger;

import java.io.File;
import java.io.IOException;

class FtpUploadRunnable implements Runnable {
    final VideoAttestationUploadActivity activity;

    FtpUploadRunnable(final VideoAttestationUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The client is stored in loadingDialog, replacing any earlier one, so the finally block
        // can reach it for logout.
        activity.loadingDialog = new DialogHelper(
                android.net.Uri.parse(Constants.BASE_URL).getHost(),
                Constants.FTP_PORT,
                activity.ftpUser,
                activity.ftpPassword);
        try {
            activity.loadingDialog.login();
            Logger.e("VideoAttestationUploadActivity", "isLoginSuccess:" + activity.loadingDialog.isLoginSuccess());
            // 如果登录成功就进行文件上传
            if (activity.loadingDialog.isLoginSuccess()) {
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + "zxup/video");
                FtpResult result = activity.loadingDialog.upload(file, "");
                // The whole FtpResult travels in message.obj so the handler can log its data and
                // message.
                if (result.isSuccess()) {
                    Message message = new Message();
                    message.what = 100;
                    message.obj = result;
                    activity.uiHandler.sendMessage(message);
                } else {
                    activity.uiHandler.sendEmptyMessage(101);
                }
            } else {
                activity.uiHandler.sendEmptyMessage(101);
            }
            Logger.e("VideoAttestationUploadActivity", "isLoginSuccess:" + activity.loadingDialog.isLoginSuccess());
        } catch (IOException e) {
            // An IOException from login or upload is also answered with 101, so the screen takes
            // the failure path.
            e.printStackTrace();
            activity.uiHandler.sendEmptyMessage(101);
        } finally {
            // 登出操作
            try {
                if (null != activity.loadingDialog) {
                    activity.loadingDialog.logout();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
