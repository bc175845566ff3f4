/*
 * Plain data holder for one packet header, with public counter, text, buffer, entry and payload
 * fields that callers set and read directly.
 */
package DalroVel;

// The four flag bytes are exposed through bit-field getters.
class PacketHeader2 {
    public long firstCounter = 0;
    public long secondCounter = 0;
    public long thirdCounter = 0;
    public long fourthCounter = 0;
    public long fifthCounter = 0;
    public long sixthCounter = 0;
    public byte flagsByteA = 0;
    public byte flagsByteB = 0;
    public byte flagsByteC = 0;
    public byte flagsByteD = 0;
    public int count = 0;
    public byte[] buffer4 = new byte[4];
    public String text1 = null;
    public String text2 = null;
    public String text3 = null;
    public String text4 = null;
    public String text5 = null;
    public HeaderEntry[] entries = null;
    public String text6 = null;
    public String text7 = null;
    public String text8 = null;
    public byte[] buffer6 = new byte[6];
    public byte[] payload = null;
    public String text9 = null;
    public String text10 = null;
    public long timestamp = 0;

    public byte getFlagBit0() {
        return (byte) (1 & flagsByteA);
    }

    public byte getFlagBit1() {
        // Shift binds tighter than &, so this computes (flagsByteA >>> 1) & 1. The byte is first
        // widened to int with sign extension, and the mask discards those extra bits.
        return (byte) (1 & flagsByteA >>> 1);
    }

    public byte getFlagBits2to3() {
        // Two-bit field taken from bits 2 and 3. Example: (byte) 0xB4 widens to 0xFFFFFFB4,
        // shifting right by 2 gives 0x3FFFFFED, and masking with 3 yields 1.
        return (byte) (3 & flagsByteA >>> 2);
    }

    public byte getFlagBit4() {
        return (byte) (1 & flagsByteA >>> 4);
    }

    public byte getFlagBit5() {
        return (byte) (1 & flagsByteA >>> 5);
    }

    public byte getFlagBit6() {
        return (byte) (1 & flagsByteA >>> 6);
    }

    public byte getSecondFlagBit7() {
        return (byte) (1 & flagsByteB >>> 7);
    }

    public byte getSecondFlagBit0() {
        return (byte) (1 & flagsByteB);
    }

    public byte getSecondFlagBit1() {
        return (byte) (1 & flagsByteB >>> 1);
    }

    public byte getSecondFlagBit2() {
        return (byte) (1 & flagsByteB >>> 2);
    }

    public byte getSecondFlagBit3() {
        return (byte) (1 & flagsByteB >>> 3);
    }

    public byte getSecondFlagBits4to6() {
        // Three-bit field taken from bits 4 to 6, so the value ranges from 0 to 7.
        return (byte) (7 & flagsByteB >>> 4);
    }

    public byte getSecondFlagTopBit() {
        // Returns the same bit as getSecondFlagBit7. For (byte) 0x80 the widened value 0xFFFFFF80
        // >>> 7 ends in a 1 bit, so the result is 1.
        return (byte) (1 & flagsByteB >>> 7);
    }

    public byte getThirdFlagLowNibble() {
        // Low four bits of flagsByteC, a value from 0 to 15.
        return (byte) (0xf & flagsByteC);
    }

    public byte getThirdFlagBit4() {
        return (byte) (1 & flagsByteC >>> 4);
    }

    public byte getThirdFlagBit5() {
        return (byte) (1 & flagsByteC >>> 5);
    }

    public byte getFourthFlagBit0() {
        return (byte) (1 & flagsByteD);
    }

    public byte getFourthFlagBit1() {
        return (byte) (1 & flagsByteD >>> 1);
    }

    public byte getFourthFlagBit2() {
        return (byte) (1 & flagsByteD >>> 2);
    }

    public byte getFourthFlagBit3() {
        return (byte) (1 & flagsByteD >>> 3);
    }

    public byte getFourthFlagBit4() {
        return (byte) (1 & flagsByteD >>> 4);
    }
}
