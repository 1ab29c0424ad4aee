/*
 * Holds one frame of the socket protocol and encodes it into a big-endian ByteBuffer: five int
 * header fields (version, magic, seq, cmd, len) followed by the data bytes. Each packet records
 * its creation time. updateDeathTime sets the deadline to creation time plus
 * TacoConfig.packetTimeout, and isAliveAt and isExpired compare a given time against those bounds.
 * Sequence numbers come from one static counter shared by all packets. The nested Cmd enum maps
 * wire codes 0–18 to names.
 */
package me.ele.sdk.taco.socket;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

import me.ele.mt.taco.log.LoggerFactory;

public class TacoPacket {

  public int version = 0;
  public int magicNumber = 0x5441434F;

  public int seq;
  public int cmd;
  public int len;
  public byte[] data;

  private long birthTime;
  private long deathTime;
  /**
   * Post-increment: the first nextSeq returns 0, then 1, and so on; after Integer.MAX_VALUE it
   * wraps to negative values.
   */
  private static int seqCounter = 0;


  public TacoPacket(int version, int magicNumber, int seq, int cmd, int len, byte[] data) {
    this.version = version;
    this.magicNumber = magicNumber;
    this.seq = seq;
    this.cmd = cmd;
    this.len = len;
    this.data = data;
    this.birthTime = System.currentTimeMillis();
  }

  public TacoPacket updateDeathTime() {
    // Until this is called deathTime is 0, so isAliveAt is false and isExpired is true for any
    // positive time.
    this.deathTime = birthTime + TacoConfig.packetTimeout;
    return this;
  }

  public boolean isAliveAt(long time) {
    // Both bounds are exclusive. For example, with birthTime 1000, packetMinAge 200 and deathTime
    // 6000, time 1200 is not alive, 1201 is, and 6000 is not.
    return time > birthTime + TacoConfig.packetMinAge && time < deathTime;
  }

  public boolean isExpired(long time) {
    return deathTime < time;
  }

  public void assignSeq() {
    seq = nextSeq();
  }

  public static int nextSeq() {
    return seqCounter++;
  }

  public ByteBuffer encode() {
    // 20 bytes for the five header ints plus len payload bytes. If data is longer than len, put
    // throws BufferOverflowException; if it is shorter, the tail stays zero.
    ByteBuffer byteBuffer = ByteBuffer.allocate(20 + len);
    byteBuffer.putInt(version);
    byteBuffer.putInt(magicNumber);
    byteBuffer.putInt(seq);
    byteBuffer.putInt(cmd);
    byteBuffer.putInt(len);
    byteBuffer.put(data);
    ((Buffer) byteBuffer).rewind();
    return byteBuffer;
  }

  @Override
  public String toString() {
    return "TacoPacket{" +
        "version=" + version +
        ", magicNumber=" + magicNumber +
        ", seq=" + seq +
        ", cmd=" + cmd +
        ", len=" + len +
        ", data=" + Arrays.toString(data) +
        ", birthTime=" + birthTime +
        ", deathTime=" + deathTime +
        '}';
  }

  public enum Cmd {
    INVALID_CMD(-1),
    HEARTBEAT_REQ(0),
    HEARTBEAT_RESP(1),
    SIGNIN_REQ(2),
    SIGNIN_RESP(3),
    MSG_NOTIFY(4),
    MSG_ACK_REQ(5),
    MSG_ACK_RESP(6),
    PROTOCOL_ERR(7),
    CONNECTION_ERR(8),
    NOTIFICATION_NOTIFY(9),
    NOTIFICATION_ACK_REQ(10),
    NOTIFICATION_ACK_RESP(11),
    MESSAGE_NOTIFY(12),
    MESSAGE_ACK_REQ(13),
    MESSAGE_ACK_RESP(14),
    RESHARD_REQ(15),
    RESHARD_RESP(16),
    OPEN_ACK_REQ(17),
    OPEN_ACK_RESP(18);

    private Cmd(int cmd) {
      this.cmd = cmd;
    }

    public static boolean match(long cmd) {
      boolean result = (cmd >= 0 && cmd <= 18);
      if (!result) {
        LoggerFactory.getLogger("TacoPacket").error("invalid cmd " + cmd);
      }
      return result;
    }

    public int cmd;

    public static Cmd valueOf(int cmd) {
      if (0 <= cmd && cmd <= 18) {
        // values() follows declaration order with INVALID_CMD first, so code c sits at index c +
        // 1; for example, 4 maps to index 5, which is MSG_NOTIFY.
        return values()[cmd + 1];
      }
      // Any code outside 0–18, including -1, falls back to INVALID_CMD.
      return INVALID_CMD;
    }

    public static String name(int cmd) {
      return valueOf(cmd).name();
    }
  }
}
