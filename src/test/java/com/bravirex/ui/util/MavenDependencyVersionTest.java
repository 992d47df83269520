package com.bravirex.ui.util;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MavenDependencyVersionTest {

	@Test
	public void ordersVersionsAsMavenDoes() {
		List<String> sorted = Arrays.asList("1.2-alpha", "1.2-beta", "1.2-rc1", "1.2-rc2", "1.2", "1.2.1", "1.9", "1.10", "2.0.0-SNAPSHOT", "2.0");
		List<String> shuffled = Arrays.asList("1.10", "2.0", "1.2-rc2", "1.2", "1.9", "1.2-alpha", "2.0.0-SNAPSHOT", "1.2.1", "1.2-beta", "1.2-rc1");
		Collections.sort(shuffled, new MavenMetadataXml.VersionComparator());
		assertEquals(sorted, shuffled);
	}

	@Test
	public void equalVersionsWrittenDifferently() {
		assertEquals(0, MavenDependencyVersion.compareTo("1.0", "1.0.0"));
		assertEquals(0, MavenDependencyVersion.compareTo("1.0-final", "1.0"));
		assertEquals(0, MavenDependencyVersion.compareTo("1.01", "1.1"));
		assertTrue(MavenDependencyVersion.compareTo("1.0-sp1", "1.0") > 0);
		assertTrue(MavenDependencyVersion.compareTo("1.0rc2", "1.0-rc10") < 0);
	}
}
