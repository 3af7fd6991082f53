// Stand-in for the B4A runtime's SocketWrapper and ServerSocketWrapper (not served by any registry),
// on java.net sockets. Connecting and accepting run in the background and end in an event.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import anywheresoftware.b4a.BA;

public class SocketWrapper {
    private Socket socket;
    private String event;

    public void Initialize(String eventName) {
        socket = new Socket();
        event = eventName.toLowerCase(BA.cul);
    }

    public boolean IsInitialized() {
        return socket != null;
    }

    /** Connects in the background, then raises <event>_connected(successful). */
    public void Connect(final BA ba, final String host, final int port, final int timeout) {
        if (socket.isConnected() || socket.isClosed())
            socket = new Socket();
        final Socket s = socket;
        new Thread(new Runnable() {
            public void run() {
                boolean ok = true;
                try {
                    s.connect(new InetSocketAddress(host, port), timeout);
                } catch (IOException e) {
                    ba.setLastException(e);
                    ok = false;
                }
                ba.raiseEventFromDifferentThread(SocketWrapper.this, null, 0, event + "_connected", false, new Object[] {ok});
            }
        }).start();
    }

    public void Close() throws IOException {
        if (socket != null)
            socket.close();
        socket = null;
    }

    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    /** A server on this phone's Wi-Fi address; each Listen accepts one connection. */
    public static class ServerSocketWrapper {
        private BA ba;
        private ServerSocket server;
        private String event;
        private boolean listening;
        private Thread acceptThread;

        public synchronized void Initialize(BA ba, int port, String eventName) throws IOException, InterruptedException {
            ServerSocket old = server;
            server = null;
            listening = false;
            if (old != null)
                old.close();
            if (acceptThread != null)
                acceptThread.join(1000); // the port is free once its accept has ended
            this.ba = ba;
            this.event = eventName.toLowerCase(BA.cul) + "_newconnection";
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getByName(GetMyWifiIP()), port));
        }

        /** Accepts one connection in the background, then raises <event>_newconnection(successful, socket). */
        public synchronized void Listen() {
            if (listening)
                return;
            listening = true;
            final ServerSocket s = server;
            final BA b = ba;
            acceptThread = new Thread(new Runnable() {
                public void run() {
                    SocketWrapper accepted = new SocketWrapper();
                    boolean ok = true;
                    try {
                        accepted.socket = s.accept();
                    } catch (IOException e) {
                        ok = false;
                        if (s.isClosed())
                            return; // replaced by a new Initialize
                        b.setLastException(e);
                    }
                    synchronized (ServerSocketWrapper.this) {
                        listening = false;
                    }
                    b.raiseEventFromDifferentThread(ServerSocketWrapper.this, null, 0, event, false, new Object[] {ok, accepted});
                }
            });
            acceptThread.start();
        }

        /** This phone's Wi-Fi IPv4 address, or 127.0.0.1 when it has none. */
        public String GetMyWifiIP() {
            WifiManager wifi = (WifiManager) ba.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int ip = wifi.getConnectionInfo().getIpAddress();
            if (ip == 0)
                return "127.0.0.1";
            return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >>> 24);
        }
    }
}
