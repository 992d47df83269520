package abcd;

import java.io.Serializable;

import org.eclipse.jgit.JGitText;

/**
 * A log file entry parser
 */
public class ReflogEntry implements Serializable
{
	private ObjectId oldId;

	private ObjectId newId;

	private PersonIdent ident;

	private String comment;

	/**
	 * Create a new reflog entry
	 *
	 * @param rawLog
	 *            a raw (not yet parsed) log file line
	 * @param offset
	 *            the offset from which to start parsing
	 */
	public ReflogEntry(byte[] rawLog, int offset)
	{
		// The expected layout is: old id (40 hex digits), one space, new id, one space, ident,
		// then an optional tab and comment. A missing separator throws IllegalArgumentException. A
		// line that is too short fails with an index error on the separator check.
		oldId = ObjectId.fromString(rawLog, offset);
		// skip the 40 hex digits of the object id
		offset += 40;
		if (rawLog[offset++] != ' ')
			throw new IllegalArgumentException(
					JGitText.get().rawLogMessageDoesNotParseAsLogEntry);
		newId = ObjectId.fromString(rawLog, offset);
		offset += 40;
		if (rawLog[offset++] != ' ')
			throw new IllegalArgumentException(
					JGitText.get().rawLogMessageDoesNotParseAsLogEntry);
		ident = BinaryUtils.parsePersonIdent(rawLog, offset);
		// An offset at or past the end means there is no comment text. The comment becomes empty
		// rather than null.
		offset = BinaryUtils.indexOf(rawLog, offset, '\t');
		if (offset >= rawLog.length) {
			comment = ""; //$NON-NLS-1$
			return;
		}

		// One is taken off the line end so the last byte of the line is dropped. If that leaves no
		// bytes, the comment is empty.
		final int end = BinaryUtils.lineEnd(rawLog, offset) - 1;
		if (end < offset)
			comment = ""; //$NON-NLS-1$
		else
			comment = BinaryUtils.decodeString(rawLog, offset, end);
	}

	/**
	 * Get the new ID listed in this reflog entry
	 *
	 * @return new object id
	 */
	public ObjectId getNewId()
	{
		return newId;
	}

	/**
	 * Get the identity of the user making the change
	 *
	 * @return the user's identity, at the time the change was made
	 */
	public PersonIdent getIdent()
	{
		return ident;
	}

	/**
	 * Get the text describing the change
	 *
	 * @return the comment describing the change
	 */
	public String getComment()
	{
		return comment;
	}

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		StringBuilder r = new StringBuilder();
		r.append("Entry["); //$NON-NLS-1$
		// The constructor either sets both ids or throws, so these are never null here.
		r.append(oldId.name());
		r.append(", "); //$NON-NLS-1$
		r.append(newId.name());
		r.append(", "); //$NON-NLS-1$
		r.append(getIdent());
		r.append(", "); //$NON-NLS-1$
		r.append(getComment());
		r.append("]"); //$NON-NLS-1$
		return r.toString();
	}
}
