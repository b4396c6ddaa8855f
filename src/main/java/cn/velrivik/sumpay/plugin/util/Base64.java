/*
 * Converts between bytes and standard Base64 text, using the A-Z, a-z, 0-9, +, / alphabet with '='
 * padding. A static initializer fills two lookup tables once: ENCODE_TABLE turns a 6-bit value
 * into its character, and DECODE_TABLE maps an ASCII code back to that value or to -1. encode
 * packs each 3 input bytes into 4 characters and pads a 1- or 2-byte tail. decode first squeezes
 * whitespace out of the text, then checks and unpacks each 4-character group, accepting padding
 * only in the final group. Both return null for null input, and decode also returns null for any
 * malformed text.
 */
package cn.velrivik.sumpay.plugin.util;

/**
 * 
 * 【Base64 工具类】 
 */
public final class Base64 {

    private static final int ASCII_SIZE = 128;                      //    ASCII码 一共128个
    private static final int ALPHABET_SIZE = 64;                    //    base64 标准编码表一共 64个
    private static final int BITS_PER_GROUP = 24;                   //    每三个字节一组,共24位
    private static final int BITS_PER_BYTE = 8;                     //    8bits = 1 byte
    private static final int BITS_PER_HALF_GROUP = 16;              //    两个字节共16位
    private static final int CHARS_PER_GROUP = 4;                   //    每组编码为4个字符
    private static final int NEGATIVE_BYTE_MASK = -128;             //    负数byte掩码
    private static final char PAD_CHAR = '=';                       //    Base64补位字符
    private static final boolean LINE_BREAKS = false;               //    false则不加换行符号

    /**
     * [填充字符数组]
     */
    private static final byte[] DECODE_TABLE = new byte[ASCII_SIZE];
    /**
     * Indexed by a 6-bit value 0..63 and the inverse of DECODE_TABLE, which is sized for all 128
     * ASCII codes so any char below 128 can be looked up directly.
     */
    private static final char[] ENCODE_TABLE = new char[ALPHABET_SIZE];

    // 填充ascii码表中所有为-1,不在标准Base64中
    static {
        int i;
        int j;

        // Every ASCII code is marked invalid first, and the loops below overwrite only the 64
        // alphabet characters; '=' therefore stays -1, so isBase64Char rejects padding.
        for (i = 0; i < ASCII_SIZE; i++)
            DECODE_TABLE[i] = -1;


        // DECODE_TABLE 中大写字母 A-Z 对应 0-25
        for(i = 'Z'; i >= 'A'; i--)
            DECODE_TABLE[i] = (byte)(i - 'A');

        // DECODE_TABLE 中小写字母 a-z 对应 26-51
        for(i = 'z'; i >= 'a'; i--)
            DECODE_TABLE[i] = (byte)(i - 'a' + 26);

        // DECODE_TABLE 中数字 0-9 对应 52-61
        for(i = '9'; i >= '0'; i--)
            DECODE_TABLE[i] = (byte)(i - '0' + 52);

        // DECODE_TABLE 中 + / 符号对应 62-63
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // ENCODE_TABLE[0-25] 是Base64中的大写字母 A-Z
        for(i = 0; i <= 25; i++)
            ENCODE_TABLE[i] = (char)('A' + i);

        // ENCODE_TABLE[26-51] 是Base64中的小写字母a-z
        for(i = 26, j = 0; i <= 51; i++, j++)
            ENCODE_TABLE[i] = (char)('a' + j);

        // ENCODE_TABLE[52-61] 是Base64中的数字 0-9
        for(i = 52, j = 0; i <= 61; i++, j++)
            ENCODE_TABLE[i] = (char)('0' + j);

        // ENCODE_TABLE[62-63] 是Base64中的+ / 符号
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * [判断是否为空白字符 空格、回车、换行、制表符]
     * @return boolean
     */
    private static boolean isWhitespace(char c) {
        return c == ' ' || c == 0x000d || c == 0x000a || c == 0x0009 ? true
                : false;
    }

    /**
     * [判断是否为Base64 补位PAD_CHAR ]
     * @return boolean
     */
    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }

    /**
     * [判断字符是否位于Base64的字典表中]
     * @return boolean
     */
    private static boolean isBase64Char(char c) {
        // The c >= ASCII_SIZE test must come first because it keeps the DECODE_TABLE index inside
        // 0..127; any non-ASCII char counts as invalid.
        return c >= ASCII_SIZE ? false : DECODE_TABLE[c] == -1 ? false : true;
    }

    /**
     * [Base64 编码后返回字符串形式]
     * 
     * @param bytes 待编码的字节数组
     * @return 编码后的字符串
     */
    public static String encode(byte[] bytes) {
        int numOctet;
        int numGroup;
        int numChars;
        int modOutput = 0;
        int groupCount = 0;
        char[] groupChar;
        byte byte0;                // 每一组的第一个字节
        byte byte1;                // 每一组的第二个字节
        byte byte2;                // 每一组的第三个字节
        byte mask6b1;            // 6位掩码
        byte mask2b1;            // 2位掩码
        byte mask4b1;            // 4位掩码

        // Null input gives null output, while an empty array gives an empty string below.
        if (bytes == null) {
            return null;
        }

        // numOctet is the input length in bits, not bytes, so modOutput below can only be 0, 8 or
        // 16.
        numOctet = bytes.length * BITS_PER_BYTE;  

        if (numOctet == 0) {
            return "";
        }

        modOutput = numOctet % BITS_PER_GROUP;
        numGroup = numOctet / BITS_PER_GROUP;
        // Any leftover bytes take a full padded group. Example: 4 bytes = 32 bits gives numGroup
        // 1, modOutput 8 and numChars 8.
        numChars = (modOutput != 0) ? CHARS_PER_GROUP * (numGroup + 1)
                : CHARS_PER_GROUP * numGroup;

        groupChar = new char[numChars];

        for(int group=0; group < numGroup; group++) {
            byte0 = bytes[group * 3];
            byte1 = bytes[ group * 3 + 1 ];
            byte2 = bytes[ group * 3 + 2 ];

            // The bits that cross character boundaries are saved before the shifts below overwrite
            // byte0..byte2: the low 6 bits of the third byte, the low 2 of the first and the low 4
            // of the second.
            mask6b1 = (byte) (byte2 & 0x3f);
            mask2b1 = (byte) (byte0 & 0x03);
            mask4b1 = (byte) (byte1 & 0x0f);

            // Java's >> sign-extends a negative byte, so for those bytes the XOR clears the copied
            // sign bits (>> binds tighter than ^), giving an unsigned shift. Example: 0x80 (-128)
            // >> 2 ends in 0xE0, and XOR 0xC0 leaves 0x20 = 32, the top 6 bits of 0x80.
            byte0 = (byte0 & NEGATIVE_BYTE_MASK) == 0 ? (byte) (byte0 >> 2) 
                    : (byte) ((byte0) >> 2 ^ 0xC0);

            // The same correction is applied to the top 4 bits of the second byte and, below, to
            // the top 2 bits of the third.
            byte1 = (byte1 & NEGATIVE_BYTE_MASK) == 0 ? (byte) (byte1 >> 4) 
                    : (byte) ((byte1) >> 4 ^ 0xf0);

            byte2 = (byte2 & NEGATIVE_BYTE_MASK) == 0 ? (byte) (byte2 >> 6) 
                    : (byte) ((byte2) >> 6 ^ 0xfc);

            /**
             * 0xfc = 11111100(1)
             * 0xf0 = 11110000(2)
             * 0xc0 = 11000000(3)
             */
            groupChar[groupCount++] = ENCODE_TABLE[byte0];
            // Joins the first byte's low 2 bits with the second byte's top 4. Example: bytes 77,
            // 97, 110 give indices 19, 22 (1<<4 | 6), 5 (1<<2 | 1) and 46, which encode as TWFu.
            groupChar[groupCount++] = ENCODE_TABLE[ byte1 | ( mask2b1 << 4 ) ];
            groupChar[groupCount++] = ENCODE_TABLE[ byte2 | ( mask4b1 << 2 ) ];
            groupChar[groupCount++] = ENCODE_TABLE[ mask6b1 ];

        }

        // 处理剩下的XX /XXXX / XXXXXX这种情况
        if(modOutput != 0) {
            // With one byte left, the output is its top 6 bits, then its low 2 bits followed by
            // four zero bits, then two pads. Example: 0xFF gives 63 and 48, so the tail is /w==.
            if(modOutput == 8) {
                byte0 = bytes[ numGroup * 3 ];
                mask2b1 = (byte) (byte0  & 0x03 );
                byte0 =  (byte0  & NEGATIVE_BYTE_MASK) == 0 ? (byte) (byte0 >> 2) 
                        : (byte) ((byte0) >> 2 ^ 0xC0);  

                groupChar[groupCount++] = ENCODE_TABLE[ byte0 ];
                groupChar[groupCount++] = ENCODE_TABLE[ mask2b1 << 4 ]; 
                groupChar[groupCount++] = PAD_CHAR;
                groupChar[groupCount++] = PAD_CHAR;
            } else if(modOutput == 16) {
                // With two bytes left, their 16 bits plus two zero bits make three characters,
                // followed by one pad.
                byte0 =  bytes[ numGroup * 3 ];
                byte1 =  bytes[ numGroup * 3 + 1 ];

                mask2b1 = (byte) (byte0 & 0x03 );
                mask4b1 = (byte) (byte1 & 0x0f);

                byte0 = (byte0 & NEGATIVE_BYTE_MASK) == 0 ? (byte) (byte0 >> 2) 
                        : (byte) ((byte0) >> 2 ^ 0xC0);
                byte1 = (byte1 & NEGATIVE_BYTE_MASK) == 0 ? (byte) (byte1 >> 4) 
                        : (byte) ((byte1) >> 4 ^ 0XF0);


                groupChar[groupCount++] = ENCODE_TABLE[  byte0  ];
                groupChar[groupCount++] = ENCODE_TABLE[ byte1 |  (mask2b1 << 4)  ];
                groupChar[groupCount++] = ENCODE_TABLE[ mask4b1 << 2 ];
                groupChar[groupCount++] = PAD_CHAR;
            }
        }

        return new String(groupChar);
    }

    /**
     * [将Base64形式编码的字符串解码为字节数组]
     * @param encoding Base64 字符串
     * @return 解码后的字节数组，格式错误时返回 null
     */
    public static byte[] decode(String encoding) {
        if (encoding == null)
            return null;

        // The char array is compacted in place by removeWhitespace; only its first validCharNum
        // entries are read afterwards.
        char[] compactBase64 = encoding.toCharArray();

        int validCharNum = removeWhitespace(compactBase64);

        // The length is checked after whitespace is gone, so "TW E=" passes, while 5 real
        // characters give null.
        if (validCharNum % CHARS_PER_GROUP != 0)
            return null;

        int numGroup = validCharNum / CHARS_PER_GROUP;

        // Empty or whitespace-only input decodes to an empty array, not null.
        if (numGroup == 0)
            return new byte[0];

        // Sized for full 3-byte groups; when the last group is padded, a shorter array is built
        // and returned instead.
        byte[] originalBytes = new byte[ numGroup * BITS_PER_GROUP / 8 ];
        int groupCount = 0;
        int bytesCount = 0;
        char char0, char1, char2, char3;

        // All but the last group must be four alphabet characters; a '=' or any other char here
        // makes the whole result null.
        for( ; groupCount < numGroup - 1; groupCount++) {
            if(!isBase64Char( char0 = compactBase64[ bytesCount++] ) ||
                    !isBase64Char( char1 = compactBase64[ bytesCount++] ) ||
                    !isBase64Char( char2 = compactBase64[ bytesCount++] ) ||
                    !isBase64Char( char3 = compactBase64[ bytesCount++] ) 
            ) {
                return null;
            }           

            byte value0 = DECODE_TABLE[char0];            
            byte value1 = DECODE_TABLE[char1];            
            byte value2 = DECODE_TABLE[char2]; 
            byte value3 = DECODE_TABLE[char3];

            // Table values are 0..63 and never negative, so >> brings in no sign bits; the byte
            // cast drops bits shifted above bit 7, as with value2 << 6.
            originalBytes[ groupCount * 3 ] = (byte) ( ( value0 << 2 ) | (value1 >> 4) );
            originalBytes[ groupCount * 3 + 1 ] = (byte) ( ( (value1 & 0x0f) << 4 ) | (value2 >> 2 & 0x0f) );
            originalBytes[ groupCount * 3 + 2 ] = (byte) ( ( value2  << 6 ) | value3 );
        }

        // The last group's first two characters must be data characters even when the group is
        // padded.
        if(!isBase64Char( char0 = compactBase64[ bytesCount++] ) ||
                !isBase64Char( char1 = compactBase64[ bytesCount++] )
        ) {
            return null;
        }


        byte value0 = DECODE_TABLE[char0];            
        byte value1 = DECODE_TABLE[char1];            
        byte value2, value3;    

        // The last two characters decide between a full group, xx==, xxx= and invalid text.
        char2 = compactBase64[ bytesCount++ ];
        char3 = compactBase64[ bytesCount++ ];

        if(isBase64Char( char2 ) && 
                isBase64Char( char3 ) ) {      
            value2 = DECODE_TABLE[char2]; 
            value3 = DECODE_TABLE[char3];

            originalBytes[ groupCount * 3 ] = (byte) ( ( value0 << 2 ) | (value1 >> 4) ); //第一个字节
            originalBytes[ groupCount * 3 + 1 ] = (byte) ( ( (value1 & 0x0f) << 4 ) | ( (value2 >> 2) & 0x0f ) ); //第二个字节
            originalBytes[ groupCount * 3 + 2 ] = (byte) ( ( value2 << 6 ) | value3  ); //第三个字节   

            return originalBytes;

        } else if( isPadChar(char2) && isPadChar(char3) ) {
            // BITS_PER_BYTE = 8;
            if( ( value1 & 0X0F ) == 0 ) {
                // Reached for xx== only when the unused low 4 bits of value1 are zero, otherwise
                // null is returned; the result keeps the full groups plus one byte.
                byte realOriginalBytes[] = new byte[ groupCount * BITS_PER_GROUP / BITS_PER_BYTE + 1 ];
                System.arraycopy(originalBytes, 0, realOriginalBytes, 0, 
                        groupCount * BITS_PER_GROUP / BITS_PER_BYTE );
                realOriginalBytes[ groupCount * 3 ]   = (byte)( ( value0 << 2 ) | (value1 >> 4) );
                return realOriginalBytes;
            } else {
                return null;
            }
        } else if( isBase64Char(char2) && isPadChar(char3) ) {
            // BITS_PER_BYTE = 8;
            value2 = DECODE_TABLE[char2];
            // For xxx= the low 2 bits of value2 are unused and must be zero. Example: TWE= gives
            // 19, 22, 4; 4 & 3 is 0, so the bytes are 77 and 97.
            if( ( ( value2 &0x03 ) == 0 ) ) {
                byte realOriginalBytes[] = new byte[ groupCount* BITS_PER_GROUP / BITS_PER_BYTE + 2 ];
                System.arraycopy(originalBytes, 0, realOriginalBytes, 0, 
                        groupCount * BITS_PER_GROUP / BITS_PER_BYTE );
                realOriginalBytes[ groupCount * 3 ] = (byte) ( (value0 << 2) | (value1 >> 4) ); //第一个字节
                realOriginalBytes[ groupCount * 3 + 1 ] = (byte) ( ( (value1 & 0x0f)  << 4 ) | ( (value2 >> 2) & 0x0f ) ); //第二个字节
                return realOriginalBytes;
            } else {
                return null;
            }
        } else {
            // Any other pairing, such as a pad followed by a data character, yields null.
            return null;
        }
    }


    /**
     * [去掉Base64混合数组中的空白字符，有效字符放置于数组头部 返回的int为字符的个数]
     * @param chars
     * @return 返回是实字符的个数
     */
    private static int removeWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }

        int index = 0;

        // Each non-whitespace char is moved down to the next free slot in order; index never
        // passes i, so no unread char is overwritten.
        for (int i = 0; i < chars.length; i++) {
            if (!isWhitespace(chars[i])) {
                chars[index++] = chars[i];
            }
        }

        return index;
    }
}
