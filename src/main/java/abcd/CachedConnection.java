package abcd;

import org.eclipse.jgit.JGitText;

/**
 * Connection implementation that reuses a cached session.
 *
 */
public abstract class CachedConnection extends Emitter {
	private SessionFactory factory = SessionFactory.getInstance();

	private SshSession session;

	/**
	 * Create a new connection.
	 *
	 */
	public CachedConnection(Repository repo,
			ConnectionSettings settings) {
		super(repo, settings);
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Hands the cached session back to the factory and forgets it.
	 */
	@Override
	public void release() {
		// Calling release again, or with no session, does nothing.
		if (session != null)
			try {
				factory.releaseSession(session);
			} finally {
				// Cleared even if releasing fails, so the next getSession asks the factory for a
				// fresh session.
				session = null;
			}
	}

	/**
	 * Override the default {@link SessionFactory} with a different one.
	 *
	 */
	public void setFactory(SessionFactory factory) {
		if (factory != null) {
			// Refused once a session exists, since that session would later be released to a
			// factory that did not create it.
			if (session != null)
				throw new IllegalStateException(JGitText.get()
						.anSSHSessionHasBeenAlreadyCreated);
			this.factory = factory;
		} else {
			throw new NullPointerException(JGitText.get()
					.theFactoryMustNotBeNull);
		}
	}

	/**
	 * Lookup and possibly create a session.
	 *
	 */
	public SshSession getSession() throws CommitException {
		if (session != null)
			return session;

		final int kb;
		// Non-positive timeouts pass 0; others are scaled by 1000, e.g. 5 becomes 5000.
		if (getTimeout() > 0)
			kb = getTimeout() * 1000;
		else
			kb = 0;

		session = factory.getSession(settings, getCredentials(), repository.getFileSystem(), kb);
		return session;
	}
}
