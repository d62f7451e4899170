package de.dortario.bat.io.xml;

/**
 * Encodes string constants for XML text; the escaping is that of {@link UTF16EncoderDecoder}.
 */
public class CharEncoderDecoder {

    public static String encodeString(String s) {
        return UTF16EncoderDecoder.encodeAsEscapedUTF16(s);
    }

    /**
     * @throws IllegalArgumentException if the text holds a malformed escape.
     */
    public static String decodeString(String s) {
        return UTF16EncoderDecoder.decodeEscapedUTF16(s);
    }
}
