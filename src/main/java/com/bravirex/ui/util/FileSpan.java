/*
 * Holds a region of a file as a file name plus start and end line and column, all in public
 * mutable fields. It offers nearness, single-line and zero-width checks. equals and hashCode use
 * the same five fields, and two null file names count as equal. toString renders the span as "name
 * (startLine,startColumn-endLine,endColumn)".
 */
package com.bravirex.ui.util;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;

@ClassMeta(clazz = -2158333802730359760L, container = -2158333802730359760L, user = true)
public class FileSpan {

	@FieldMeta(field = -2426682681737981380L)
	public String fileName;
	@FieldMeta(field = 2302916693867181183L)
	public int startLine;
	@FieldMeta(field = 2035380178145183787L)
	public int startColumn;
	@FieldMeta(field = 1197842343867573072L)
	public int endLine;
	@FieldMeta(field = -615065882621293740L)
	public int endColumn;

	@MethodMeta(method = 2623337334323367076L)
	public FileSpan(String str, int i, int i2, int i3, int i4) {
		this.fileName = str;
		this.startLine = i;
		this.startColumn = i2;
		this.endLine = i3;
		this.endColumn = i4;
	}

	@MethodMeta(method = -370486236475719312L)
	public boolean isNear(FileSpan fileSpan) {
		boolean z;
		// Throws NullPointerException when the other span's fileName is null. Only start lines are
		// compared, and end lines are ignored: starts 100 and 119 are near, while 100 and 120 are
		// not.
		if (fileSpan.fileName.equals(this.fileName)) {
			z = Math.abs(fileSpan.startLine - this.startLine) < 20;
		} else {
			z = false;
		}
		return z;
	}

	@MethodMeta(method = 4546292157964376400L)
	public boolean isSingleLine() {
		boolean z;
		if (this.startLine == this.endLine) {
			z = true;
		} else {
			z = false;
		}
		return z;
	}

	@Override
	@MethodMeta(method = -465391978751606104L)
	public boolean equals(Object obj) {
		boolean z;
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		FileSpan fileSpan = (FileSpan) obj;
		if (this.endColumn != fileSpan.endColumn) {
			return false;
		}
		if (this.endLine != fileSpan.endLine) {
			return false;
		}
		if (this.fileName == null) {
			if (fileSpan.fileName != null) {
				return false;
			}
		} else if (!this.fileName.equals(fileSpan.fileName)) {
			return false;
		}
		if (this.startColumn != fileSpan.startColumn) {
			return false;
		}
		if (this.startLine != fileSpan.startLine) {
			z = false;
		} else {
			z = true;
		}
		return z;
	}

	@Override
	@MethodMeta(method = 1402193000340210393L)
	public int hashCode() {
		// Mixes the same fields equals compares, so equal spans get equal hashes. Intermediate
		// products may overflow and wrap, which only changes the hash value.
		return ((((((((this.endColumn + 31) * 31) + this.endLine) * 31)
				+ (this.fileName == null ? 0 : this.fileName.hashCode())) * 31) + this.startColumn) * 31)
				+ this.startLine;
	}

	@MethodMeta(method = 1505431717371324927L)
	public boolean isEmpty() {
		boolean z = false;
		// Empty means zero width, with start and end at the same line and column. A single-line
		// span whose columns differ is not empty.
		if (this.startLine == this.endLine && this.startColumn == this.endColumn) {
			z = true;
		}
		return z;
	}

	@Override
	@MethodMeta(method = 2248876296674594300L)
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// A null fileName is appended as the text "null". Example output: "a.txt (3,1-3,9)".
		sb.append(this.fileName).append(" (").append(this.startLine).append(",").append(this.startColumn).append("-")
				.append(this.endLine).append(",").append(this.endColumn).append(")");
		return sb.toString();
	}
}
