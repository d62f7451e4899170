package de.dortario.bat.io.xml;

/**
 * Writes strings as printable ASCII: every character outside 0x21-0x7E becomes an escape
 * <code>\\uXXXX</code> (four lowercase hex digits) and the backslash becomes <code>\\\\</code>, so
 * no blank or control character is lost in XML text.
 */
public class UTF16EncoderDecoder {

    public static String encodeAsEscapedUTF16(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c > 0x20 && c < 0x7f) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    /**
     * @throws IllegalArgumentException if a backslash is followed by neither a backslash nor
     *             <code>u</code> and four hex digits.
     */
    public static String decodeEscapedUTF16(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\') {
                sb.append(c);
            } else if (i + 1 < s.length() && s.charAt(i + 1) == '\\') {
                sb.append('\\');
                i++;
            } else if (i + 5 < s.length() && s.charAt(i + 1) == 'u') {
                int value = 0;
                for (int j = i + 2; j < i + 6; j++) {
                    // Also accepts uppercase hex digits, though the encoder writes lowercase.
                    int digit = Character.digit(s.charAt(j), 16);
                    if (digit < 0) {
                        throw new IllegalArgumentException("bad escape at " + i + " in " + s);
                    }
                    value = value * 16 + digit;
                }
                sb.append((char) value);
                // Skips the u and four digits; the loop's i++ moves past the last digit.
                i += 5;
            } else {
                // Also reached by a backslash at the very end of the text.
                throw new IllegalArgumentException("bad escape at " + i + " in " + s);
            }
        }
        return sb.toString();
    }
}
