/*
 * Stand-in for the backend's FTP server that takes the attestation videos (the app's FTP client,
 * util/DialogHelper, uploads there). Answers only what that client sends: USER, PASS (the account
 * that zxyp_api/video/account hands out), TYPE, PASV, STOR and QUIT. Each stored file is kept in
 * memory with the other files as "files/video/<userId>/<name>".
 */
package backend;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

final class FtpServer {

    private static ServerSocket server;
    private static Thread acceptor;

    /** Listens on the port; each connection runs on its own daemon thread. */
    static synchronized void start(int port) throws IOException {
        ServerSocket listening = new ServerSocket();
        listening.setReuseAddress(true);
        listening.bind(new InetSocketAddress(port));
        server = listening;
        acceptor = daemon(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket control = listening.accept();
                    daemon(() -> session(control));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    static synchronized void stop() {
        try {
            if (server != null) {
                server.close();
                // The port is free once the thread blocked in accept has seen the close.
                acceptor.join(1000);
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        server = null;
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "backend-ftp");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private static void session(Socket control) {
        try (Socket socket = control) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            reply(out, "220 ready");
            String name = "";
            String userId = null;
            ServerSocket passive = null;
            for (String line; (line = in.readLine()) != null; ) {
                String command = line.split(" ", 2)[0].toUpperCase();
                String arg = line.length() > command.length() ? line.substring(command.length() + 1) : "";
                if (command.equals("USER")) {
                    name = arg;
                    reply(out, "331 password please");
                } else if (command.equals("PASS")) {
                    userId = login(name, arg);
                    reply(out, userId != null ? "230 logged in" : "530 login incorrect");
                } else if (command.equals("QUIT")) {
                    reply(out, "221 bye");
                    break;
                } else if (userId == null) {
                    reply(out, "530 not logged in");
                } else if (command.equals("TYPE")) {
                    // TYPE gets 200 whatever its argument, and stored bytes are kept exactly as
                    // received, whereas an FTP server in ASCII type converts line endings during
                    // transfer.
                    reply(out, "200 type set");
                } else if (command.equals("PASV")) {
                    passive = new ServerSocket(0);
                    InetAddress local = socket.getLocalAddress();
                    String host = local instanceof Inet4Address ? local.getHostAddress().replace('.', ',') : "127,0,0,1";
                    reply(out, "227 passive (" + host + "," + passive.getLocalPort() / 256 + ","
                            + passive.getLocalPort() % 256 + ")");
                } else if (command.equals("STOR") && passive != null) {
                    reply(out, "150 receiving");
                    byte[] bytes;
                    try (ServerSocket listening = passive; Socket data = listening.accept()) {
                        bytes = BackendServer.readAll(data.getInputStream());
                    }
                    passive = null;
                    synchronized (Store.class) {
                        Store.files.put("files/video/" + userId + "/" + arg, bytes);
                    }
                    System.out.println("backend: ftp STOR " + arg + " (" + bytes.length + " bytes)");
                    reply(out, "226 stored");
                } else {
                    // Every other command gets 502, including PORT, RETR and NOOP, which the FTP
                    // standard requires of every server.
                    reply(out, "502 not implemented");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The user whose video account this is, or null. */
    private static String login(String name, String password) {
        synchronized (Store.class) {
            for (JSONObject user : Store.users.values()) {
                if (name.equals(user.optString("ftpUser")) && password.equals(user.optString("ftpPassword"))) {
                    return user.optString("userId");
                }
            }
        }
        return null;
    }

    private static void reply(Writer out, String line) throws IOException {
        out.write(line + "\r\n");
        out.flush();
    }
}
