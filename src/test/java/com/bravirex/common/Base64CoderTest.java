package com.bravirex.common;

import org.junit.Test;

import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class Base64CoderTest {

	@Test
	public void encodesWithPadding() {
		assertEquals("TWFu", new String(Base64Coder.encode("Man".getBytes())));
		assertEquals("TWE=", new String(Base64Coder.encode("Ma".getBytes())));
		assertEquals("TQ==", new String(Base64Coder.encode("M".getBytes())));
		assertEquals("", new String(Base64Coder.encode(new byte[0])));
	}

	@Test
	public void decodingGivesBackTheBytes() {
		Random random = new Random(7);
		for (int length = 0; length < 40; length++) {
			byte[] bytes = new byte[length];
			random.nextBytes(bytes);
			assertArrayEquals(bytes, Base64Coder.decode(new String(Base64Coder.encode(bytes))));
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsCharactersOutsideTheAlphabet() {
		Base64Coder.decode("TW-u");
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsTextOfTheWrongLength() {
		Base64Coder.decode("TWF");
	}
}
