/*
 * Exception whose message lists missing prerequisite commits: a translated header, then one
 * indented line per map entry.
 */
package abcd;

import java.util.Map;

import org.eclipse.jgit.JGitText;

public class MissingPrerequisiteException extends CommitException {
  public MissingPrerequisiteException(ConnectionSettings settings,
                                      Map<ObjectId, String> prereqs) {
    super(settings, buildMessage(prereqs));
  }

  private static String buildMessage(Map<ObjectId, String> prereqs) {
    StringBuilder msg = new StringBuilder();

    msg.append(JGitText.get().missingPrerequisiteCommits);

    for (Map.Entry<ObjectId, String> e : prereqs.entrySet()) {
      msg.append("\n  ");
      msg.append(e.getKey().name());
      // Each line holds the object id's name, followed by its description only when that is
      // non-null.
      if (e.getValue() != null) {
        msg.append(" ");
        msg.append(e.getValue());
      }
    }

    return msg.toString();
  }
}
