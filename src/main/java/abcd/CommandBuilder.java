package abcd;

public class CommandBuilder
  extends RepositoryBuilder<CommandBuilder, BuiltCommand>
{
  /**
   * Validates before constructing. When mustExist is set, an invalid repository raises
   * RepositoryException naming the git dir. Checked throwables pass through unchanged via
   * sneakyThrow.
   */
  @Override
  public BuiltCommand build()
  {
    try
    {
      validate();
      BuiltCommand built = new BuiltCommand(this);
      if ((isMustExist()) && (!built.getRepository().isValid())) {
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
