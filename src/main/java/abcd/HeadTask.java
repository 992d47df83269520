package abcd;

/**
 * Command to lookup a head for a given repository.
 *  
 */
public class HeadTask extends Builder<HeadInfo>  {

	private WorkTreeIterator store;

	/**
	 * @param repository the repository to read
	 */
	public HeadTask(final Repository repository) {
		super(repository);
	}

        /** {@inheritDoc} */
	@Override
	public HeadInfo call() throws java.io.IOException {
		// Created on the first call only; later calls on this task reuse the same iterator.
		if (store == null) {
			store = new FileWorkTreeIterator(this.repo);
		}
		final ReferenceScanner refScanner = new ReferenceScanner(this.repo, "HEAD", store);
		refScanner.scanDefault();
		return new HeadInfo(refScanner);

	}
}
