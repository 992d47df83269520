package com.bravirex.ui.scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GitStatusTest {

	@Test
	public void statusCrossesTheServiceBoundaryWithItsModifiedFiles() {
		GitStatus status = new GitStatus("master", Arrays.asList(
				new ModifiedFile("src/A.java", ModifiedFile.Change.MODIFIED),
				new ModifiedFile("src/B.java", ModifiedFile.Change.ADDED)));
		Parcel parcel = Parcel.obtain();
		status.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);

		GitStatus read = GitStatus.CREATOR.createFromParcel(parcel);
		assertEquals("master", read.name);
		assertFalse(read.isClean());
		assertEquals(2, read.files.size());
		assertEquals("src/B.java", read.files.get(1).path);
		assertEquals(ModifiedFile.Change.ADDED, read.files.get(1).change);
		parcel.recycle();
	}
}
