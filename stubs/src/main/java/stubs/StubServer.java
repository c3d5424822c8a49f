package stubs;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import app.socket.WireMessage;

/**
 * Stand-in for the app's trading and quote servers (stubs/, not part of the app). It listens on
 * 127.0.0.1 and answers every connection's requests in the app's line protocol
 * (app.socket.WireMessage) from a StubMarket loaded from a data file. A connection that starts
 * with a web request (GET) gets the market's web page (its charts, tick log and the start-up data's
 * web pages, StubMarket.web) instead; the app learns that host from the start-up data.
 *
 * Run on its own: stubs.StubServer [port [data file]]; the port defaults to the system property
 * stubs.port, then 7100 (the app's serverPort setting), the data file to stubs/data/market.txt.
 * Tests start it in-process on a free port with start(0, file).
 */
public final class StubServer implements Closeable {
    public static final Path DEFAULT_DATA = Paths.get("stubs", "data", "market.txt");

    public final int port;
    public final StubMarket market;

    private final ServerSocket serverSocket;
    private final ArrayList<Socket> clients = new ArrayList<Socket>();

    private StubServer(ServerSocket serverSocket, StubMarket market) {
        this.serverSocket = serverSocket;
        this.market = market;
        this.port = serverSocket.getLocalPort();
    }

    /** Loads the data file and listens on 127.0.0.1:port; port 0 takes a free one. */
    public static StubServer start(int port, Path data) throws IOException {
        StubMarket market = StubMarket.load(data);
        ServerSocket serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        StubServer server = new StubServer(serverSocket, market);
        market.webHost = "127.0.0.1:" + server.port;
        Thread acceptor = new Thread(server::accept, "StubServer accept " + server.port);
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    private void accept() {
        while (!this.serverSocket.isClosed()) {
            try {
                Socket client = this.serverSocket.accept();
                synchronized (this.clients) {
                    this.clients.add(client);
                }
                Thread thread = new Thread(() -> serve(client), "StubServer client " + client.getPort());
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        StubMarket.Session session = new StubMarket.Session();
        try (Socket socket = client) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Writer writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("GET ")) {
                    serveWeb(line, reader, socket);
                    return;
                }
                WireMessage request = WireMessage.decode(line);
                WireMessage reply = request != null ? this.market.handle(session, request)
                        : new WireMessage(0, WireMessage.ERR).put("code", 400).put("msg", "Bad request line");
                writer.write(reply.encode());
                writer.write('\n');
                writer.flush();
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            synchronized (this.clients) {
                this.clients.remove(client);
            }
        }
    }

    /** Answers one web request (its request line read, its headers still to come) with the market's page. */
    private void serveWeb(String requestLine, BufferedReader reader, Socket socket) throws IOException {
        String header;
        while ((header = reader.readLine()) != null && !header.isEmpty()) {
            continue;
        }
        StubMarket.WebReply reply = this.market.web(requestLine.split(" ")[1]);
        java.io.OutputStream out = socket.getOutputStream();
        out.write(String.format("HTTP/1.0 %d %s\r\nContent-Type: %s\r\nContent-Length: %d\r\nConnection: close\r\n\r\n",
                reply.status, reply.status == 200 ? "OK" : "Error", reply.type, reply.body.length).getBytes(StandardCharsets.US_ASCII));
        out.write(reply.body);
        out.flush();
    }

    /** Stops listening and closes every connection. */
    @Override
    public void close() throws IOException {
        this.serverSocket.close();
        synchronized (this.clients) {
            for (Socket client : this.clients) {
                client.close();
            }
            this.clients.clear();
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubs.port", 7100);
        Path data = args.length > 1 ? Paths.get(args[1]) : DEFAULT_DATA;
        StubServer server = start(port, data);
        System.out.println("Stand-in server on 127.0.0.1:" + server.port + " with " + data);
        Thread.currentThread().join();
    }
}
