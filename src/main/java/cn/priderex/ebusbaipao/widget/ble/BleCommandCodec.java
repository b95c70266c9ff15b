/*
 * Encodes outgoing commands and decodes device responses by handing frames to BleFrameCodec
 * together with the per-instance key and a shared protocol key. On decode, the 4-byte trailer of
 * the raw response is cut off first and then appended again to the decoded raw data. Sequence
 * numbers wrap within 0 to 14.
 */
package cn.priderex.ebusbaipao.widget.ble;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Arrays;

public class BleCommandCodec implements BleProtocol {
    /**
     * Used as the instance key whenever the constructor receives a null key.
     */
    private static byte[] defaultKey = "REPLACE_ME_KEY16".getBytes(Charset.forName("utf-8"));
    /**
     * Passed unchanged to every encode and decode call, whatever key the instance was built with.
     */
    private static byte[] protocolKey = "REPLACE_ME_KEY16".getBytes(Charset.forName("utf-8"));
    private byte[] key;
    private Context context;

    public BleCommandCodec(Context context, byte[] key) {
        this.context = context;
        this.key = key == null ? defaultKey : key;
    }

    @Override
    public BleCommandResult parseResponse(byte[] rawData) {
        // the last 4 bytes are not part of the encoded frame and are appended back after decoding
        byte[] data = Arrays.copyOfRange(rawData, 0,rawData.length - 4 );
        BleCommandResult result = BleFrameCodec.decodeFrame(data, this.key, protocolKey, this.context);
        // The trailer is restored only for successful decodes; a null or ILLEGAL_DATA result is
        // returned as decoded. Example: 20 raw bytes give a 16-byte frame; if decoding yields 12
        // raw bytes, a 16-byte array gets those 12, then the trailer at 12..15.
        if(result != null && result.getCommandType() != BleCommandResult.CommandType.ILLEGAL_DATA) {
            byte[] realRawData = new byte[result.getRawData().length + 4];
            System.arraycopy(result.getRawData(), 0, realRawData, 0, result.getRawData().length);
            System.arraycopy(rawData,rawData.length - 4,realRawData,realRawData.length - 4,4);
            result.setRawData(realRawData);
        }
        return result;
    }

    @Override
    public byte[] buildCommand(int commandKey, byte[] params, int sequence) {
        return BleFrameCodec.encodeFrame(commandKey, params, this.key, protocolKey, sequence);
    }
    @Override
    public int nextSequence(int sequence) {
        // The sequence number gets one added, and only sums below 15 are returned; 13 gives 14,
        // while 14 or more gives 0.
        int next = sequence + 1;
        if(next < 15) {
            return next;
        } else {
            return 0;
        }
    }
}
