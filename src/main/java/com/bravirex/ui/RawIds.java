/*
 * Defines six named int constants, 2131492864 to 2131492869, one apart in declaration order and
 * starting 65536 above the MenuIds block.
 */
package com.bravirex.ui;

public final class RawIds {
	public static final int click=2131492864;
	public static final int fail=2131492865;
	public static final int ouya_key=2131492866;
	public static final int success_lesson=2131492867;
	public static final int success_task=2131492868;
	public static final int task=2131492869;
}
