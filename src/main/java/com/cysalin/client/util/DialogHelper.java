/*
 * A small FTP client that talks to the server over one control socket, sending text commands and
 * reading coded replies, and opens a separate passive-mode data socket for each file it stores.
 * login must run first: it opens the socket, reader and writer that command and readReply use, and
 * sets loginSuccess, which logout checks before sending QUIT. upload changes directory when asked,
 * then calls store for each regular file. store returns true only after the server's closing 226
 * reply. The first line of every reply is logged through Logger.e.
 */
package com.cysalin.client.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.Socket;

/**
 * FTP客户端（被动模式、二进制传输），用于上传认证视频
 */
public class DialogHelper {

    private static final String TAG = "DialogHelper";
    private final String host;
    private final int port;
    private final String user;
    private final String password;
    private Socket controlSocket;
    private BufferedReader reader;
    private Writer writer;
    private boolean loginSuccess;

    public DialogHelper(String host, int port, String user, String password) {
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
    }

    /** 连接并登录，结果见 isLoginSuccess() */
    public void login() throws IOException {
        controlSocket = new Socket(host, port);
        reader = new BufferedReader(new InputStreamReader(controlSocket.getInputStream(), "UTF-8"));
        writer = new OutputStreamWriter(controlSocket.getOutputStream(), "UTF-8");
        // The server greets first, so its reply is consumed before USER is sent; otherwise each
        // later command would read the previous reply.
        readReply();
        String reply = command("USER " + user);
        // Only a 331 reply asks for the password; a 230 straight after USER counts as logged in
        // without PASS.
        if (reply.startsWith("331")) {
            reply = command("PASS " + password);
        }
        loginSuccess = reply.startsWith("230");
        if (loginSuccess) {
            command("TYPE I");
        }
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    /**
     * 上传文件；传入目录时上传目录下的每个文件
     *
     * @param remoteDir 服务器上的目录，空串为登录后的当前目录
     * @return data 为耗时（毫秒），message 为上传的字节数
     */
    public FtpResult upload(File file, String remoteDir) throws IOException {
        long start = System.currentTimeMillis();
        if (!CommonUtil.isEmpty(remoteDir) && !command("CWD " + remoteDir).startsWith("250")) {
            return new FtpResult(false, null, "目录不存在：" + remoteDir);
        }
        // A single file is wrapped in a one-element array; listFiles gives null when a directory
        // cannot be listed.
        File[] files = file.isDirectory() ? file.listFiles() : new File[]{file};
        if (files == null) {
            return new FtpResult(false, null, "文件不存在：" + file);
        }
        long size = 0;
        for (File f : files) {
            // Subdirectories are skipped, and the first failing file ends the upload while earlier
            // files stay on the server; size counts only stored files, so 1000 and 2500 bytes give
            // "3500".
            if (f.isFile()) {
                if (!store(f)) {
                    return new FtpResult(false, null, "上传失败：" + f.getName());
                }
                size += f.length();
            }
        }
        return new FtpResult(true, String.valueOf(System.currentTimeMillis() - start), String.valueOf(size));
    }

    public void logout() throws IOException {
        if (controlSocket == null) {
            return;
        }
        try {
            if (loginSuccess) {
                command("QUIT");
            }
        } finally {
            // The finally block clears the flag and closes the socket even when QUIT fails.
            loginSuccess = false;
            controlSocket.close();
            controlSocket = null;
        }
    }

    /** 被动模式打开数据连接并发送一个文件 */
    private boolean store(File f) throws IOException {
        String reply = command("PASV");
        if (!reply.startsWith("227")) {
            return false;
        }
        // The six numbers between the parentheses of the PASV reply are split out; the last two
        // give the port, so 19 and 137 give 19 * 256 + 137 = 5001. The data socket connects to the
        // same host as the control socket.
        String[] parts = reply.substring(reply.indexOf('(') + 1, reply.indexOf(')')).split(",");
        int dataPort = Integer.parseInt(parts[4].trim()) * 256 + Integer.parseInt(parts[5].trim());
        Socket dataSocket = new Socket(host, dataPort);
        try {
            // The server answers STOR with 125 or 150 before data flows; any other reply leaves
            // the file unsent.
            if (!command("STOR " + f.getName()).matches("^(125|150).*")) {
                return false;
            }
            OutputStream out = dataSocket.getOutputStream();
            InputStream in = new FileInputStream(f);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
        } finally {
            // Closing the data socket marks the end of the file; only then does the server send
            // the final reply read below.
            dataSocket.close();
        }
        return readReply().startsWith("226");
    }

    private String command(String line) throws IOException {
        writer.write(line + "\r\n");
        writer.flush();
        return readReply();
    }

    /** 读取一条应答，多行应答读到 "xyz " 结束行 */
    private String readReply() throws IOException {
        String line = reader.readLine();
        if (line == null) {
            throw new IOException("FTP connection closed");
        }
        // A hyphen after the three-digit code starts a multi-line reply; lines are skipped until
        // one starts with the same code and a space, and only the first line is returned.
        if (line.length() > 3 && line.charAt(3) == '-') {
            String end = line.substring(0, 3) + " ";
            String next;
            do {
                next = reader.readLine();
            } while (next != null && !next.startsWith(end));
        }
        Logger.e(TAG, line);
        return line;
    }
}
