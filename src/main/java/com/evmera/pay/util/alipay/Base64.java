/*
 * Encodes and decodes standard Base64 using the A–Z, a–z, 0–9, +, / alphabet and = padding. A
 * static block fills ENCODE_TABLE (6-bit value to char) and DECODE_TABLE (ASCII char to value, -1
 * for every other char) from the index constants. encode turns each three bytes into four chars,
 * then writes a padded tail for one or two leftover bytes. decode strips whitespace, requires a
 * multiple of four chars, decodes every quartet except the last, then handles padding in the last
 * quartet and returns null for the malformed cases it checks.
 */
package com.evmera.pay.util.alipay;

/**
 * 提供 Base64 的编码和解码方法，RFC 2045 page 24
 */
public final class Base64 {

    // 和 RFC 1521 规范保持一致的常量
    public static final int BITS_PER_BLOCK = 24;
    public static final int BITS_PER_BYTE = 8;
    public static final int QUARTET_SIZE = 4;
    /**
     * DECODE_TABLE covers only chars 0–127, which is why isBase64Char checks this range before
     * indexing.
     */
    public static final int ASCII_RANGE = 128;
    public static final int ENCODE_TABLE_SIZE = 64;
    public static final char PAD_CHAR = '=';

    // byte 掩码 - 1000 0000 等同于 {@code Byte -128}
    public static final int NEGATIVE_BYTE_MASK = -128;

    // Base64 表 - RFC 2045 page 25 的字母表。Key 下标为 Base64 值，index 值为 Base64 字母表对应的值
    public static final char[] ENCODE_TABLE;

    // Base64 表 - RFC 2045 page 25 的字母表。Key 下标为 UTF-16 值，index 值为 Base64 值
    public static final byte[] DECODE_TABLE;

    // Base64 值对应的 UTF-16 字母表的值在 ENCODE_TABLE 中的下标
    // Base64 字母表: "A" => 0 - "Z" => 25, "a" => 26 - "z" => 51, "0" => 52 - "9" => 61, "+" => 62, "/" => 63
    public static final char UPPER_Z = 'Z';
    public static final char LOWER_Z = 'z';
    public static final char UPPER_A = 'A';
    public static final char LOWER_A = 'a';
    public static final char DIGIT_9 = '9';
    public static final char DIGIT_0 = '0';
    /**
     * These work out to 25, 26, 51, 52 and 61, so '+' takes 62 and '/' takes 63.
     */
    public static final int UPPER_Z_INDEX = UPPER_Z - UPPER_A;
    public static final int LOWER_A_INDEX = UPPER_Z_INDEX + 1;
    public static final int LOWER_Z_INDEX = LOWER_A_INDEX + LOWER_Z - LOWER_A;
    public static final int DIGIT_0_INDEX = LOWER_Z_INDEX + 1;
    public static final int DIGIT_9_INDEX = DIGIT_0_INDEX + DIGIT_9 - DIGIT_0;

    /**
     * A 16-bit remainder means two leftover bytes, which is encoded with a single pad char.
     */
    public static final int SIXTEEN_BITS = 16;

    static {
        DECODE_TABLE = new byte[ASCII_RANGE];
        ENCODE_TABLE = new char[ENCODE_TABLE_SIZE];

        // Every entry starts at -1 so that any ASCII char not set below is treated as outside the
        // alphabet.
        for (int i = 0; i < ASCII_RANGE; ++i) {
            DECODE_TABLE[i] = (byte) -1;
        }
        for (int i = UPPER_Z; i >= UPPER_A; --i) {
            DECODE_TABLE[i] = (byte) (i - UPPER_A);
        }
        for (int i = LOWER_Z; i >= LOWER_A; --i) {
            DECODE_TABLE[i] = (byte) (i - LOWER_A + LOWER_A_INDEX);
        }
        for (int i = DIGIT_9; i >= DIGIT_0; --i) {
            DECODE_TABLE[i] = (byte) (i - DIGIT_0 + DIGIT_0_INDEX);
        }
        DECODE_TABLE['+'] = (byte) (DIGIT_9_INDEX + 1);
        DECODE_TABLE['/'] = (byte) (DIGIT_9_INDEX + 2);

        // The literal 25 equals UPPER_Z_INDEX.
        for (int i = 0; i <= 25; ++i) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = LOWER_A_INDEX, j = 0; i <= LOWER_Z_INDEX; ++i, ++j) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = DIGIT_0_INDEX, j = 0; i <= DIGIT_9_INDEX; ++i, ++j) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[DIGIT_9_INDEX + 1] = '+';
        ENCODE_TABLE[DIGIT_9_INDEX + 2] = '/';
    }

    /**
     * 如果是 base64 字母表，返回 {@code true}
     *
     * @param ch 被检查的字符
     */
    public static boolean isBase64Char(char ch) {
        // The range check runs first, so chars at 128 and above never index the table.
        return (ch < ASCII_RANGE) && (DECODE_TABLE[ch] != (byte) -1);
    }

    /**
     * 如果是 "=" 符号，返回 {@code true}
     *
     * @param ch 被检查的字符
     */
    public static boolean isPadChar(char ch) {
        return ch == PAD_CHAR;
    }

    /**
     * 空白符 " ", \n, \r, \t
     */
    public static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    /**
     * 移除空白字符，返回新的长度
     *
     * @param orig 原始字符数组，未处理的数组，返回处理后的结果
     */
    public static int removeWhitespace(char[] orig) {
        // 字符串输入可以为空
        if (orig == null) {
            return 0;
        }
        // Compacts in place, so chars past newSize are left stale; callers must use the returned
        // length. For example, "ab c" becomes "abcc" with a return value of 3.
        int newSize = 0;
        int len = orig.length;
        for (int i = 0; i < len; ++i) {
            if (!isWhitespace(orig[i])) {
                orig[newSize++] = orig[i];
            }
        }
        return newSize;
    }

    /**
     * 解码 Base64 字符串成字节数组
     *
     * @param base64Data 被解码的数据，空白字符会被忽略
     */
    public static byte[] decode(String base64Data) {

        // input 是 null，返回 null
        if (base64Data == null) {
            return null;
        }

        char[] base64Char = base64Data.toCharArray();
        // 移除空白字符
        int len = removeWhitespace(base64Char);

        // input 为空，返回空数组
        if (len == 0) {
            return new byte[0];
        }

        // 输入字符串的长度，应该是 4 的倍数，因为 Base64 逢四进一
        if (len % QUARTET_SIZE != 0) {
            // For example, "TWE" has length 3 and returns null.
            return null;
        }

        // 输入字符串的长度，应该 >= 4
        int numberQuadruple = (len / QUARTET_SIZE);
        if (numberQuadruple == 0) {
            return new byte[0];
        }

        // 最后一个四字符块之前的块数
        int quadrupleIndex = numberQuadruple - 1;
        // Three bytes are allocated per quartet; a padded final quartet copies the result into a
        // shorter array.
        byte[] decodedData = new byte[(numberQuadruple) * 3];

        char base64Byte1 = 0, base64Byte2 = 0, base64Byte3 = 0, base64Byte4 = 0;

        // 字符串输入下标
        int strCharIndex = 0;
        // 字节码结果输出下标
        int byteDataIndex = 0;

        // Every quartet before the last must hold four alphabet chars; a pad char here fails
        // isBase64Char and returns null.
        for (int i = 0; i < quadrupleIndex; i++) {
            base64Byte1 = base64Char[strCharIndex++];
            base64Byte2 = base64Char[strCharIndex++];
            base64Byte3 = base64Char[strCharIndex++];
            base64Byte4 = base64Char[strCharIndex++];

            if (!isBase64Char(base64Byte1) || !isBase64Char(base64Byte2)
                    || !isBase64Char(base64Byte3) || !isBase64Char(base64Byte4)) {
                return null;// 发生在 quadrupleIndex 之前
            }
            //  Analyze this 4 byte block and fill the 3 byte block.
            byte b1 = DECODE_TABLE[base64Byte1];
            byte b2 = DECODE_TABLE[base64Byte2];
            byte b3 = DECODE_TABLE[base64Byte3];
            byte b4 = DECODE_TABLE[base64Byte4];

            // 给三个字节进行赋值
            decodedData[byteDataIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            decodedData[byteDataIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            decodedData[byteDataIndex++] = (byte) ((b3 << 6) | b4);
        }
        // 第一位必须是合法字母表的字符
        base64Byte1 = base64Char[strCharIndex++];
        base64Byte2 = base64Char[strCharIndex++];
        // The first two chars of the last quartet can never be padding.
        if (!isBase64Char(base64Byte1) || !isBase64Char(base64Byte2)) {
            return null;
        }
        base64Byte3 = base64Char[strCharIndex++];
        base64Byte4 = base64Char[strCharIndex++];
        byte b1 = DECODE_TABLE[base64Byte1];
        byte b2 = DECODE_TABLE[base64Byte2];
        // 没有填充字符，最后一块完整解码成三个字节
        if (isBase64Char(base64Byte3) && isBase64Char(base64Byte4)) {
            byte b3 = DECODE_TABLE[base64Byte3];
            byte b4 = DECODE_TABLE[base64Byte4];
            decodedData[byteDataIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            decodedData[byteDataIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            decodedData[byteDataIndex] = (byte) ((b3 << 6) | b4);
            return decodedData;
        }
        // For "xx==" one byte remains; "TQ==" gives T=19 and Q=16, so (19<<2)|(16>>4) = 77, and
        // the low 4 bits of 16 are 0, as required.
        if (isPadChar(base64Byte3) && isPadChar(base64Byte4)) {
            // leftover bit 不能超过一个字节  || leftover 需要太多的字节
            if ((b2 & 0xf) != 0) {
                return null;
            }
            // At this point byteDataIndex equals quadrupleIndex*3, so the new byte goes right
            // after the copied ones.
            byte[] tmp = new byte[quadrupleIndex * 3 + 1];
            System.arraycopy(decodedData, 0, tmp, 0, quadrupleIndex * 3);
            tmp[byteDataIndex] = (byte) ((b1 << 2) | (b2 >> 4));
            return tmp;
        }
        // leftover bit 不能超过 2 个字节
        if (!isPadChar(base64Byte3) && isPadChar(base64Byte4)) {
            byte b3 = DECODE_TABLE[base64Byte3];
            if ((b3 & 0x3) != 0) {
                return null;
            }
            byte[] tmp = new byte[quadrupleIndex * 3 + 2];
            System.arraycopy(decodedData, 0, tmp, 0, quadrupleIndex * 3);
            tmp[byteDataIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            tmp[byteDataIndex] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            return tmp;
        }

        // Any other pattern in the last quartet, such as a pad char before a non-pad char, returns
        // null.
        return null;
    }

    /**
     * 编码字节码成 Base64 字符串
     *
     * @return String containing Base64 characters.
     */
    public static String encode(byte[] binaryData) {

        // input 为空，返回结果设置成 null
        if (binaryData == null) {
            return null;
        }

        // 每 6 比特对应一个字符，这里检查 input 是否包含有效值
        int lengthDataBits = binaryData.length * BITS_PER_BYTE;
        if (lengthDataBits == 0) {
            return "";
        }

        // 不足 24 比特的剩余部分
        int fewerThan24bits = lengthDataBits % BITS_PER_BLOCK;

        // 完整的三字节组数量
        int numberTriplets = lengthDataBits / BITS_PER_BLOCK;
        char encodedData[];

        // A partial block still takes a whole quartet, so the count rounds up.
        int finalNumberQuadruplets = (fewerThan24bits != 0 ? numberTriplets + 1 : numberTriplets);

        encodedData = new char[finalNumberQuadruplets * QUARTET_SIZE];

        byte k, l, b1, b2, b3;
        int quartetCount = 0;
        // 输入下标
        int triplet = 0;

        // quartetCount grows by 4 for each triplet, so the loop covers exactly the complete
        // triplets.
        while (quartetCount < numberTriplets * QUARTET_SIZE) {
            b1 = binaryData[triplet++];
            b2 = binaryData[triplet++];
            b3 = binaryData[triplet++];
            /**
             * 下面的注释只是一个例子，会因为 b1, b2, 和 b3
             * 的值的变化而变化，必须考虑符号位的处理
             */
            l = (byte) (b2 & 0x0f); // 0000 0010
            k = (byte) (b1 & 0x03); // 0000 0001

            // 符号位置处理
            byte b1Temp = ((b1 & NEGATIVE_BYTE_MASK) == 0) ?
                    (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0); // 1100 0000 = 0xc0  1111 1100 = 0xfc
            byte b2Temp = ((b2 & NEGATIVE_BYTE_MASK) == 0) ?
                    (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 0xf0); // 1111 0000 = 0xf0  1111 1111 = 0xff
            byte b3Temp = ((b3 & NEGATIVE_BYTE_MASK) == 0) ?
                    (byte) (b3 >> 6) : (byte) ((b3 >> 6) ^ 0xfc); // 1111 1100 = 0xfc
            // 编码的第一个字节
            encodedData[quartetCount++] = ENCODE_TABLE[b1Temp];
            encodedData[quartetCount++] = ENCODE_TABLE[b2Temp | (k << 4)];
            encodedData[quartetCount++] = ENCODE_TABLE[(l << 2) | b3Temp];
            // Masking with 0x3f keeps the low 6 bits, so the index stays within 0–63 even when b3
            // is negative.
            encodedData[quartetCount++] = ENCODE_TABLE[b3 & 0x3f]; // 0011 1111 = 0x3f
        }

        // 剩余一个字节，单独处理，并加上两个填充字符
        if (fewerThan24bits == BITS_PER_BYTE) {
            b1 = binaryData[triplet];
            k = (byte) (b1 & 0x03); // 0000 0001
            byte b1Temp = ((b1 & NEGATIVE_BYTE_MASK) == 0) ?
                    (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0); // 1100 0000 = 0xc0  1111 1100 = 0xfc
            encodedData[quartetCount++] = ENCODE_TABLE[b1Temp];
            // The 2 leftover bits of b1 become the high bits of a 6-bit value whose remaining bits
            // are zero.
            encodedData[quartetCount++] = ENCODE_TABLE[k << 4]; // 1111 0000 = 0xf0
            encodedData[quartetCount++] = PAD_CHAR;
            encodedData[quartetCount] = PAD_CHAR;
        } else {
            // Two leftover bytes: "Ma" (77, 97) gives 77>>2 = 19 for T, 6|(1<<4) = 22 for W and
            // 1<<2 = 4 for E, then one pad char, so "TWE=".
            if (fewerThan24bits == SIXTEEN_BITS) {
                b1 = binaryData[triplet];
                b2 = binaryData[triplet + 1];
                l = (byte) (b2 & 0x0f); // 0000 1111
                k = (byte) (b1 & 0x03); // 0000 0011

                byte b1Temp = ((b1 & NEGATIVE_BYTE_MASK) == 0) ?
                        (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0); // 1100 0000 = 0xc0  1111 1100 = 0xfc
                byte b2Temp = ((b2 & NEGATIVE_BYTE_MASK) == 0) ?
                        (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 0xf0); // 1111 0000 = 0xf0  1111 1111 = 0xff
                encodedData[quartetCount++] = ENCODE_TABLE[b1Temp];
                encodedData[quartetCount++] = ENCODE_TABLE[b2Temp | k << 4]; // 1111 0000 = 0xf0
                encodedData[quartetCount++] = ENCODE_TABLE[l << 2]; // 1111 0000 = 0xf0
                encodedData[quartetCount] = PAD_CHAR;
            }
        }
        return  new String(encodedData);
    }
}
