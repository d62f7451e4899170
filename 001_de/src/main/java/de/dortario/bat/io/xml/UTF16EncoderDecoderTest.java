package de.dortario.bat.io.xml;

import junit.framework.Assert;
import junit.framework.TestCase;

public class UTF16EncoderDecoderTest extends TestCase {

	public void testEncodeAsEscapedUTF16() {
		String s = null;

		s = UTF16EncoderDecoder.encodeAsEscapedUTF16(" ");
		Assert.assertEquals(s, "\\u0020");

		s = UTF16EncoderDecoder.encodeAsEscapedUTF16("\\");
		Assert.assertEquals(s, "\\\\");

		s = UTF16EncoderDecoder.encodeAsEscapedUTF16("\u0000");
		Assert.assertEquals(s, "\\u0000");

		s = UTF16EncoderDecoder.encodeAsEscapedUTF16("\u001E");
		Assert.assertEquals(s, "\\u001e");

		s = UTF16EncoderDecoder.encodeAsEscapedUTF16("üöä\u0018s\\u0028dfsfjku32737492k.,");
		Assert.assertEquals(s, "\\u00fc\\u00f6\\u00e4\\u0018s\\\\u0028dfsfjku32737492k.,");
	}

	public void testDecodeEscapedUTF16() {
		try {
			UTF16EncoderDecoder.decodeEscapedUTF16("\\");
			Assert.fail();
		} catch (IllegalArgumentException e) {
		}

		try {
			UTF16EncoderDecoder.decodeEscapedUTF16("\\u");
			Assert.fail();
		} catch (IllegalArgumentException e) {
		}

		try {
			UTF16EncoderDecoder.decodeEscapedUTF16("\\u000");
			Assert.fail();
		} catch (IllegalArgumentException e) {
		}

		String s = UTF16EncoderDecoder.decodeEscapedUTF16("\\\\");
		Assert.assertEquals(s, "\\");

		s = UTF16EncoderDecoder.decodeEscapedUTF16("\\u0000");
		Assert.assertEquals(s, "\u0000");

		s = UTF16EncoderDecoder.decodeEscapedUTF16("\\u004a");
		Assert.assertEquals(s, "J");

		s = UTF16EncoderDecoder.decodeEscapedUTF16("\\u0020");
		Assert.assertEquals(s, " ");

	}

	public void testEncodingDecoding() {
		String i = " \n \t üö#ä112 ";
		
		String s = UTF16EncoderDecoder.encodeAsEscapedUTF16(i);
		String newi = UTF16EncoderDecoder.decodeEscapedUTF16(s);
		
		Assert.assertEquals(i, newi);		
	}
}
