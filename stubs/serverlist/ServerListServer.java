// Stand-in for the public VPN server-list endpoint: serves a CSV file over HTTP on 127.0.0.1.
package serverlist;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Answers every request with the CSV file (read on each request), until stopped. */
public final class ServerListServer {
    /** Relative to the project root, the working directory of mvn. */
    public static final String DEFAULT_FILE = "stubs/serverlist/servers.csv";

    private final ServerSocket socket;
    private final Path file;

    private ServerListServer(ServerSocket socket, Path file) {
        this.socket = socket;
        this.file = file;
    }

    /** Port 0 takes any free port; url() tells which. */
    public static ServerListServer start(int port, String file) throws IOException {
        ServerListServer server = new ServerListServer(
                new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")), Paths.get(file));
        Thread thread = new Thread(server::serve, "server-list");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/servers.csv";
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            // Clients are served one at a time on this single daemon thread, so a client that
            // never sends the blank line after its headers holds up every later request.
            try (Socket client = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    // the request line and headers are not needed
                }
                // A missing or unreadable file throws here; the catch below swallows it, and the
                // client sees the connection close with no response at all.
                byte[] body = Files.readAllBytes(file);
                OutputStream out = client.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(body);
                out.flush();
            } catch (IOException e) {
                // the socket was closed by stop(), or the client went away
            }
        }
    }

    /** Arguments: [port, default 8089] [CSV file, default DEFAULT_FILE]. Runs until killed. */
    public static void main(String[] args) throws Exception {
        ServerListServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                args.length > 1 ? args[1] : DEFAULT_FILE);
        System.out.println("Server list at " + server.url());
        Thread.currentThread().join();
    }
}
