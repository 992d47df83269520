package com.bravirex.engine;

/**
 * The text of an open file as the editor hands it to the engine: chars[0, length) and the time it
 * last changed. An editor model fills it (OpenFileModel.loadContent); chars may be longer than
 * length.
 */
public class OpenFile {
	public char[] chars;
	public int length;
	public long lastModified;
}
