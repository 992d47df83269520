/*
 * Builds a commit log query. include, exclude and addRange mark start and uninteresting commits on
 * a CommitWalker. call then applies the path and skip/max filters, falls back to HEAD when nothing
 * was included, and returns the walker itself as the Iterable. addRevision first passes
 * checkCallable, and call ends with setCallable(false).
 */
package abcd;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jgit.JGitText;

public class LogCommand extends Builder<Iterable<Arc>> {
  private CommitWalker walk;

  /**
   * Set only by include, never by exclude, and decides whether call falls back to HEAD.
   */
  private boolean startAdded;

  private int skip;

  private int maxCount;

  private final List<PathBytes> pathFilters;

  public LogCommand(Repository repo) {
    super(repo);
    this.startAdded = false;
    this.pathFilters = new ArrayList<>();
    // -1 means unset; call adds a filter only for values above -1, so 0 counts as a real limit.
    this.maxCount = -1;
    this.skip = -1;
    this.walk = new CommitWalker(repo);
  }

  public LogCommand include(AnnotationUtils start)
      throws MissingObjectException, IncorrectObjectTypeException {
    return this.addRevision(true, start);
  }

  @Override
  public Iterable<Arc> call() throws NoHeadException {
    checkCallable();
    if (pathFilters.size() > 0) {
      // Pairing the path group with ANY_DIFF lets through only commits whose trees differ under
      // those paths.
      this.walk.setTreeFilter(AndTreeFilter.combinePair(PathFilterGroup.ofPaths(pathFilters),
              TreeFilter.ANY_DIFF));
    }
    // With skip=2 and maxCount=5, both filters are ANDed on the walk.
    if (skip > -1 && maxCount > -1) {
      this.walk.setRevFilter(AndRevFilter.create(
              SkipRevFilter.create(skip), MaxCountRevFilter.create(maxCount)));
    } else if (skip > -1) {
      this.walk.setRevFilter(SkipRevFilter.create(skip));
    } else if (maxCount > -1) {
      this.walk.setRevFilter(MaxCountRevFilter.create(maxCount));
    }
    if (!startAdded) {
      try {
        ObjectId head = this.repo.resolve("HEAD");
        if (head == null) {
          throw new NoHeadException(
              (JGitText.get()).
                  noHEADExistsAndNoExplicitStartingRevisionWasSpecified);
        }
        // Going through include also sets startAdded; an IOException from resolve is wrapped
        // unchecked.
        include(head);
      } catch (IOException e) {
        throw new AppRuntimeException(
            JGitText.get().anExceptionOccurredWhileTryingToAddTheIdOfHEAD, e);
      }
    }
    setCallable(false);
    // Iterating the returned walker is what performs the walk.
    return this.walk;
  }

  public LogCommand addRange(AnnotationUtils since, AnnotationUtils until)
      throws MissingObjectException, IncorrectObjectTypeException {
    // since is excluded before until is included, giving commits reachable from until but not from
    // since.
    return exclude(since).include(until);
  }

  public LogCommand exclude(AnnotationUtils start)
      throws MissingObjectException, IncorrectObjectTypeException {
    return this.addRevision(false, start);
  }

  private LogCommand addRevision(boolean include, AnnotationUtils id)
      throws MissingObjectException, IncorrectObjectTypeException {
    checkCallable();
    try {
      if (include) {
        this.walk.markStart(this.walk.parseCommit(id));
        startAdded = true;
      } else {
        this.walk.markUninteresting(this.walk.parseCommit(id));
      }
    } catch (MissingObjectException e) {
      // Rethrown unchanged so these checked types are not wrapped by the generic IOException catch
      // below.
      throw e;
    } catch (IncorrectObjectTypeException e) {
      throw e;
    } catch (IOException ex) {
      throw new AppRuntimeException(
          MessageFormat.format(
              JGitText.get()
                  .exceptionOccurredDuringAddingOfOptionToALogCommand,
              id),
          ex);
    }
    return this;
  }
}
