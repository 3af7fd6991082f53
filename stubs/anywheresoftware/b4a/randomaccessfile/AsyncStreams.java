// Stand-in for the B4A RandomAccessFile library's AsyncStreams (not served by any registry): reads in
// the background, raising <prefix>_newdata, _terminated or _error, and writes queued bytes in order.
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import anywheresoftware.b4a.BA;

public class AsyncStreams {
    private volatile Session session;

    private class Session {
        final LinkedBlockingQueue<byte[]> toSend = new LinkedBlockingQueue<byte[]>();
        final InputStream in;
        final OutputStream out;
        volatile boolean closed;

        Session(final BA ba, InputStream in, OutputStream out, String prefix) {
            this.in = in;
            this.out = out;
            final String p = prefix.toLowerCase(BA.cul);
            new Thread(new Runnable() {
                public void run() {
                    byte[] buffer = new byte[8192];
                    try {
                        int n;
                        while ((n = Session.this.in.read(buffer)) > 0 && !closed)
                            ba.raiseEventFromDifferentThread(AsyncStreams.this, null, 0, p + "_newdata", false,
                                    new Object[] {Arrays.copyOf(buffer, n)});
                        if (!closed)
                            ba.raiseEventFromDifferentThread(AsyncStreams.this, null, 0, p + "_terminated", false, null);
                    } catch (IOException e) {
                        if (!closed) {
                            ba.setLastException(e);
                            ba.raiseEventFromDifferentThread(AsyncStreams.this, null, 0, p + "_error", false, null);
                        }
                    }
                }
            }, "AsyncStreams reader").start();
            new Thread(new Runnable() {
                public void run() {
                    try {
                        while (!closed) {
                            Session.this.out.write(toSend.take());
                            Session.this.out.flush();
                        }
                    } catch (IOException | InterruptedException e) {
                        // Closed: the reader reports the end of the stream.
                    }
                }
            }, "AsyncStreams writer").start();
        }
    }

    public void Initialize(BA ba, InputStream in, OutputStream out, String prefix) {
        session = new Session(ba, in, out, prefix);
    }

    public boolean IsInitialized() {
        return session != null;
    }

    /** Queues the bytes to be sent after those queued before. */
    public boolean Write(byte[] data) {
        Session s = session;
        if (s == null)
            return false;
        // The queue in this stub has no limit, so Write gives true whenever a session exists,
        // unlike B4A AsyncStreams, which gives false when its queue is full.
        s.toSend.add(data);
        return true;
    }

    public void Close() throws IOException {
        Session s = session;
        session = null;
        if (s == null)
            return;
        s.closed = true;
        s.toSend.add(new byte[0]);
        s.in.close();
        s.out.close();
    }
}
