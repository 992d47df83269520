/*
 * Walks a repository's tree to visit its submodules and answers questions about the current one
 * from the repository config and the .gitmodules file. open() adds a tree node to the walker; each
 * next() advances to the next gitlink entry and sets path, which the config getters use as the
 * subsection, so they need a successful next() first. .gitmodules is read lazily on first use and
 * kept. Static helpers resolve relative URLs against the parent remote and open submodule
 * repositories, returning null where none can be opened.
 */
package abcd;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import org.eclipse.jgit.JGitText;

public class Submodule
{
  private final Repository repo;
  private FileRef gitModules;
  private final RevWalkReader walker;
  private String path;
  private RefBase config;
  
  public Submodule(Repository repository)
  {
    this.repo = repository;
    this.config = repository.getConfig();
    this.walker = new RevWalkReader(repository);
    this.walker.setRecursive(true);
  }
  
  public static String resolveUrl(Repository repository, String url)
  {
    try
    {
      // Only URLs starting with ./ or ../ are relative; anything else is returned unchanged.
      if (!url.startsWith("./") && !url.startsWith("../")) {
        return url;
      }
      String remoteName = null;
      Property head = repository.getRef("HEAD");
      if (head != null)
      {
        Property branch = head;
        if (head.isSymbolic()) {
          branch = head.getTarget();
        }
        // A symbolic HEAD is followed to its branch, whose remote setting picks the remote; when
        // none is configured, origin is used.
        remoteName = repository.getConfig().getString("branch", Repository.shortenRefName(branch.getName()), "remote");
      }
      if (remoteName == null) {
        remoteName = "origin";
      }
      String parentUrl = repository.getConfig().getString("remote", remoteName, "url");
      if (parentUrl == null)
      {
        // Without a remote URL the parent is the work tree path, with backslashes turned into
        // slashes where the file separator is a backslash.
        parentUrl = repository.getWorkTree().getAbsolutePath();
        if ('\\' == File.separatorChar) {
          parentUrl = parentUrl.replace('\\', '/');
        }
      }
      // A trailing slash is dropped so that each ../ removes one whole segment.
      if (parentUrl.charAt(parentUrl.length() - 1) == '/') {
        parentUrl = parentUrl.substring(0, parentUrl.length() - 1);
      }
      char separator = '/';
      while (url.length() > 0)
      {
        if (url.startsWith("./"))
        {
          url = url.substring(2);
          continue;
        }
        if (!url.startsWith("../")) {
          break;
        }
        // Each ../ drops the last segment after '/', or after ':' when no '/' sits past the first
        // character; e.g. parent host:app with ../lib.git cuts at ':' and yields host:lib.git.
        int index = parentUrl.lastIndexOf('/');
        if (index < 1)
        {
          index = parentUrl.lastIndexOf(':');
          separator = ':';
        }
        // Nothing left to drop throws IOException, which the catch passes on unwrapped.
        if (index < 1) {
          throw new IOException(MessageFormat.format(JGitText.get().submoduleParentRemoteUrlInvalid, parentUrl));
        }
        parentUrl = parentUrl.substring(0, index);
        url = url.substring(3);
      }
      StringBuilder builder = new StringBuilder(String.valueOf(parentUrl));
      builder.append(separator);
      builder.append(url);
      return builder.toString();
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  public static Repository openRepo(File directory, String name)
  {
    // Returns null when name is not a directory under directory.
    if (!new File(directory, name).isDirectory()) {
      return null;
    }
    File gitDir = new File(directory, name);
    try
    {
      // lets the compiler accept the catch clause below
      if (false) {
        throw (RepositoryException) null;
      }
      CommandBuilder builder = new CommandBuilder();
      builder.setMustExist(true);
      builder.setFS(FileSystem.DETECTED);
      // Uses the .git subdirectory when present, otherwise the directory itself as the git dir.
      builder.setGitDir(new File(gitDir, ".git").isDirectory() ? new File(gitDir, ".git") : gitDir);
      // Must-exist makes build() throw RepositoryException for a missing object database, which
      // becomes null here.
      return builder.build();
    }
    catch (RepositoryException e)
    {
      return null;
    }
  }
  
  private void loadGitModules()
  {
    // Loaded once; later calls reuse the same loaded FileRef.
    if (this.gitModules == null)
    {
      File file = new File(this.repo.getWorkTree(), ".gitmodules");
      FileSystem fileSystem = this.repo.getFileSystem();
      FileRef fileRef = new FileRef(file, fileSystem);
      fileRef.load();
      this.gitModules = fileRef;
    }
  }
  
  public static Repository openSubmodule(Repository repository, String name)
  {
    return openRepo(repository.getWorkTree(), name);
  }
  
  public static Submodule open(Repository repository)
  {
    Submodule submodule = new Submodule(repository);
    submodule.setTreeFilter(new TreeNode(repository.getBufferOwner()));
    return submodule;
  }
  
  public static File submoduleDir(Repository repository, String name)
  {
    return new File(repository.getWorkTree(), name);
  }
  
  public String getUpdate()
  {
    return this.config.getString("submodule", this.path, "update");
  }
  
  public Repository getRepository()
  {
    return openSubmodule(this.repo, this.path);
  }
  
  public String getUrl()
  {
    return this.config.getString("submodule", this.path, "url");
  }
  
  public File getDirectory()
  {
    return submoduleDir(this.repo, this.path);
  }
  
  public String getModulesUrl()
  {
    loadGitModules();
    return this.gitModules.getString("submodule", this.path, "url");
  }
  
  public boolean next() throws java.io.IOException
  {
    while (this.walker.next()) {
      // Submodules are the gitlink entries.
      if (ObjectTypes.GITLINK == this.walker.getObjectType(0))
      {
        this.path = this.walker.getPath();
        return true;
      }
    }
    // At the end path becomes null, so the path-based getters have no current submodule until
    // next() returns true again.
    this.path = null;
    return false;
  }
  
  public String getModulesUpdate()
  {
    loadGitModules();
    return this.gitModules.getString("submodule", this.path, "update");
  }
  
  public Submodule setFilter(TreeFilter filter)
  {
    this.walker.setFilter(filter);
    return this;
  }
  
  public ObjectId getTree()
  {
    // Reads the current entry's object id from the walker's first tree.
    return this.walker.getObjectId(0);
  }
  
  public Submodule setTreeFilter(TreeNodeBase tree)
  {
    this.walker.addNode(tree);
    return this;
  }
  
  public String getResolvedUrl()
  {
    String url = getModulesUrl();
    // A submodule without a url in .gitmodules yields null instead of a resolved URL.
    if (url != null) {
      return resolveUrl(this.repo, url);
    }
    return null;
  }
  
  public String getPath()
  {
    return this.path;
  }
  
  public String getModulesPath()
  {
    loadGitModules();
    return this.gitModules.getString("submodule", this.path, "path");
  }
  
  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
