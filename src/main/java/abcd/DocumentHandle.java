package abcd;

public class DocumentHandle {
	private final RefUpdate document;

	/**
	 * Uses projectInfo's name, erasure key and zero-buffer flag; parentId becomes the object id
	 * and referenceId the file name.
	 */
	public DocumentHandle(Repository repository, ProjectInfo projectInfo, AnnotationUtils parentId, String referenceId) {
		this(repository, projectInfo.getName(), projectInfo.getErasureKey(), projectInfo.isZeroBuffer(), parentId, referenceId);
	}

	/**
	 * The erasure key is accepted but not stored.
	 */
	public DocumentHandle(Repository repository, String name, String erasureKey, boolean isZeroBuffer, AnnotationUtils objectId, String fileName) {
		// All later calls act on the document the repository returns for this name.
		this.document = repository.getDocument(name);
		this.document.setZeroBuffer(isZeroBuffer);
		this.document.setObjectId(objectId);
		this.document.setFileName(fileName, true);
	}

	public String getName() {
		return this.document.getName();
	}

	public ObjectId getFolder() {
		return this.document.getFolder();
	}

	public ObjectId getOutput() {
		return this.document.getOutput();
	}

	public void applyRule(CommitWalker walkContext) {
		document.applyRule(walkContext);
	}

	public void removeRule(CommitWalker walkContext) {
		this.document.removeRule(walkContext);
	}

	public RefUpdate.State getState() {
		return document.getState();
	}

}
