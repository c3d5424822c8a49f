package app.socket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * One TCP connection of a client to its server. connect opens it on a thread of its own, which
 * then reads the server's lines and hands them to the owner. Lines sent while the connection is
 * still opening are written once it is open. The owner hears when it opened and when it closed,
 * unless the client closed it itself.
 */
public final class SocketConnector {
    public SocketClient owner;
    public int timeoutMillis = 30000;
    public boolean keepAlive = false;

    private Socket socket;
    private int generation;
    private Writer writer;
    private final ArrayList<String> waiting = new ArrayList<String>();

    public final void connect(String address, int port) {
        close();
        final Socket opening = new Socket();
        synchronized (this) {
            this.socket = opening;
            this.generation++;
        }
        Thread thread = new Thread(() -> run(opening, address, port), "SocketConnector " + address + ":" + port);
        thread.setDaemon(true);
        thread.start();
    }

    private void run(Socket opening, String address, int port) {
        String reason = null;
        try {
            opening.setKeepAlive(this.keepAlive);
            opening.connect(new InetSocketAddress(address, port), this.timeoutMillis);
            synchronized (this) {
                if (this.socket != opening) {
                    opening.close();
                    return;
                }
                this.writer = new OutputStreamWriter(opening.getOutputStream(), StandardCharsets.UTF_8);
                for (String line : this.waiting) {
                    this.writer.write(line);
                    this.writer.write('\n');
                }
                this.waiting.clear();
                this.writer.flush();
            }
            this.owner.connected(this);
            BufferedReader reader = new BufferedReader(new InputStreamReader(opening.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                this.owner.received(this, line);
            }
            reason = "closed by server";
        } catch (IOException e) {
            reason = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        boolean current;
        int stamp;
        synchronized (this) {
            current = this.socket == opening;
            stamp = this.generation;
            if (current) {
                this.socket = null;
                this.writer = null;
                this.waiting.clear();
            }
        }
        try {
            opening.close();
        } catch (IOException e) {
        }
        if (current) {
            this.owner.closed(this, reason, stamp);
        }
    }

    /** Writes one line, or keeps it until the connection is open; false when nothing is open. */
    public final synchronized boolean send(String line) {
        if (this.socket == null) {
            return false;
        }
        if (this.writer == null) {
            this.waiting.add(line);
            return true;
        }
        try {
            this.writer.write(line);
            this.writer.write('\n');
            this.writer.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Counts the connects; a report of an earlier connection carries an older number. */
    public final synchronized int generation() {
        return this.generation;
    }

    /** True while the connection is opening or open. */
    public final synchronized boolean isOpen() {
        return this.socket != null;
    }

    public final void close() {
        Socket closing;
        synchronized (this) {
            closing = this.socket;
            this.socket = null;
            this.writer = null;
            this.waiting.clear();
        }
        if (closing != null) {
            try {
                closing.close();
            } catch (IOException e) {
            }
        }
    }
}
