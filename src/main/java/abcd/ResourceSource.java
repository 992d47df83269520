package abcd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Source of file contents.
 * The contents are read from a directory on disk, from a work tree
 * iterator, or from a node provider.
 * 
 */
public abstract class ResourceSource 
{
    /**
     * Opens the content of a file.
     * @param java path of the file
     * @param oidAsStr id of the file's object
     * @return the content of the file
     */
    public abstract ByteSource open(String java, ObjectId oidAsStr);

    /**
     * The length of the file
     * @param java path of the file
     * @param oidAsStr id of the file's object
     * @return length of file
     */
    public abstract long length2(String java, ObjectId oidAsStr);
    

    /**
     * Creates a source reading the files of the given iterator; a file
     * iterator is read straight from its directory.
     * @param kf the iterator to read from
     * @return ResourceSource instance
     */
    public static ResourceSource fromArchive(WorkTreeIterator kf)
    {
    	// A file iterator is read straight from its directory; every other iterator goes through
    	// ArchiveSource.
    	if (kf instanceof FileWorkTreeIterator) {
                FileWorkTreeIterator deflate = (FileWorkTreeIterator) kf;             
    		return new FileSource(deflate.getDirectory());
    	}
    	return new ArchiveSource(kf);
    }

    /**
     * Creates a source reading the files from the given provider.
     * @param provider the object resolver
     * @return ResourceSource instance
     */
    public static ResourceSource fromProvider(NodeTraversal provider) 
    {
    	return new ProviderSource(provider);
    }

    /** Throws the given exception, also a checked one, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T 
    {
        // The cast is unchecked, so the given throwable itself propagates, checked or not; the
        // return type only lets callers write "throw".
        throw (T) thrown;
    }

    private static class FileSource extends ResourceSource 
    {
    	private final File root;

        public FileSource(File root) 
        {
            this.root = root;
        } 
 
        @Override
        public ByteSource open(String p, ObjectId id) 
        {
            try {
        	File path = new File(root, p);
                if (path.isFile())
                    return new FileResource(path);
                // A missing path or a directory fails here, rethrown without being wrapped.
                throw new FileNotFoundException(p);
            } catch (Throwable t) {
                throw ResourceSource.<RuntimeException>sneakyThrow(t);
            }
        }

        @Override
        public long length2(String p, ObjectId id) 
        {
            // File.length gives 0 for a missing file, so this does not fail where open would.
            return new File(root, p).length();
        }

        public class FileResource extends ByteSource 
        {
            private final File file;

            public FileResource(File f) 
            {
                file = f;
            }

            @Override
            public byte[] readAll() 
            {
            	// Whole-content reads always throw; contents are read through openStream.
            	throw new ByteSourceErrors();
            }

            @Override
            public int intSize() 
            {
            	// kind of plain file content
            	return 3;
            }

            @Override
            public long length() 
            {
                return file.length();
            }

            @Override
            public boolean isStreaming() 
            {
                return true;
            }

            @Override
            public SizedInputStream openStream() throws IOException 
            {
                FileInputStream in = new FileInputStream(file);

                // Size comes from the opened channel, so it matches the file as it was opened.
                final long size = in.getChannel().size();
                return new SizedInputStream.LengthInputStream(intSize(), size,
                        new BufferedInputStream(in));
            }
        }
    }

    private static class ProviderSource extends ResourceSource 
    {
        private final NodeTraversal             provider;

        public ProviderSource(NodeTraversal provider) 
        {
            this.provider = provider;
        }

        /**
         * The path is not used; content is looked up by id alone, as plain file content.
         */
        @Override
        public ByteSource open(String p, ObjectId id) 
        {
            // kind of plain file content
            try {
                return provider.getNode(id, 3);
            } catch (Throwable t) {
                throw ResourceSource.<RuntimeException>sneakyThrow(t);
            }
        }

        @Override
        public long length2(String p, ObjectId id) 
        {
            return provider.getCost(id, 3);
        }
    }

    /**
     * Pair of sources: the first one serves the old side of a change,
     * the second one the new side.
     */
    public static final class SourceSelector 
    {
        private final ResourceSource primary;
        private final ResourceSource fallback;

        public SourceSelector(ResourceSource nodeList, ResourceSource resourceSource) 
        {
            primary = nodeList;
            fallback = resourceSource;
        }

        /**
         * OLD reads from the first source with the old path and id, NEW from the second with the
         * new ones; any other side throws.
         */
        public ByteSource openFor(final FileChange.Side s, FileChange e) 
        {
            switch (s) {
                case OLD:
                    return primary.open(e.oldPath, e.oldId.toObjectId());
                case NEW:
                    return fallback.open(e.newPath, e.newId.toObjectId());
                default:
                    throw new IllegalArgumentException();
            }
        }

        public long lengthFor(final FileChange.Side s, FileChange e) 
        {
            switch (s) {
                case OLD:
                    return primary.length2(e.oldPath, e.oldId.toObjectId());
                case NEW:
                    return fallback.length2(e.newPath, e.newId.toObjectId());
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    private static class ArchiveSource extends ResourceSource 
    {
        private final WorkTreeIterator           archive;
        /**
         * Made with no traversal; it only walks the tree added in ensureOpen.
         */
        private final RevWalkReader          ctx = new RevWalkReader((NodeTraversal)null);
        private WorkTreeIterator                 entry;
        private String                    entryName;

        public ArchiveSource(WorkTreeIterator tree)
        {
        	this.archive = tree;
        }

        /**
         * Searches only when the path differs from the last one, so repeated calls for one path
         * reuse the entry already found.
         */
        private void ensureOpen(String p) 
        {
            try {
            if (!p.equals(entryName)) 
            {
                // Rewound so each search starts from the first entry of the archive.
                archive.rewind();

                ctx.reset();         
		ctx.addNode(archive);
		ctx.setFilter(PathBytes.create(p));

                entryName = null;
                if (!ctx.next())
                    throw new FileNotFoundException(p);

		entry = ctx.getNode(0, WorkTreeIterator.class);
                if (entry == null)
                    throw new FileNotFoundException(p);
                entryName = p;
            }
            } catch (Throwable t) {
                throw ResourceSource.<RuntimeException>sneakyThrow(t);
            }
        }

        @Override
        public ByteSource open(String p, ObjectId id) 
        {
            ensureOpen(p);
            // The iterator is shared, so the resource seeks its own path again at each call.
            return new ArchiveResource(p);
        }

        @Override
        public long length2(String p, ObjectId id) 
        {
            ensureOpen(p);
            return entry.getEntryLength();
        }

        public class ArchiveResource extends ByteSource {
            private final String path;

            ArchiveResource(String path)
            {
                this.path = path;
            }

            @Override
            public byte[] readAll() 
            {
                throw new ByteSourceErrors();
            }

            @Override
            public int intSize() 
            {
            	ensureOpen(path);
            	return entry.getEntryMode().getObjectType();
            }

            @Override
            public long length() 
            {
            	ensureOpen(path);
            	return entry.getEntryLength();
            }

            @Override
            public boolean isStreaming() 
            {
                return true;
            }

            @Override
            public SizedInputStream openStream() 
            {
                ensureOpen(path);
                InputStream in = entry.openEntryStream();
                BufferedInputStream buffered = new BufferedInputStream(in);
                return new SizedInputStream.LengthInputStream(intSize(), length(),
                		buffered);
            }
        }
    }
}
