/*
 * Decides for each commit whether it changed the paths selected by a tree filter, by comparing its
 * tree with each parent's tree in one RevWalkReader. For a single parent whose leading differences
 * are additions under a FollowPathFilter, rewriteEntries runs rename detection and may swap in a
 * filter for the old path, so earlier commits are matched under that name. Commits that are left
 * out get bit 8 set in their flags, and merges may have their parent lists narrowed.
 */
package abcd;

import java.util.Iterator;
import java.util.List;

/**
 * A {@link RevFilter} that decides whether a commit changes the filtered
 * trees, following renames and copies when a {@link FollowPathFilter} is used.
 */
public class RenameCopyWalker extends RevFilter {

	private final Repository repo;

	private final RevWalkReader walk;

	/**
	 * Create a rename/copy walker.
	 *
	 * @param clone
	 *            the walker whose repository and reader are used.
	 * @param treeFilter
	 *            the filter applied to the compared trees.
	 */
	public RenameCopyWalker(CommitWalker clone, TreeFilter treeFilter) {
		this.repo = clone.repository;
		// The reader is reused for every commit; only its trees, and after a rename its filter,
		// change.
		this.walk = new RevWalkReader(clone.cursor);
		this.walk.setFilter(treeFilter);
		this.walk.setRecursive(treeFilter.shouldBeRecursive());
	}

	private static boolean isRenameOrCopy(FileChange diff) {
		return diff.getChangeType() == FileChange.ChangeType.RENAME
				|| diff.getChangeType() == FileChange.ChangeType.COPY;
	}

	private void rewriteEntries(ObjectId[] objectIds) throws java.io.IOException {
		// include() calls this only after checking that the filter is a FollowPathFilter.
		FollowPathFilter oldFilter = (FollowPathFilter) walk.getFilter();
		FollowPathFilter newFilter = oldFilter;

		// The filter is widened to ALL so that rename detection sees every change between the
		// trees; the filter is replaced again at the end.
		walk.setFilter(TreeFilter.ALL);
		walk.setTrees(objectIds);
		List<FileChange> entries = FileChange.scan(walk);
		RenameFinder detector = new RenameFinder(repo);
		detector.addAll(entries);
		List<FileChange> tangle = detector.compute();
		Iterator<FileChange> iter = tangle.iterator();
		while (iter.hasNext()) {
			FileChange entry = iter.next();
			// Only the first rename or copy whose new path is the followed path is used; if none
			// matches, the old filter is put back.
			if (isRenameOrCopy(entry) && entry.getNewPath().equals(
					oldFilter.getPath())) {
				newFilter = FollowPathFilter.create(entry.getOldPath());

				// carry the listener of the old filter over to the new one
				RenameListener ap = oldFilter.getRenameListener();
				if (ap != null) {
					ap.renamed(entry);
					newFilter.setRenameListener(ap);
				}
				break;
			}
		}

		walk.setFilter(newFilter);
	}

	@Override
	public boolean include(CommitWalker walker, Arc candidate) throws java.io.IOException {
		final Arc[] parents = candidate.parents;
		final int repoTreeIdx = parents.length;
		final RevWalkReader tw = this.walk;

		// Parent trees take indexes 0 to n-1, and the commit's own tree takes index n.
		final ObjectId[] trees = new ObjectId[repoTreeIdx + 1];
		for (int i = 0; i < repoTreeIdx; i++) {
			final Arc p = candidate.parents[i];
			// Parents without bit 1 set are parsed first so that getTree has data.
			if ((p.flags & 1) == 0) {
				p.parse(walker);
			}
			trees[i] = p.getTree();
		}
		trees[repoTreeIdx] = candidate.getTree();
		tw.setTrees(trees);

		if (repoTreeIdx == 1) {
			int diffCnt = 0;
			int addCnt = 0;
			// count leading additions; stop at the first other difference
			while (tw.next()) {
				diffCnt++;
				if (tw.getRawMode(0) == 0 && tw.getRawMode(1) != 0) {
					addCnt++;
				} else {
					break;
				}
			}
			if (diffCnt == 0) {
				candidate.flags |= 8;
				return false;
			}
			// Rename detection runs only when the walk started with at least one addition.
			if (addCnt > 0 && tw.getFilter() instanceof FollowPathFilter) {
				rewriteEntries(trees);
			}
			return true;
		}

		if (repoTreeIdx == 0) {
			if (tw.next()) {
				return true;
			}
			candidate.flags |= 8;
			return false;
		}

		final int[] changeCnt = new int[repoTreeIdx];

		final int[] addCnt = new int[repoTreeIdx];

		// With two parents, an entry that differs from parent 0 only by id raises changeCnt[0],
		// and a path missing from parent 1 raises both changeCnt[1] and addCnt[1].
		while (tw.next()) {
			final int cmd = tw.getRawMode(repoTreeIdx);
			for (int i = 0; i < repoTreeIdx; i++) {
				final int pmode = tw.getRawMode(i);
				if (cmd != pmode || !tw.idEqual(i, repoTreeIdx)) {
					changeCnt[i]++;
					if (pmode == 0 && cmd != 0) {
						addCnt[i]++;
					}
				}
			}
		}

		boolean parentsDiffer = false;
		boolean parentIsIdentical = false;
		for (int i = 0; i < repoTreeIdx; i++) {
			if (changeCnt[i] == 0) {
				final Arc p = parents[i];
				// A matching parent with bit 4 clear becomes the only parent and the commit is
				// skipped; the first such parent in order wins.
				if ((p.flags & 4) == 0) {
					candidate.flags |= 8;
					candidate.parents = new Arc[] { p };
					return false;
				}
				parentIsIdentical = true;
			} else {
				if (changeCnt[i] == addCnt[i]) {
					// A parent that differs only by additions has its own parents cut off.
					parents[i].parents = Arc.NO_PARENTS;
				}
				parentsDiffer = true;
			}
		}

		// Included only when some parent differs and no parent matched exactly.
		if (parentsDiffer && !parentIsIdentical) {
			return true;
		}

		candidate.flags |= 8;
		return false;
	}

	@Override
	public boolean requiresBody() {
		// Only trees are compared, so commit bodies are not needed.
		return false;
	}

	@Override
	public RevFilter clone() {
		throw new UnsupportedOperationException();
	}
}
