package com.bravirex.ui.project;

import abcd.SolutionFactory;

import com.bravirex.engine.EngineSolution;
import com.bravirex.engine.EngineSolutionProject;
import com.bravirex.engine.service.CodeModelProvider;
import com.bravirex.ui.App;
import com.bravirex.ui.build.android.AndroidProjectBuildService;
import com.bravirex.ui.util.BuildGradle;
import com.bravirex.ui.util.BuildGradleExt;
import com.bravirex.ui.util.ClassPath;
import com.bravirex.ui.util.FilePatternMatcher;
import com.bravirex.ui.util.FileSystem;
import com.bravirex.ui.util.MavenMetadataXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the solution of a project folder from its build files, for the engine: the project and
 * the projects it references, each with its files (those matching a code model's file patterns,
 * given that model), package name, jar dependencies and output folder.
 * <ul>
 * <li>Gradle (build.gradle): the files under src; the jars of files(...) and fileTree(dir: ...),
 * the projects of project(...) (placed by the settings.gradle beside it or above it), and Maven
 * coordinates looked up in the local repositories the build files name (flatDir, or a maven url
 * that is a folder); an AAR gives its classes.jar.</li>
 * <li>Eclipse (.classpath): its src, lib and output entries, and "/name" references to the
 * projects beside it.</li>
 * <li>Android with neither: src, gen and res, the package of its manifest.</li>
 * <li>native: the jni folder, as SolutionFactory enters it.</li>
 * </ul>
 * Without build.gradle the jars in libs are entered too, as the build takes them.
 * A dependency that can't be found is reported in getProblems, not thrown.
 */
public class SolutionReader {

	private final List<String> codeModels = App.getCodeModels();
	private final TreeMap<String, List<String>> filePatterns = CodeModelProvider.getFilePatternsByModel(codeModels);
	/** Project folder to its project, the one opened first; null while it is being read. */
	private final Map<String, EngineSolutionProject> projects = new LinkedHashMap<String, EngineSolutionProject>();
	private final Map<String, String> packageNames = new HashMap<String, String>();
	private final List<String> sourceFolders = new ArrayList<String>();
	private final List<String> problems = new ArrayList<String>();
	/** The android.jar Android projects compile against, or null for none. */
	private String androidJar;

	public void setAndroidJar(String path) {
		androidJar = path;
	}

	/**
	 * The solution of the project in the folder, with the projects it references. One reader reads
	 * at a time, as the build files' readers share one cache.
	 */
	public EngineSolution read(String projectDir) {
		synchronized (SolutionReader.class) {
			if (!new File(projectDir, "build.gradle").isFile() && !new File(projectDir, ".classpath").isFile() && !AndroidProjectSupport.isAndroidProject(projectDir) && new File(projectDir, "jni").isDirectory()) {
				sourceFolders.add(projectDir + "/jni");
				return SolutionFactory.createSolution(projectDir);
			}
			readProject(projectDir, false);
			return new EngineSolution(new ArrayList<EngineSolutionProject>(projects.values()), projectDir, filePatterns, codeModels);
		}
	}

	/** The folders the Java sources of the solution's projects are in, by package. */
	public List<String> getSourceFolders() {
		return sourceFolders;
	}

	/** What could not be found: dependencies, referenced projects. */
	public List<String> getProblems() {
		return problems;
	}

	/** The variant the project is built in: its build.gradle's first product flavor, or null. */
	public static synchronized String getBuildVariant(String projectDir) {
		File gradle = new File(projectDir, "build.gradle");
		if (!gradle.isFile()) {
			return null;
		}
		BuildGradle build = new BuildGradle().getConfiguration(gradle.getPath());
		return build.productFlavorMap.isEmpty() ? null : build.productFlavorMap.firstKey();
	}

	/** Reads the project and those it references; gives its package name. */
	private String readProject(String dir, boolean isLibrary) {
		if (projects.containsKey(dir)) {
			return packageNames.get(dir);
		}
		projects.put(dir, null);
		List<String> sources = new ArrayList<String>();
		List<String> jars = new ArrayList<String>();
		List<String> references = new ArrayList<String>();
		String packageName = AndroidProjectSupport.getPackageName(dir);
		String outputPath = dir + "/bin";
		File gradle = new File(dir, "build.gradle");
		File classPath = new File(dir, ".classpath");
		if (gradle.isFile()) {
			BuildGradle build = new BuildGradle().getConfiguration(gradle.getPath());
			String applicationId = build.getFlavorApplicationId(getBuildVariant(dir));
			if (applicationId != null) {
				packageName = applicationId;
			}
			sources.add(dir + "/src");
			// The source sets (main, a flavor, test...) hold their Java in java and aidl.
			File[] sets = new File(dir, "src").listFiles();
			if (sets != null) {
				for (File set : sets) {
					for (String kind : new String[] {"java", "aidl"}) {
						if (new File(set, kind).isDirectory()) {
							sourceFolders.add(set.getPath() + "/" + kind);
						}
					}
				}
			}
			sourceFolders.add(dir + "/src");
			outputPath = dir + "/build/bin";
			readDependencies(dir, build, jars, references);
		} else if (classPath.isFile()) {
			for (ClassPath.Entry entry : new ClassPath().getConfiguration(classPath.getPath()).entries) {
				if (entry.isSrcKind()) {
					sources.add(entry.resolveFrom(dir));
					sourceFolders.add(entry.resolveFrom(dir));
				} else if (entry.isProjectRootSrc()) {
					references.add(FileSystem.getParent(dir) + entry.path);
				} else if (entry.isLibKind()) {
					addJar(entry.resolveFrom(dir), jars);
				} else if (entry.isOutputIKind()) {
					outputPath = entry.resolveFrom(dir);
				}
			}
		} else {
			for (String name : new String[] {"src", "gen"}) {
				sources.add(dir + "/" + name);
				sourceFolders.add(dir + "/" + name);
			}
		}
		if (!gradle.isFile()) {
			// The jars in libs, which the build compiles and packages with the project's classes.
			for (String jar : AndroidProjectBuildService.getLibraries(dir)) {
				addJar(jar, jars);
			}
		}
		boolean android = AndroidProjectSupport.isAndroidProject(dir);
		if (android && !gradle.isFile()) {
			sources.add(dir + "/res");
			sources.add(dir + "/AndroidManifest.xml");
		}
		packageNames.put(dir, packageName);

		List<EngineSolution.File> files = new ArrayList<EngineSolution.File>();
		for (String source : sources) {
			addFiles(new File(source), files);
		}
		if (new File(dir, "jni").isDirectory()) {
			files.add(new EngineSolution.File(dir + "/jni", "C++", null, false, false));
		}
		for (String jar : jars) {
			files.add(new EngineSolution.File(jar, getCodeModel(jar), null, true, true));
		}
		if (android && androidJar != null) {
			files.add(new EngineSolution.File(androidJar, getCodeModel(androidJar), null, true, true));
		}
		List<EngineSolution.PackageAndPath> includePaths = new ArrayList<EngineSolution.PackageAndPath>();
		List<String> referencedProjects = new ArrayList<String>();
		for (String reference : references) {
			if (!new File(reference).isDirectory()) {
				problems.add("Project " + reference + " not found");
				continue;
			}
			referencedProjects.add(reference);
			includePaths.add(new EngineSolution.PackageAndPath(readProject(reference, true), reference));
		}
		projects.put(dir, new EngineSolutionProject(FileSystem.getName(dir), dir, dir, files, includePaths, android, "", packageName, "", "1.5", false, isLibrary, false, false, outputPath, new ArrayList<String>(), referencedProjects, jars));
		return packageName;
	}

	/** Every file under the folder (or the file itself) that a code model reads; hidden ones are left out. */
	private void addFiles(File file, List<EngineSolution.File> files) {
		if (file.getName().startsWith(".")) {
			return;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				addFiles(child, files);
			}
		} else if (file.isFile()) {
			String codeModel = getCodeModel(file.getPath());
			if (codeModel != null) {
				files.add(new EngineSolution.File(file.getPath(), codeModel, null, false, false));
			}
		}
	}

	/** The name of the code model whose file patterns the file's name matches, or null. */
	private String getCodeModel(String path) {
		String name = FileSystem.getName(path);
		for (Map.Entry<String, List<String>> entry : filePatterns.entrySet()) {
			for (String pattern : entry.getValue()) {
				if (FilePatternMatcher.getInstance().matches(name, pattern)) {
					return entry.getKey();
				}
			}
		}
		return null;
	}

	/**
	 * The dependencies of the build file, with those the settings' folder's build.gradle gives all
	 * projects: jars to the list, projects to the references.
	 */
	private void readDependencies(String dir, BuildGradle build, List<String> jars, List<String> references) {
		String rootDir = new File(dir, "settings.gradle").isFile() ? dir : FileSystem.getParent(dir);
		BuildGradleExt settings = new File(rootDir, "settings.gradle").isFile() ? new BuildGradleExt().getConfiguration(rootDir + "/settings.gradle") : new BuildGradleExt();
		List<BuildGradle.Dependency> dependencies = new ArrayList<BuildGradle.Dependency>(build.dependencies);
		dependencies.addAll(build.allProjectsDependencies);
		List<String> mavenFolders = new ArrayList<String>();
		List<String> flatFolders = new ArrayList<String>();
		addRepositories(dir, build.curProjectsRepositorys, mavenFolders, flatFolders);
		addRepositories(dir, build.allProjectsRepositorys, mavenFolders, flatFolders);
		if (!rootDir.equals(dir) && new File(rootDir, "build.gradle").isFile()) {
			BuildGradle root = new BuildGradle().getConfiguration(rootDir + "/build.gradle");
			dependencies.addAll(root.allProjectsDependencies);
			dependencies.addAll(root.subProjectsDependencies);
			addRepositories(rootDir, root.allProjectsRepositorys, mavenFolders, flatFolders);
			addRepositories(rootDir, root.subProjectsRepositorys, mavenFolders, flatFolders);
		}
		for (BuildGradle.Dependency dependency : dependencies) {
			if (dependency instanceof BuildGradle.FilesDependency) {
				addJar(((BuildGradle.FilesDependency) dependency).getFilesPath(dir), jars);
			} else if (dependency instanceof BuildGradle.FileTreeDependency) {
				String tree = ((BuildGradle.FileTreeDependency) dependency).getDirPath(dir);
				File[] children = tree == null ? null : new File(tree).listFiles();
				if (children != null) {
					for (File child : children) {
						if (child.getName().endsWith(".jar")) {
							addJar(child.getPath(), jars);
						}
					}
				}
			} else if (dependency instanceof BuildGradle.ProjectDependency) {
				references.add(((BuildGradle.ProjectDependency) dependency).getProjectDependencyPath(rootDir, settings));
			} else if (dependency instanceof BuildGradle.MavenDependency) {
				BuildGradle.MavenDependency maven = (BuildGradle.MavenDependency) dependency;
				String jar = findInRepositories(dir, maven, mavenFolders, flatFolders);
				if (jar == null) {
					problems.add("Dependency " + maven.coords + " not found in the local repositories");
				} else if (!jars.contains(jar)) {
					jars.add(jar);
				}
			}
		}
	}

	/** The folders of the local repositories among those declared (a flatDir, or a maven url that is no remote address). */
	private static void addRepositories(String dir, List<BuildGradle.Repository> repositories, List<String> mavenFolders, List<String> flatFolders) {
		for (BuildGradle.Repository repository : repositories) {
			if (repository instanceof BuildGradle.FlatLocalRepository) {
				if (((BuildGradle.FlatLocalRepository) repository).flatDir != null) {
					flatFolders.add(((BuildGradle.FlatLocalRepository) repository).getFlatDir(dir));
				}
			} else if (repository instanceof BuildGradle.RemoteRepository) {
				String url = ((BuildGradle.RemoteRepository) repository).repositorieURL;
				if (url == null) {
					continue;
				}
				if (url.startsWith("file:")) {
					url = url.substring(url.startsWith("file://") ? 7 : 5);
				} else if (url.contains("://")) {
					continue;
				}
				String folder = FileSystem.getAbsolutePath(dir, url);
				if (new File(folder).isDirectory() && !mavenFolders.contains(folder)) {
					mavenFolders.add(folder);
				}
			}
		}
	}

	/** The jar of the dependency, from the first local repository that has a version of it it accepts; null when none does. */
	private String findInRepositories(String dir, BuildGradle.MavenDependency dependency, List<String> mavenFolders, List<String> flatFolders) {
		for (String folder : mavenFolders) {
			String artifactDir = folder + "/" + dependency.groupId.replace('.', '/') + "/" + dependency.artifactId;
			File metadata = new File(artifactDir, "maven-metadata.xml");
			String version;
			if (metadata.isFile()) {
				version = new MavenMetadataXml().getConfiguration(metadata.getPath()).getVersion(dependency.version);
			} else {
				ArrayList<String> versions = new ArrayList<String>();
				File[] children = new File(artifactDir).listFiles();
				if (children != null) {
					for (File child : children) {
						if (child.isDirectory()) {
							versions.add(child.getName());
						}
					}
				}
				version = MavenMetadataXml.getVersion(versions, dependency.version);
			}
			String jar = version == null ? null : getArchive(dir, artifactDir + "/" + version + "/" + dependency.artifactId + "-" + version, dependency, version);
			if (jar != null) {
				return jar;
			}
		}
		for (String folder : flatFolders) {
			ArrayList<String> versions = new ArrayList<String>();
			String[] names = new File(folder).list();
			if (names != null) {
				String prefix = dependency.artifactId + "-";
				for (String name : names) {
					if (name.startsWith(prefix) && (name.endsWith(".jar") || name.endsWith(".aar"))) {
						versions.add(name.substring(prefix.length(), name.length() - 4));
					}
				}
			}
			String version = MavenMetadataXml.getVersion(versions, dependency.version);
			String jar = version == null ? null : getArchive(dir, folder + "/" + dependency.artifactId + "-" + version, dependency, version);
			if (jar != null) {
				return jar;
			}
		}
		return null;
	}

	/**
	 * The jar at base plus ".jar", or the classes.jar of the AAR at base plus ".aar" (taken out to
	 * the project's build folder); the packaging given decides, else whichever is there.
	 */
	private String getArchive(String dir, String base, BuildGradle.MavenDependency dependency, String version) {
		String packaging = dependency.packaging.length() > 0 ? dependency.packaging : new File(base + ".jar").isFile() ? "jar" : "aar";
		File archive = new File(base + "." + packaging);
		if (!archive.isFile()) {
			return null;
		}
		if (!packaging.equals("aar")) {
			return archive.getPath();
		}
		File classes = new File(dir + "/build/intermediates/exploded-aar/" + dependency.groupId + "/" + dependency.artifactId + "/" + version + "/classes.jar");
		if (classes.isFile() && classes.lastModified() >= archive.lastModified()) {
			return classes.getPath();
		}
		try {
			ZipFile aar = new ZipFile(archive);
			try {
				ZipEntry entry = aar.getEntry("classes.jar");
				if (entry == null) {
					problems.add(archive.getPath() + " holds no classes.jar");
					return null;
				}
				classes.getParentFile().mkdirs();
				InputStream in = aar.getInputStream(entry);
				OutputStream out = new FileOutputStream(classes);
				try {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
					in.close();
				}
			} finally {
				aar.close();
			}
		} catch (IOException e) {
			classes.delete();
			problems.add(archive.getPath() + ": " + e.getMessage());
			return null;
		}
		return classes.getPath();
	}

	/** Puts the jar on the list once; a jar that isn't there is reported. */
	private void addJar(String path, List<String> jars) {
		if (path == null || !new File(path).isFile()) {
			problems.add("Library " + path + " not found");
		} else if (!jars.contains(path)) {
			jars.add(path);
		}
	}
}
