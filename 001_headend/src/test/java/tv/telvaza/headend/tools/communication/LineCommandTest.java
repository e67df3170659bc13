/*
 * Starts a line-command receiver from each package on a fixed loopback port, then checks from real
 * sockets that each command reaches the handler and that the reply comes back when one is asked
 * for. The handlers run on the receiver's threads and fill the shared received list and the extra
 * field, so the checks poll through waitForLines rather than reading at once. Each receiver test
 * first breaks one connection mid-line with resetMidLine, so the later asserts also show the
 * receiver kept serving. The last test plays the receiver itself with a plain ServerSocket to
 * watch what the communication2 sender does with its end.
 */
package tv.telvaza.headend.tools.communication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/**
 * Both line-protocol packages, communication and communication2, on 127.0.0.1.
 */
public class LineCommandTest {

    /**
     * Written by handler and sender threads and read by the test thread; a copy-on-write list lets
     * both sides use it at once.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * Bytes the communication2 handler got after the command line; volatile so the test thread
     * sees the handler's write.
     */
    private volatile byte[] extra;

    @Test(timeout = 30000)
    public void aCommandGetsTheHandlersReply() throws Exception {
        // The handler records each command and answers with ok and the command, so a reply shows
        // which command it belongs to.
        new ReceivingMachine((msg, value, from) -> {
            received.add(msg);
            return "ok " + msg;
        }, 18601).startMachine();
        // Gives the receiver time to bind its port before the first client connects; without it
        // the connect may be refused.
        Thread.sleep(300);
        // a client that drops its connection midway loses only its own request
        resetMidLine(18601);
        SendingMachine sender = new SendingMachine("127.0.0.1", 18601);
        // true asks for a reply, which must be the handler's text for ping.
        assertEquals("ok ping", sender.sendCommand("ping", true));
        // false asks for no reply, so null comes back even though the handler still runs.
        assertNull(sender.sendCommand("quiet", false));
        // The quiet command is handled on the receiver's thread, so the list is polled until both
        // commands are in.
        waitForLines(2);
        assertEquals(List.of("ping", "quiet"), received);
    }

    @Test(timeout = 30000)
    public void communication2HandsOverTheBytesAfterTheLine() throws Exception {
        new tv.telvaza.headend.tools.communication2.ReceivingMachine((msg, bytes, from) -> {
            // The line is trimmed so any leftover line-end characters stay out of the stored
            // command and the reply.
            received.add(msg.trim());
            extra = bytes;
            return "ok " + msg.trim();
        }, 18602).startMachine();
        Thread.sleep(300);
        resetMidLine(18602);
        tv.telvaza.headend.tools.communication2.SendingMachine sender = new tv.telvaza.headend.tools.communication2.SendingMachine("127.0.0.1", 18602);
        assertEquals("ok ping", sender.sendCommand("ping", true));
        // A command from the sender alone has nothing after its line, so the handler was given
        // null.
        assertNull(extra);
        assertNull(sender.sendCommand("quiet", false));
        waitForLines(2);
        // A raw socket sends a line and then bytes with no line end; the receiver must hand
        // everything after the first newline to the handler.
        try (Socket socket = new Socket("127.0.0.1", 18602)) {
            OutputStream out = socket.getOutputStream();
            out.write("upload\nDATA".getBytes(StandardCharsets.UTF_8));
            out.flush();
            // Shutting the output lets the receiver reach end of stream right after DATA, so the
            // trailing bytes are complete.
            socket.shutdownOutput();
            waitForLines(3);
        }
        assertEquals(List.of("ping", "quiet", "upload"), received);
        assertArrayEquals("DATA".getBytes(StandardCharsets.UTF_8), extra);
    }

    @Test
    public void communication2ClosesTheConnectionOnceItHasTheAnswer() throws Exception {
        // Backlog 0 takes the default; binding to loopback only makes this socket the receiver the
        // sender talks to.
        try (ServerSocket server = new ServerSocket(18603, 0, InetAddress.getLoopbackAddress())) {
            // The sender blocks until it has a reply, so it runs on its own thread while this
            // thread answers, and its result lands in received.
            new Thread(() -> received.add(new tv.telvaza.headend.tools.communication2.SendingMachine("127.0.0.1", 18603).sendCommand("ping", true))).start();
            try (Socket peer = server.accept()) {
                peer.setSoTimeout(5000);
                BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.UTF_8));
                assertEquals("ping", in.readLine());
                // The reply ends in CRLF; the sender is expected to drop the line end and hand
                // back just pong.
                peer.getOutputStream().write("pong\r\n".getBytes(StandardCharsets.UTF_8));
                // the sender's end is closed, not left open
                assertEquals(-1, in.read());
            }
        }
        // The sender's thread adds its result after the connection closes, so it is polled.
        waitForLines(1);
        assertEquals(List.of("pong"), received);
    }

    /**
     * Sends a partial line and closes with linger 0, so the close goes out as a TCP reset instead
     * of a normal end; the pause lets the receiver deal with it before the next client.
     */
    private static void resetMidLine(int port) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            socket.getOutputStream().write("hal".getBytes(StandardCharsets.UTF_8));
            socket.setSoLinger(true, 0);
        }
        Thread.sleep(200);
    }

    /**
     * Polls up to 50 times at 100 ms, about 5 s, and fails if fewer than count entries have
     * arrived; more than count also passes.
     */
    private void waitForLines(int count) throws InterruptedException {
        for (int i = 0; i < 50 && received.size() < count; i++) {
            Thread.sleep(100);
        }
        assertTrue(received.size() >= count);
    }
}
