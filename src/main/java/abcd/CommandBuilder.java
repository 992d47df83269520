/*
 * Builds a Repository from this builder's settings after validate(), and rethrows any failure,
 * checked ones included, as it is without wrapping.
 */
package abcd;

public class CommandBuilder
  extends RepositoryBuilder<CommandBuilder, Repository>
{
  @Override
  public Repository build()
  {
    try
    {
      validate();
      Repository built = new Repository(this);
      // With must-exist set, a missing object database raises RepositoryException naming the git
      // dir.
      if ((isMustExist()) && (!built.getObjectDatabase().exists())) {
        throw new RepositoryException(getGitDir());
      }
      return built;
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
