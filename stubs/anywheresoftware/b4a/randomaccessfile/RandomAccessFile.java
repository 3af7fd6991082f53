// Stand-in for the B4A RandomAccessFile library's RandomAccessFile (not served by any registry), over
// an array of bytes.
package anywheresoftware.b4a.randomaccessfile;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RandomAccessFile {
    private ByteBuffer buffer;

    public void Initialize3(byte[] data, boolean littleEndian) {
        buffer = ByteBuffer.wrap(data).order(littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
    }

    public long getSize() {
        return buffer.capacity();
    }

    /** Copies length bytes from position into dest at start. */
    public int ReadBytes(byte[] dest, int start, int length, long position) {
        System.arraycopy(buffer.array(), (int) position, dest, start, length);
        return length;
    }
}
