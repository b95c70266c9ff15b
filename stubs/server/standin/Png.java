// Stand-in backend (the app's server, not available here): makes small solid-colour PNG
// images for image URLs nobody uploaded (banners, avatars in the seed).
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class Png {

    private static final int[] COLOURS = {0x4CAF50, 0x2196F3, 0xFF9800, 0x9C27B0, 0x009688, 0xE91E63};

    private Png() {
    }

    /** A solid image whose colour is picked from the name, so different names look different. */
    public static byte[] forName(String name) {
        int c = COLOURS[Math.abs(name.hashCode() % COLOURS.length)];
        return solid(64, 32, c);
    }

    public static byte[] solid(int width, int height, int rgb) {
        try {
            // raw scanlines: filter byte 0 then RGB triples
            byte[] raw = new byte[height * (1 + width * 3)];
            int i = 0;
            for (int y = 0; y < height; y++) {
                raw[i++] = 0;
                for (int x = 0; x < width; x++) {
                    raw[i++] = (byte) (rgb >> 16);
                    raw[i++] = (byte) (rgb >> 8);
                    raw[i++] = (byte) rgb;
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            deflater.end();

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(width);
            d.writeInt(height);
            d.writeByte(8);  // bit depth
            d.writeByte(2);  // colour type RGB
            d.writeByte(0);  // compression
            d.writeByte(0);  // filter
            d.writeByte(0);  // interlace
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
