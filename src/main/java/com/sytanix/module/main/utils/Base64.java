package com.sytanix.module.main.utils;

/**
 * Simple Base64 encoder and decoder working on char and byte arrays.
 */
public class Base64
{
    //~ Static fields/initializers ----------------------------------------------------------------
    /** Equal-sign character. */
    private static final char S_E = '=';

    /** Standard base64 alphabet. */
    private static char alphabet[] =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();

    /** Byte-array for decoding. */
    private static byte codes[] = new byte[256];

    //~ Static initializer ------------------------------------------------------------------------

    static 
    {
        // Initialize the byte[] that will be used for decoding the bytes 
        for (int i = 0; i < 256; i++)
            codes[i] = -1;

        for (int i = 'A'; i <= 'Z'; i++)
            codes[i] = (byte) (i - 'A');

        for (int i = 'a'; i <= 'z'; i++)
            codes[i] = (byte) (26 + i - 'a');

        for (int i = '0'; i <= '9'; i++)
            codes[i] = (byte) (52 + i - '0');

        codes['+'] = 62;
        codes['/'] = 63;
    }

    /**
     * Encodes the input-byte-array in base64 and returns a char[].
     *
     * @param   b            The input byte[].
     *
     * @return  The base64 encoded data.
     */
    public  static char[] encode(final byte[] b)
    {
        // calculate string length
        char[] cs = new char[(b.length + 2) / 3 * 4];
        int    i = 0;
        
        for (int c = 0; c < b.length;) 
        {
            int d1 = b[c++] & 0xff;
            boolean s2 = c < b.length;
            int d2 = s2 ? b[c++] & 0xff : 0;
            boolean s3 = c < b.length;
            int d3 = s3 ? b[c++] & 0xff : 0;            
            int d = (d1 << 16) | (d2 << 8) | d3;

            // Set the padding characters if needed
            cs[i + 3] = s3 ? alphabet[d & 0x3f] : S_E;
            d = d >> 6;
            cs[i + 2] = s2 ? alphabet[d & 0x3f] : S_E;
            d = d >> 6 ;
            cs[i + 1] = alphabet[d & 0x3f];
            d = d >> 6;
            cs[i + 0] = alphabet[d & 0x3f];
            i += 4; 
        }
            
        return (cs);
    }

    /**
     * Decodes the base64 char-array.
     *
     * @param   cs            The char[] that will be decoded.
     *
     * @return  The decoded byte[].
     */
    public  static byte[] decode(final char[] cs)
    {
        // calculate output length, minus padding characters
        int length = (cs.length + 3) / 4 * 3;
        if ((cs.length > 0) && (S_E == cs[cs.length - 1]))
            length--;
        if ((cs.length > 1) && (S_E == cs[cs.length - 2]))
            length--;

        byte[] b = new byte[length];
        int     index = 0;
        int     i = 0;
        int     d = 0;

        for (int c = 0; c < cs.length; c++) 
        {
            int d1 = codes[cs[c] & 0xff];
            
            if (d1 >= 0) 
            {
                d = (d << 6) | d1;
                i += 6;
                
                if (i >= 8) 
                {
                    i -= 8;
                    b[index++] = (byte) ((d >> i) & 0xff);
                }
            }
        }

        if (index != (b).length)
            throw new Error("miscalculated data length!");

        return b;
    }
}
