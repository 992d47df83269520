/*
 * Reads a Gradle build script with the Groovy ANTLR parser, walks its statement tree and gathers
 * Android settings, product flavors, signing configs, dependencies and repositories into public
 * fields. It can also insert new lines back into the script text. The private constructor parses
 * the script and calls visitNode on each top-level statement. visitNode builds a dotted block path
 * such as android.defaultConfig.minSdkVersion and hands it to the set, add and handle helpers,
 * which read values through small null-tolerant AST accessors. Block lines recorded during the
 * walk are later used by the add methods, which rewrite the whole script through insertIntoConfig.
 */
package com.bravirex.ui.util;

import abcd.ClassMeta;
import abcd.ContainerRef;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import com.bravirex.common.AppLog;

import groovyjarjarantlr.collections.AST;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.codehaus.groovy.antlr.SourceBuffer;
import org.codehaus.groovy.antlr.UnicodeEscapingReader;
import org.codehaus.groovy.antlr.parser.GroovyLexer;
import org.codehaus.groovy.antlr.parser.GroovyRecognizer;

/**
 * Every method body follows one pattern: an optional Tracer enter call, the work, then a catch
 * that optionally reports to Tracer and rethrows the same Throwable. Tracing therefore never
 * changes a result or swallows an error.
 */
@ClassMeta(
		 clazz=1286736540757565680L
		,container=1286736540757565680L
		,user=true)
public class BuildGradle extends Configuration<BuildGradle> {

	/**
	 * Gates the Tracer error reports in this class's catch blocks; the rethrow happens whether or
	 * not it is set.
	 */
	@ErrorFlag
	private static boolean traceErrors;
	/**
	 * Gates the Tracer enter calls made at the start of each method in this class.
	 */
	@TraceFlag
	private static boolean traceCalls;

	static {
		// Runs once at class load, so registration happens before any constructor or method of
		// BuildGradle runs.
		Tracer.registerClass( BuildGradle.class );
	}

	/* Android */

	@FieldMeta(
			field=4991359737912521752L)
	public int curAndroidNodeLine;

	/* Android.productFlavors */

	@FieldMeta(
			field=-1032184679770151044L)
	public int curFlavorsNodeLine;

	/**
	 * Holds the values read from defaultConfig blocks; the per-flavor getters fall back to it for
	 * any property that a flavor leaves null.
	 */
	@FieldMeta(
			field=2110230604058104672L)
	public ProductFlavor defaultConfigProductFlavor;

	/**
	 * An inner, non-static class, so each instance is tied to the BuildGradle that created it.
	 * Every property holds the raw token text read from the script and starts as null, which the
	 * getters treat as not set.
	 */
	@ClassMeta(
			clazz=5106420208944380596L
			,container=5106420208944380596L
			,user=true)
	public class ProductFlavor {

		@ErrorFlag
		private static boolean traceErrors;
		@TraceFlag
		private static boolean traceCalls;

		static {
			Tracer.registerClass( ProductFlavor.class );
		}

		/**
		 * Filled from both minSdkVersion and minSdkVersion.apiLevel statements, so either script
		 * form lands here.
		 */
		@FieldMeta(
				field=2189010511984245557L)
		public String minSdkVersion;

		@FieldMeta(
				field=-5622907696766889512L)
		public String targetSdkVersion;

		@FieldMeta(
				field=-584266397020576544L)
		public String versionCode;

		@FieldMeta(
				field=-561854318274964008L)
		public String versionName;

		/**
		 * Filled from both applicationId and packageName statements; whichever comes later in walk
		 * order wins.
		 */
		@FieldMeta(
				field=4194498103001994620L)
		public String applicationId;

		/**
		 * Kept as text; isMultiDexEnabled counts only the exact string "true" as enabled.
		 */
		@FieldMeta(
				field=3326235458119332024L)
		public String multiDexEnabled;

		/**
		 * Assigns nothing, so every property stays null until setFlavorProperty sets it.
		 */
		@MethodMeta(
				method=255499988501238523L)
		public ProductFlavor() {
			try {
				// BuildGradle.this, the enclosing instance that owns this flavor, is passed as the
				// traced argument.
				if ( traceCalls ) Tracer.enterOneArg( -1617378437766414001L, null, BuildGradle.this );
			} catch ( Throwable error ) {
				if ( traceErrors ) Tracer.errorOneArg( error, -1617378437766414001L, null, BuildGradle.this );
				throw error;
			}
		}
	}

	/**
	 * Keyed by flavor name and ordered by name because it is a TreeMap; handleProductFlavor
	 * creates entries the first time a name is seen.
	 */
	@FieldMeta(
			field=-79182995759738220L)
	public SortedMap<String, ProductFlavor> productFlavorMap;

	/* Android.signingConfigs */

	@FieldMeta(
			field=2795742233006500379L)
	public Map<String, SigningConfig> signingConfigMap;

	/**
	 * handleSigningConfig builds one for each name under signingConfigs, and setSigningProperty
	 * fills it one property at a time.
	 */
	@ClassMeta(
			clazz=1619696761456734831L
			,container=1619696761456734831L
			,user=true)
	public class SigningConfig {

		/**
		 * The same object as BuildGradle.this, kept as a field so getStoreFilePath can reach
		 * configurationPath.
		 */
		@FieldMeta(field=2426966447791751808L)
		@ContainerRef
		final BuildGradle buildGradle;

		/**
		 * The path text as written inside file(...) in the script; getStoreFilePath resolves it.
		 */
		@FieldMeta(
				field=3572955734396288019L)
		public String storeFilePath;

		/**
		 * Starts as "", like the other string fields here, but setSigningProperty can replace it
		 * with null when getValueText finds no value node it reads.
		 */
		@FieldMeta(
				field=-959449003502502457L)
		public String keyAlias;

		@FieldMeta(
				field=1347690485466222464L)
		public String keyPassword;

		@FieldMeta(
				field=4821753889686923280L)
		public String storePassword;
		@ErrorFlag
		private static boolean traceErrors;
		@TraceFlag
		private static boolean traceCalls;

		static {
			Tracer.registerClass( SigningConfig.class );
		}

		@MethodMeta(
				method=-63988307109927552L)
		public SigningConfig() {
			try {
				if ( traceCalls ) Tracer.enterOneArg( -2047864970191742275L, null, BuildGradle.this );
				// Being final, this field must be assigned exactly once on the normal path, before
				// the defaults below.
				buildGradle = BuildGradle.this;
				// Empty strings rather than null, so a config whose entries are missing still
				// gives non-null values until a property statement overrides them.
				this.storeFilePath = "";
				this.keyAlias = "";
				this.keyPassword = "";
				this.storePassword = "";
				return;
			} catch ( Throwable error ) {
				if ( traceErrors ) Tracer.errorOneArg( error, -2047864970191742275L, null, BuildGradle.this );
				throw error;
			}
		}

		@MethodMeta(
				method=2757298902406771648L)
		public String getStoreFilePath() {
			try {
				if ( traceCalls ) Tracer.enterNoArgs( 2248348190133264L, this );
				// Passes the parent path of the owning script's configurationPath, together with
				// storeFilePath, to FileSystem.getAbsolutePath.
				return FileSystem.getAbsolutePath( FileSystem.getParent( this.buildGradle.configurationPath ), this.storeFilePath );
			} catch ( Throwable error1 ) {
				if ( traceErrors ) Tracer.errorNoArgs( error1, 2248348190133264L, this );
				throw error1;
			}
		}
	}
	/* dependencies */

	@FieldMeta(
			field=-666742376267472363L)
	public List<Dependency> allProjectsDependencies;

	/**
	 * Filled from top-level repositories blocks; the subProjects and allProjects lists come from
	 * the same statements nested under subprojects and allprojects.
	 */
	@FieldMeta(
			field=-546480544318341633L)
	public List<Repository> curProjectsRepositorys;

	@FieldMeta(
			field=647339687738883360L)
	public List<Repository> allProjectsRepositorys;

	/**
	 * Holds the top-level dependencies entries in script order, one Dependency per statement, with
	 * UnknownDependency for forms that are not recognized.
	 */
	@FieldMeta(
			field=3543642495247814088L)
	public List<Dependency> dependencies;

	@FieldMeta(
			field=-545848074732442272L)
	public List<Dependency> subProjectsDependencies;

	/**
	 * The line after which addDependencyLine inserts. It stays -1 until a top-level dependencies
	 * block is seen, and while it is -1 a new block is appended instead.
	 */
	@FieldMeta(
			field=-288505322156643480L)
	public int curDependenciesNodeLine;

	@FieldMeta(
			field=848416149759892253L)
	public List<Repository> subProjectsRepositorys;

	/**
	 * Set by a wearApp project statement and added to no dependency list; a later wearApp
	 * statement replaces it, and it stays null when there is none.
	 */
	@FieldMeta(
			field=-3540990467969256368L)
	public ProjectDependency wearAppProject;

	/**
	 * Creates an empty instance without reading any script; calling makeConfiguration on it
	 * creates instances parsed from a path.
	 */
	@MethodMeta(
			method=-1227019157847557340L)
	public BuildGradle() {
		try {
			if ( traceCalls ) Tracer.enterNoArgs( 4295612260233985280L, null );
			this.defaultConfigProductFlavor = new ProductFlavor();
			// -1 marks the android block as not found; addProductFlavor then appends a new android
			// block at the end.
			this.curAndroidNodeLine = -1;
			// -1 until a productFlavors block is seen; addProductFlavor checks it to choose
			// between adding to that block and writing a new one.
			this.curFlavorsNodeLine = -1;
			this.productFlavorMap = new TreeMap<>();
			this.curProjectsRepositorys = new ArrayList<>();
			this.allProjectsRepositorys = new ArrayList<>();
			this.subProjectsRepositorys = new ArrayList<>();
			this.curDependenciesNodeLine = -1;
			this.dependencies = new ArrayList<>();
			this.subProjectsDependencies = new ArrayList<>();
			this.allProjectsDependencies = new ArrayList<>();
			this.signingConfigMap = new HashMap<>();
		} catch ( Throwable error2 ) {
			if ( traceErrors ) Tracer.errorNoArgs( error2, 4295612260233985280L, null );
			throw error2;
		}
	}

	/**
	 * Tests whether prefixBlockName lies strictly inside blockName by requiring blockName plus a
	 * dot as its prefix. "android.defaultConfig.versionCode" matches "android.defaultConfig",
	 * while "android.defaultConfig" itself and "android.defaultConfigs.x" do not.
	 */
	@MethodMeta(
			method=619002590164349040L)
	private boolean hasBlockPrefix(String prefixBlockName, String blockName) {
		try {
			if ( traceCalls ) Tracer.enterTwoArgs( 360695396428775855L, this, prefixBlockName, blockName );
			StringBuilder buf = new StringBuilder();
			buf.append( blockName );
			buf.append( "." );
			return prefixBlockName.startsWith( buf.toString() );
		} catch ( Throwable error3 ) {
			if ( traceErrors ) Tracer.errorTwoArgs( error3, 360695396428775855L, this, prefixBlockName, blockName );
			throw error3;
		}
	}

	/**
	 * Parses the script at configPath and fills the fields through visitNode. Any exception from
	 * opening, lexing, parsing or walking is printed and swallowed, so the result keeps whatever
	 * was gathered before the failure, down to the empty defaults.
	 */
	@MethodMeta(
			method=-100839688189588600L)
	private BuildGradle(String configPath) {
		try {
			if ( traceCalls ) Tracer.enterOneArg( -2071928834764619200L, null, configPath );
			this.defaultConfigProductFlavor = new ProductFlavor();
			this.curAndroidNodeLine = -1;
			this.curFlavorsNodeLine = -1;
			this.productFlavorMap = new TreeMap<>();
			this.curProjectsRepositorys = new ArrayList<>();
			this.allProjectsRepositorys = new ArrayList<>();
			this.subProjectsRepositorys = new ArrayList<>();
			this.curDependenciesNodeLine = -1;
			this.dependencies = new ArrayList<>();
			this.subProjectsDependencies = new ArrayList<>();
			this.allProjectsDependencies = new ArrayList<>();
			this.signingConfigMap = new HashMap<>();
			// try-with-resources closes the reader even when the lexer or parser throws.
			try (Reader r = new FileReader(configPath)) {
				SourceBuffer sourceBuffer = new SourceBuffer();
				// The lexer reads through UnicodeEscapingReader, which shares one SourceBuffer
				// with the parser. setLexer links the reader back to the lexer, and it must run
				// before parsing starts.
				UnicodeEscapingReader escapingReader = new UnicodeEscapingReader(r, sourceBuffer);
				GroovyLexer lexer = new GroovyLexer(escapingReader);
				escapingReader.setLexer(lexer);
				GroovyRecognizer parser = GroovyRecognizer.make(lexer);
				parser.setSourceBuffer(sourceBuffer);
				// Parses the whole script into an AST; a syntax error throws and is caught below.
				parser.compilationUnit();
				r.close();
				// Top-level statements are siblings, so each one is visited with an empty prefix;
				// nested blocks are reached by visitNode's own recursion.
				for (AST ast = parser.getAST(); ast != null; ast = nextSiblingOf(ast))
					visitNode(ast, "");
			} catch (Exception error) {
				error.printStackTrace();
			}
		} catch ( Throwable error4 ) {
			if ( traceErrors ) Tracer.errorOneArg( error4, -2071928834764619200L, null, configPath );
			throw error4;
		}
	}

	/**
	 * Null-tolerant, like textOf, typeOf and nextSiblingOf, so long chains such as
	 * firstChildOf(nextSiblingOf(...)) give null or 0 instead of throwing when the tree has an
	 * unexpected shape.
	 */
	@MethodMeta(
			method=3184165110682800923L)
	private static AST firstChildOf(AST node) {
		try {
			if ( traceCalls ) Tracer.enterOneArg( 2418502154847056660L, null, node );
			return node == null ? null : node.getFirstChild();
		} catch ( Throwable error5 ) {
			if ( traceErrors ) Tracer.errorOneArg( error5, 2418502154847056660L, null, node );
			throw error5;
		}
	}

	/**
	 * Inserts a line after line curLine of the config file, or appends a new
	 * block named blockName holding it when curLine is negative.
	 */
	@MethodMeta(
			method=4597366328078322465L)
	private void insertIntoConfig(String contentNew, String blockName, int curLine) {
		try {
			if ( traceCalls ) Tracer.enterThreeArgs( -1919821800456425772L, this, contentNew, blockName, new Integer(curLine) );
			try {
				List<String> contentList = new ArrayList<String>();
				try (BufferedReader reader = new BufferedReader(new FileReader(this.configurationPath))) {
					// Lines are counted from 1. A curLine of 0 never matches and, not being
					// negative, inserts nothing, although the file is still rewritten; a curLine
					// past the last line also inserts nothing.
					int lineNum = 1;
					String line;
					// readLine strips line terminators, so the rewrite below ends every line with
					// a single "\n", whatever the original endings were.
					while ((line = reader.readLine()) != null) {
						contentList.add(line);
						// contentNew may hold embedded newlines, as with addProductFlavor's text.
						// The recorded block lines are not updated after an insertion, so they
						// keep describing the file as it was parsed.
						if (lineNum == curLine)
							contentList.add(contentNew);
						lineNum++;
					}
				}
				// Example: blockName "dependencies" with curLine -1 appends "dependencies {", the
				// content line and "}" after the last existing line.
				if (curLine < 0) {
					StringBuilder buf = new StringBuilder();
					buf.append( blockName );
					buf.append( " {" );
					contentList.add(buf.toString());
					contentList.add(contentNew);
					contentList.add("}");
				}
				// FileWriter truncates the file and writes it again in full from contentList.
				try (FileWriter writer = new FileWriter(this.configurationPath)) {
					for (String contentLine : contentList) {
						writer.write(contentLine);
						writer.write("\n");
					}
				}
			} catch (IOException e) {
				// I/O failures are logged and not rethrown, so callers cannot tell whether the
				// insertion happened.
				AppLog.error(e);
			}
		} catch ( Throwable error6 ) {
			if ( traceErrors ) Tracer.errorThreeArgs( error6, -1919821800456425772L, this, contentNew, blockName, new Integer(curLine) );
			throw error6;
		}
	}

	@MethodMeta(
			method=326642875763936100L)
	private static String textOf(AST node) {
		try {
			if ( traceCalls ) Tracer.enterOneArg( -7055095270116926989L, null, node );
			return node == null ? null : node.getText();
		} catch ( Throwable error8 ) {
			if ( traceErrors ) Tracer.errorOneArg( error8, -7055095270116926989L, null, node );
			throw error8;
		}
	}

	/**
	 * Returns the dot-separated segment at index, or null when there are too few segments. For
	 * "android.productFlavors.free.versionName", index 2 gives "free", and index 4 gives null
	 * because there are only four segments.
	 */
	@MethodMeta(
			method=-3620299408080907057L)
	private String segmentAt(String str, int index) {
		try {
			if ( traceCalls ) Tracer.enterTwoArgs( -2348781690214816884L, this, str, new Integer(index) );
			String[] fragments = str.split("\\.");
			if (fragments.length <= index)
				return null;
			return fragments[index];
		} catch ( Throwable error9 ) {
			if ( traceErrors ) Tracer.errorTwoArgs( error9, -2348781690214816884L, this, str, new Integer(index) );
			throw error9;
		}
	}

	/**
	 * Prefixes a tab and inserts the line after curDependenciesNodeLine, or appends a new
	 * dependencies block when that value is -1.
	 */
	@MethodMeta(
			method=4656644305554862080L)
	private void addDependencyLine(String dependences) {
		try {
			if ( traceCalls ) Tracer.enterOneArg( -94593132100887129L, this, dependences );
			StringBuilder buf = new StringBuilder();
			buf.append( '\t' );
			buf.append( dependences );
			this.insertIntoConfig(buf.toString(), "dependencies", this.curDependenciesNodeLine);
		} catch ( Throwable error10 ) {
			if ( traceErrors ) Tracer.errorOneArg( error10, -94593132100887129L, this, dependences );
			throw error10;
		}
	}

	/**
	 * Wraps coords in an api declaration, so "g:a:1.0" becomes the line "\tapi 'g:a:1.0'". Only
	 * the script changes; the dependencies list stays as parsed.
	 */
	@MethodMeta(
			method=-533679530222884365L)
	public void addMavenDependency(String coords) {
		try {
			if ( traceCalls ) Tracer.enterOneArg( 6030914371349911640L, this, coords );
			StringBuilder buf = new StringBuilder();
			buf.append( "api '" );
			buf.append( coords );
			buf.append( "'" );
			addDependencyLine( buf.toString() );
		} catch ( Throwable error11 ) {
			if ( traceErrors ) Tracer.errorOneArg( error11, 6030914371349911640L, this, coords );
			throw error11;
		}
	}

	/**
	 * Inserts an empty flavor block. If a productFlavors block was seen, the two-line text goes
	 * after its recorded line. Otherwise a whole productFlavors block holding it goes after the
	 * android line, or, with no android block either, inside a newly appended android block.
	 */
	@MethodMeta(
			method=-1379492350846733376L)
	public void addProductFlavor(String flavorName) {
		try {
			if ( traceCalls ) Tracer.enterOneArg( -419629430739220605L, this, flavorName );
			StringBuilder buf = new StringBuilder();
			buf.append( "\t\t" );
			buf.append( flavorName );
			buf.append( " {\n\t\t}" );
			String dependences = buf.toString();
			if (this.curFlavorsNodeLine != -1) {
				// insertIntoConfig reads blockName only for a negative line, and this branch runs
				// with a recorded line.
				this.insertIntoConfig(dependences, "", this.curFlavorsNodeLine);
			} else {
				StringBuilder buf1 = new StringBuilder();
				buf1.append( "\tproductFlavors {\n" );
				buf1.append( dependences );
				buf1.append( "\n\t}\n" );
				// Example: addProductFlavor("free") with no productFlavors block inserts
				// "\tproductFlavors {\n\t\tfree {\n\t\t}\n\t}\n" as a single entry.
				this.insertIntoConfig(buf1.toString(), "android", this.curAndroidNodeLine);
			}
		} catch ( Throwable error12 ) {
			if ( traceErrors ) Tracer.errorOneArg( error12, -419629430739220605L, this, flavorName );
			throw error12;
		}
	}

	@MethodMeta(
			method=4214431242666333624L)
	public void addProjectDependency(String projectName) {
		try {
			if ( traceCalls ) Tracer.enterOneArg( -2676146857279896627L, this, projectName );
			// The path is taken relative to the parent of the script's directory. If
			// getRelativePath yields "libs/core", the inserted line becomes "\tapi
			// project(':libs:core')", with slashes turned into colons and a leading colon added.
			String targetDir = FileSystem.getRelativePath(FileSystem.getParent(FileSystem.getParent(this.configurationPath)),
					projectName);
			StringBuilder buf = new StringBuilder();
			buf.append( ":" );
			buf.append( targetDir.replace("/", ":") );
			String prjName=buf.toString();
			StringBuilder buf1 = new StringBuilder();
			buf1.append( "api project('" );
			buf1.append( prjName );
			buf1.append( "')" );
			this.addDependencyLine(buf1.toString());
		} catch ( Throwable error13 ) {
			if ( traceErrors ) Tracer.errorOneArg( error13, -2676146857279896627L, this, projectName );
			throw error13;
		}
	}

	@MethodMeta(
			method=3338846830507195293L)
	public String getFlavorApplicationId(String flavorName) {
		try {
			if ( traceCalls ) Tracer.enterOneArg( 3564388611711902876L, this, flavorName );
			// A known flavor's own value wins when it is non-null, otherwise the defaultConfig
			// value is used. A null or unknown flavor name returns the defaultConfig value
			// directly, and that value can itself be null.
			if (flavorName != null && productFlavorMap.containsKey(flavorName))
				return productFlavorMap.get(flavorName).applicationId != null
						? productFlavorMap.get(flavorName).applicationId
						: defaultConfigProductFlavor.applicationId;
			return defaultConfigProductFlavor.applicationId;
		} catch ( Throwable error14 ) {
			if ( traceErrors ) Tracer.errorOneArg( error14, 3564388611711902876L, this, flavorName );
			throw error14;
		}
	}

	@MethodMeta(
			method=-5985521818088904672L)
	public String getMinSdkVersion(String flavorName) {
		try {
			if ( traceCalls ) Tracer.enterOneArg( -4314136344502868299L, this, flavorName );
			// Same fallback as getFlavorApplicationId, applied to minSdkVersion; the result is raw
			// token text, not a number.
			if (flavorName != null && productFlavorMap.containsKey(flavorName))
				return productFlavorMap.get(flavorName).minSdkVersion != null
						? productFlavorMap.get(flavorName).minSdkVersion
						: defaultConfigProductFlavor.minSdkVersion;
			return defaultConfigProductFlavor.minSdkVersion;
		} catch ( Throwable error15 ) {
			if ( traceErrors ) Tracer.errorOneArg( error15, -4314136344502868299L, this, flavorName );
			throw error15;
		}
	}

	@MethodMeta(
			method=6041453276347810949L)
	public SigningConfig getSigningConfig(String config) {
		try {
			if ( traceCalls ) Tracer.enterOneArg( 5849870081758724140L, this, config );
			// Returns null both for a null name and for a name never seen under signingConfigs.
			return ( config== null ? null : this.signingConfigMap.get(config) );
		} catch ( Throwable error16 ) {
			if ( traceErrors ) Tracer.errorOneArg( error16, 5849870081758724140L, this, config );
			throw error16;
		}
	}

	@MethodMeta(
			method=-260600330802903175L)
	public String getTargetSdkVersion(String flavorName) {
		try {
			if ( traceCalls ) Tracer.enterOneArg( 3477512129983491552L, this, flavorName );
			// Same flavor-then-defaultConfig fallback, applied to targetSdkVersion.
			if (flavorName != null && productFlavorMap.containsKey(flavorName))
				return productFlavorMap.get(flavorName).targetSdkVersion != null
						? productFlavorMap.get(flavorName).targetSdkVersion
						: defaultConfigProductFlavor.targetSdkVersion;
			return defaultConfigProductFlavor.targetSdkVersion;
		} catch ( Throwable error17 ) {
			if ( traceErrors ) Tracer.errorOneArg( error17, 3477512129983491552L, this, flavorName );
			throw error17;
		}
	}

	@MethodMeta(
			method=3293492391554464203L)
	public String getVersionCode(String flavorName) {
		try {
			if ( traceCalls ) Tracer.enterOneArg( 73518745279428840L, this, flavorName );
			// Same fallback, applied to versionCode, and returned as text.
			if (flavorName != null && productFlavorMap.containsKey(flavorName))
				return productFlavorMap.get(flavorName).versionCode != null
						? productFlavorMap.get(flavorName).versionCode
						: defaultConfigProductFlavor.versionCode;
			return defaultConfigProductFlavor.versionCode;
		} catch ( Throwable error18 ) {
			if ( traceErrors ) Tracer.errorOneArg( error18, 73518745279428840L, this, flavorName );
			throw error18;
		}
	}

	@MethodMeta(
			method=-2671332960076943973L)
	public String getVersionName(String flavorName) {
		try {
			if ( traceCalls ) Tracer.enterOneArg( -4814713408812496720L, this, flavorName );
			// Same fallback, applied to versionName.
			if (flavorName != null && productFlavorMap.containsKey(flavorName))
				return productFlavorMap.get(flavorName).versionName != null
						? productFlavorMap.get(flavorName).versionName
						: defaultConfigProductFlavor.versionName;
			return defaultConfigProductFlavor.versionName;
		} catch ( Throwable error19 ) {
			if ( traceErrors ) Tracer.errorOneArg( error19, -4814713408812496720L, this, flavorName );
			throw error19;
		}
	}

	@MethodMeta(
			method=-2351107092794929735L)
	public boolean isMultiDexEnabled(String flavorName) {
		try {
			if ( traceCalls ) Tracer.enterOneArg( -4021315468514186808L, this, flavorName );
			// Resolves the text with the same fallback, then compares it with "true" exactly, so
			// null or any other text, "TRUE" included, gives false.
			if (flavorName != null && productFlavorMap.containsKey(flavorName))
				return "true".equals(
						productFlavorMap.get(flavorName).multiDexEnabled != null
								? productFlavorMap.get(flavorName).multiDexEnabled
								: defaultConfigProductFlavor.multiDexEnabled);
			return "true".equals(defaultConfigProductFlavor.multiDexEnabled);
		} catch ( Throwable error20 ) {
			if ( traceErrors ) Tracer.errorOneArg( error20, -4021315468514186808L, this, flavorName );
			throw error20;
		}
	}


	/**
	 * Base of every dependency kind and adds nothing to LineNumber. addDependency chooses the
	 * subclass from the statement's method name and the shape of its argument.
	 */
	@ClassMeta(
			clazz=-4143679928279952933L
			,container=-4143679928279952933L
			,user=true)
	public static abstract class Dependency extends LineNumber {

		@ErrorFlag
		private static boolean traceErrors7;
		@TraceFlag
		private static boolean traceCalls2;

		static {
			Tracer.registerClass( Dependency.class );
		}
	
		@MethodMeta(
				method=-207179245020002352L)
		public Dependency(int line) {
			super(line);
			try {
				if ( traceCalls2 ) Tracer.enterIntArg( 270184301417492539L, null, line );
			} catch ( Throwable error22 ) {
				if ( traceErrors7 ) Tracer.errorOneArg( error22, 270184301417492539L, null, new Integer(line) );
				throw error22;
			}
		}
	}

	/**
	 * Built for fileTree(...) arguments; of the named arguments, only dir is stored.
	 */
	@ClassMeta(
			clazz=-623531114526608755L
			,container=-623531114526608755L
			,user=true)
	public static class FileTreeDependency extends Dependency {

		@ErrorFlag
		private static boolean traceErrors8;
		@TraceFlag
		private static boolean traceCalls3;

		static {
			Tracer.registerClass( FileTreeDependency.class );
		}
	
		@FieldMeta(
				field=-7056963548293217L)
		public String dirPath;
	
		@MethodMeta(
				method=552426778315335948L)
		public FileTreeDependency(int line) {
			super(line);
			try {
				if ( traceCalls3 ) Tracer.enterIntArg( -2516510158544292485L, null, line );
			} catch ( Throwable error23 ) {
				if ( traceErrors8 ) Tracer.errorOneArg( error23, -2516510158544292485L, null, new Integer(line) );
				throw error23;
			}
		}

		@MethodMeta(
				method=-2935316426079902472L)
		public String getDirPath(String pathBuildGradle) {
			try {
				if ( traceCalls3 ) Tracer.enterOneArg( 2517891740060147048L, this, pathBuildGradle );
				// A null dirPath gives null. Otherwise dirPath and the caller-supplied
				// pathBuildGradle are passed to FileSystem.getAbsolutePath.
				return ( this.dirPath == null ? null : FileSystem.getAbsolutePath( pathBuildGradle, this.dirPath ) );
			} catch ( Throwable error24 ) {
				if ( traceErrors8 ) Tracer.errorOneArg( error24, 2517891740060147048L, this, pathBuildGradle );
				throw error24;
			}
		}
	}

	/**
	 * Built for files('...') arguments and holds their single string argument.
	 */
	@ClassMeta(
			clazz=31424070432103911L
			,container=31424070432103911L
			,user=true)
	public static class FilesDependency extends Dependency {

		@ErrorFlag
		private static boolean traceErrors9;
		@TraceFlag
		private static boolean traceCalls4;

		static {
			Tracer.registerClass( FilesDependency.class );
		}

		@MethodMeta(
				method=-2958317415860654955L)
		public FilesDependency(int line) {
			super(line);
			try {
				if ( traceCalls4 ) Tracer.enterIntArg( -1365430300804738289L, null, line );
			} catch ( Throwable error25 ) {
				if ( traceErrors9 ) Tracer.errorOneArg( error25, -1365430300804738289L, null, new Integer(line) );
				throw error25;
			}
		}
	
		@FieldMeta(
				field=525677804239949559L)
		public String filesPath;

		@MethodMeta(
				method=-2749361127180088149L)
		public String getFilesPath(String pathBuildGradle) {
			try {
				if ( traceCalls4 ) Tracer.enterOneArg( -93095401323740544L, this, pathBuildGradle );
				return ( this.filesPath == null ? null : FileSystem.getAbsolutePath( pathBuildGradle, this.filesPath ) );
			} catch ( Throwable error26 ) {
				if ( traceErrors9 ) Tracer.errorOneArg( error26, -93095401323740544L, this, pathBuildGradle );
				throw error26;
			}
		}
	}

	/**
	 * Built for flatDir dirs entries in a repositories block.
	 */
	@ClassMeta(
			clazz=2890643331385433200L
			,container=2890643331385433200L
			,user=true)
	public static class FlatLocalRepository extends Repository {

		@ErrorFlag
		private static boolean traceErrors11;
		@TraceFlag
		private static boolean traceCalls6;

		static {
			Tracer.registerClass( FlatLocalRepository.class );
		}

		@MethodMeta(
				method=-129190733493713424L)
		public FlatLocalRepository(int curLine) {
			super(curLine);
			try {
				if ( traceCalls6 ) Tracer.enterIntArg( 190653905838385840L, null, curLine );
			} catch ( Throwable error28 ) {
				if ( traceErrors11 ) Tracer.errorOneArg( error28, 190653905838385840L, null, new Integer(curLine) );
				throw error28;
			}
		}
	
		@FieldMeta(
				field=967512858705610263L)
		public String flatDir;

		@MethodMeta(
				method=2051540129702330052L)
		public String getFlatDir(String pathBuildGradle) {
			try {
				if ( traceCalls6 ) Tracer.enterOneArg( 1533854226629754332L, this, pathBuildGradle );
				// flatDir is passed on as stored, with no null check like the one in getDirPath;
				// it holds whatever getValueText returned.
				return FileSystem.getAbsolutePath( pathBuildGradle, this.flatDir );
			} catch ( Throwable error29 ) {
				if ( traceErrors11 ) Tracer.errorOneArg( error29, 1533854226629754332L, this, pathBuildGradle );
				throw error29;
			}
		}
	}

	/**
	 * Carries the source line of the statement that a dependency or repository came from, taken
	 * from node.getLine() during the walk; the field is final and never changes after
	 * construction.
	 */
	@ClassMeta(
			clazz=4084750446085420179L
			,container=4084750446085420179L
			,user=true)
	public static abstract class LineNumber {

		@ErrorFlag
		private static boolean traceErrors;
		@TraceFlag
		private static boolean traceCalls;

		static {
			Tracer.registerClass( LineNumber.class );
		}
	
		@FieldMeta(
				field=1682669044670296320L)
		public final int line;
 
		@MethodMeta(
				method=193229714957560568L)
		public LineNumber(int line) {
			try {
				if ( traceCalls ) Tracer.enterIntArg( -2993961079286589840L, null, line );
				this.line = line;
			} catch ( Throwable error31 ) {
				if ( traceErrors ) Tracer.errorOneArg( error31, -2993961079286589840L, null, new Integer(line) );
				throw error31;
			}
		}
	}

	@ClassMeta(
			clazz=-2008949414407267840L
			,container=-2008949414407267840L
			,user=true)
	public static class MavenDependency extends Dependency {

		@ErrorFlag
		private static boolean traceErrors12;
		@TraceFlag
		private static boolean traceCalls7;

		static {
			Tracer.registerClass( MavenDependency.class );
		}
	
		@FieldMeta(
				field=2430830052864966556L)
		public String groupId;

		@FieldMeta(
				field=-2666133708320136600L)
		public String artifactId;

		@FieldMeta(
				field=479733083154389437L)
		public String version;

		@FieldMeta(
				field=-1074738349227021820L)
		public String packaging;

		/**
		 * The full text as read, kept next to the split fields; the copy constructor does not
		 * carry it over, so it stays null there.
		 */
		@FieldMeta(
				field=-2668523400165617652L)
		public String coords;

		@MethodMeta(
				method=113913698089348527L)
		public MavenDependency(int line) {
			super(line);
			try {
				if ( traceCalls7 ) Tracer.enterIntArg( -4980028418955078155L, null, line );
				// Non-null defaults let equals and hashCode call methods on these fields without
				// null checks.
				this.groupId="";
				this.artifactId="";
				this.version="+";
				this.packaging="";
			} catch ( Throwable error32 ) {
				if ( traceErrors12 ) Tracer.errorOneArg( error32, -4980028418955078155L, null, new Integer(line) );
				throw error32;
			}
		}

		@MethodMeta(
				method=-156192097335268239L)
		public MavenDependency(MavenDependency mavenDependency, String version) {
			super(mavenDependency.line);
			try {
				if ( traceCalls7 ) Tracer.enterTwoArgs( -1295578929449820525L, null, mavenDependency, version );
				this.groupId="";
				this.artifactId="";
				this.version="+";
				this.packaging="";
				this.version = version;
				this.groupId = mavenDependency.groupId;
				this.artifactId = mavenDependency.artifactId;
				this.packaging = mavenDependency.packaging;
			} catch ( Throwable error33 ) {
				if ( traceErrors12 ) Tracer.errorTwoArgs( error33, -1295578929449820525L, null, mavenDependency, version );
				throw error33;
			}
		}

		@Override
		@MethodMeta(
				method=-433500171742124472L)
		public boolean equals(Object o) {
			try {
				if ( traceCalls7 ) Tracer.enterOneArg( -219591331431235680L, this, o );
				// Compares groupId, artifactId, version and packaging. Neither line nor coords
				// takes part, so the same coordinates declared on two lines are equal.
				if (!(o instanceof MavenDependency))
					return false;
				MavenDependency buildGradle = (MavenDependency) o;
				if (!buildGradle.groupId.equals(this.groupId))
					return false;
				if (!buildGradle.artifactId.equals(this.artifactId))
					return false;
				if (!buildGradle.version.equals(this.version))
					return false;
				if (!buildGradle.packaging.equals(this.packaging))
					return false;
				return true;
			} catch ( Throwable error34 ) {
				if ( traceErrors12 ) Tracer.errorOneArg( error34, -219591331431235680L, this, o );
				throw error34;
			}
		}

		@MethodMeta(
				method=-1740403733081332491L)
		public String getGroupIdArtifactId() {
			try {
				if ( traceCalls7 ) Tracer.enterNoArgs( -1506372577483390727L, this );
				// Version-free key: "com.a:lib:1.2" gives "com.a:lib".
				StringBuilder buf2 = new StringBuilder();
				buf2.append( this.groupId);
				buf2.append( ":");
				buf2.append( this.artifactId);
				return buf2.toString();
			} catch ( Throwable error35 ) {
				if ( traceErrors12 ) Tracer.errorNoArgs( error35, -1506372577483390727L, this );
				throw error35;
			}
		}

		@Override
		@MethodMeta(
				method=-3140714999396078787L)
		public int hashCode() {
			try {
				if ( traceCalls7 ) Tracer.enterNoArgs( 1062998868325404097L, this );
				// Uses only groupId and artifactId, a subset of what equals compares. Equal
				// objects therefore hash equally, while "a:b:1.0" and "a:b:2.0" share a hash but
				// are not equal.
				return this.groupId.hashCode() + this.artifactId.hashCode();
			} catch ( Throwable error36 ) {
				if ( traceErrors12 ) Tracer.errorNoArgs( error36, 1062998868325404097L, this );
				throw error36;
			}
		}

		@Override
		@MethodMeta(
				method=-2323516431546815660L)
		public String toString() {
			try {
				if ( traceCalls7 ) Tracer.enterNoArgs( 1872211631215363680L, this );
				// Leaves packaging out, so "com.a:lib:1.2@aar" prints as "com.a:lib:1.2".
				StringBuilder buf3 = new StringBuilder();
				buf3.append( this.groupId);
				buf3.append( ":");
				buf3.append( this.artifactId);
				buf3.append( ":");
				buf3.append( this.version);
				return buf3.toString();
			} catch ( Throwable error37 ) {
				if ( traceErrors12 ) Tracer.errorNoArgs( error37, 1872211631215363680L, this );
				throw error37;
			}
		}
	}

	/**
	 * Built for project(...) arguments, whether they come from api, implementation or compile
	 * statements or from wearApp.
	 */
	@ClassMeta(
			clazz=-42401395434935228L
			,container=-42401395434935228L
			,user=true)
	public static class ProjectDependency extends Dependency {

		@ErrorFlag
		private static boolean traceErrors13;
		@TraceFlag
		private static boolean traceCalls8;

		static {
			Tracer.registerClass( ProjectDependency.class );
		}
	
		@MethodMeta(
				method=158128683186297735L)
		public ProjectDependency(int line) {
			super(line);
			try {
				if ( traceCalls8 ) Tracer.enterIntArg( 2601114563630301444L, null, line );
			} catch ( Throwable error38 ) {
				if ( traceErrors13 ) Tracer.errorOneArg( error38, 2601114563630301444L, null, new Integer(line) );
				throw error38;
			}
		}

		/**
		 * The project argument, or the path named argument, exactly as written, such as ":lib".
		 */
		@FieldMeta(
				field=-4536501223569214583L)
		public String projectName;

		@MethodMeta(
				method=-537220118798622125L)
		public String getProjectDependencyPath(String pathBuildGradle, BuildGradleExt pathProjectsDir) {
			try {
				if ( traceCalls8 ) Tracer.enterTwoArgs( -7178238830550564140L, this, pathBuildGradle, pathProjectsDir );
				// Resolution is left entirely to the supplied BuildGradleExt, which receives the
				// script path and projectName.
				return pathProjectsDir.resolvePath(pathBuildGradle, projectName);
			} catch ( Throwable error39 ) {
				if ( traceErrors13 ) Tracer.errorTwoArgs( error39, -7178238830550564140L, this, pathBuildGradle, pathProjectsDir );
				throw error39;
			}
		}
	}

	/**
	 * A repository known only by its URL; addRepository builds one for each fixed URL and for each
	 * maven url entry.
	 */
	@ClassMeta(
			clazz=-459771541640449581L
			,container=-459771541640449581L
			,user=true)
	public static class RemoteRepository extends Repository {

		@ErrorFlag
		private static boolean traceErrors14;
		@TraceFlag
		private static boolean traceCalls9;

		static {
			Tracer.registerClass( RemoteRepository.class );
		}
	
		@FieldMeta(
				field=-1962034889460983748L)
		public String repositorieURL;

		@MethodMeta(
				method=-5110119031216366049L)
		public RemoteRepository(int curLine, String url) {
			super(curLine);
			try {
				if ( traceCalls9 ) Tracer.enterTwoArgs( 2398678632362552995L, null, new Integer(curLine), url );
				this.repositorieURL = url;
			} catch ( Throwable error40 ) {
				if ( traceErrors14 ) Tracer.errorTwoArgs( error40, 2398678632362552995L, null, new Integer(curLine), url );
				throw error40;
			}
		}

		@Override
		@MethodMeta(
				method=169549809157895040L)
		public boolean equals(Object o) {
			try {
				if ( traceCalls9 ) Tracer.enterOneArg( 38685007665744525L, this, o );
				if (!(o instanceof RemoteRepository))
					return false;
				RemoteRepository remoteRepository = (RemoteRepository) o;
				// Equality is by URL alone, and the line is ignored.
				return this.repositorieURL.equals(remoteRepository.repositorieURL);
			} catch ( Throwable error41 ) {
				if ( traceErrors14 ) Tracer.errorOneArg( error41, 38685007665744525L, this, o );
				throw error41;
			}
		}
	}

	/**
	 * Base of both repository kinds and adds nothing to LineNumber.
	 */
	@ClassMeta(
			clazz=742813974162732472L
			,container=742813974162732472L
			,user=true)
	public static abstract class Repository extends LineNumber {

		@ErrorFlag
		private static boolean traceErrors10;
		@TraceFlag
		private static boolean traceCalls5;

		static {
			Tracer.registerClass( Repository.class );
		}

		@MethodMeta(
				method=104878304362335072L)
		public Repository(int line) {
			super(line);
			try {
				if ( traceCalls5 ) Tracer.enterIntArg( 12403010354478320L, null, line );
			} catch ( Throwable error44 ) {
				if ( traceErrors10 ) Tracer.errorOneArg( error44, 12403010354478320L, null, new Integer(line) );
				throw error44;
			}
		}
	}

	@Override
	@MethodMeta(
			method=223896890801975035L)
	public BuildGradle makeConfiguration(String configPath) {
		try {
			if ( traceCalls ) Tracer.enterOneArg( -6829940143184617536L, this, configPath );
			// Parses configPath into a new, separate instance and leaves this one untouched.
			return new BuildGradle(configPath);
		} catch ( Throwable error48 ) {
			if ( traceErrors ) Tracer.errorOneArg( error48, -6829940143184617536L, this, configPath );
			throw error48;
		}
	}

	@MethodMeta(
			method=-1936096713192763212L)
	private String getQualifiedName(AST node) {
		try {
			if ( traceCalls ) Tracer.enterOneArg( -4327957185510312655L, this, node );
			// A type 90 node is split into a left part, its first child, and the name after it,
			// that child's next sibling. The left part is resolved recursively, so a three-part
			// name nests twice. Any other node returns its own text, and null gives null.
			if (typeOf(node) == 90) {
				AST prevSibling = firstChildOf(node);
				AST nextSibling = nextSiblingOf(prevSibling);
				StringBuilder buf4 = new StringBuilder();
				buf4.append( getQualifiedName(prevSibling) );
				buf4.append( '.' );
				buf4.append( textOf(nextSibling) );
				return buf4.toString();
			}
			return textOf(node);
		} catch ( Throwable error49 ) {
			if ( traceErrors ) Tracer.errorOneArg( error49, -4327957185510312655L, this, node );
			throw error49;
		}
	}

	@MethodMeta(
			method=-1646303968781143888L)
	private String getBlockName(AST node) {
		try {
			if ( traceCalls ) Tracer.enterOneArg( 231631582846535895L, this, node );
			// Only a statement of type 28 whose first child has type 27 or 124 gets a name, taken
			// from that child's first child. Every other statement gives null, which makes
			// visitNode skip it together with everything nested in it.
			if ((typeOf(node) == 28) && 
					(typeOf(firstChildOf(node)) == 27 || 
					typeOf(firstChildOf(node)) == 124))
				return getQualifiedName(firstChildOf(firstChildOf(node)));
			return null;
		} catch ( Throwable error50 ) {
			if ( traceErrors ) Tracer.errorOneArg( error50, 231631582846535895L, this, node );
			throw error50;
		}
	}

	// Groovy parser token type of the node, 0 for none
	@MethodMeta(
			method=-481899317211900245L)
	private static int typeOf(AST node) {
		try {
			if ( traceCalls ) Tracer.enterOneArg( 2929658879113422528L, null, node );
			return node == null ? 0 : node.getType();
		} catch ( Throwable error51 ) {
			if ( traceErrors ) Tracer.errorOneArg( error51, 2929658879113422528L, null, node );
			throw error51;
		}
	}

	@MethodMeta(
			method=158827010830106073L)
	private String getValueText(AST node) {
		try {
			if ( traceCalls ) Tracer.enterOneArg( -5866436128366238416L, this, node );
			// The value is the node that follows the name inside the statement.
			AST valueNode = nextSiblingOf(firstChildOf(firstChildOf(node)));
			// Types 88 and 199 give their text directly. Type 33 gives the text of its first
			// child, going one level deeper when that child has type 28. Any other shape gives
			// null.
			if (typeOf(valueNode) == 88
					|| typeOf(valueNode) == 199) {
				return textOf(valueNode);
			} else if (typeOf(valueNode) == 33) {
				if (typeOf(firstChildOf(valueNode)) == 28)
					return textOf(firstChildOf(firstChildOf(valueNode)));
				else
					return textOf(firstChildOf(valueNode));
			}
			return null;
		} catch ( Throwable error52 ) {
			if ( traceErrors ) Tracer.errorOneArg( error52, -5866436128366238416L, this, node );
			throw error52;
		}
	}

	@MethodMeta(
			method=-4304460119280255676L)
	private List<AST> getChildStatements(AST node) {
		try {
			if ( traceCalls ) Tracer.enterOneArg( 4000950265450891585L, this, node );
			List<AST> childStatements = new ArrayList<>();
			// Children are read from under the node after the name. A statement without such a
			// node gives an empty list, which ends visitNode's recursion there.
			AST childNode = firstChildOf(nextSiblingOf(firstChildOf(firstChildOf(node))));
			while (childNode != null) {
				// Only type 28 children count as statements; other node types are skipped.
				if (typeOf(childNode) == 28)
					childStatements.add(childNode);
				childNode = nextSiblingOf(childNode);
			}
			return childStatements;
		} catch ( Throwable error53 ) {
			if ( traceErrors ) Tracer.errorOneArg( error53, 4000950265450891585L, this, node );
			throw error53;
		}
	}

	@MethodMeta(
			method=-7179625226708456205L)
	private int getEndLine(AST node) {
		try {
			if ( traceCalls ) Tracer.enterOneArg( -5329485076578877016L, this, node );
			// Returns the line of the node after the statement's name, or the statement's own line
			// when there is none; insertIntoConfig puts new text right after that line.
			AST firstChild = firstChildOf(firstChildOf(node));
			AST nextSibling = nextSiblingOf(firstChild);
			if (nextSibling == null)
				return node.getLine();
			return nextSibling.getLine();
		} catch ( Throwable error54 ) {
			if ( traceErrors ) Tracer.errorOneArg( error54, -5329485076578877016L, this, node );
			throw error54;
		}
	}

	@MethodMeta(
			method=3889559935012124376L)
	private static AST nextSiblingOf(AST node) {
		try {
			if ( traceCalls ) Tracer.enterOneArg( 3204003455159863735L, null, node );
			return node == null ? null : node.getNextSibling();
		} catch ( Throwable error55 ) {
			if ( traceErrors ) Tracer.errorOneArg( error55, 3204003455159863735L, null, node );
			throw error55;
		}
	}

	@MethodMeta(
			method=8822841499678421313L)
	private void visitNode(AST node, String prefix) {
		try {
			// Visits one statement along with the dotted path of its enclosing blocks. In android
			// { defaultConfig { minSdkVersion 21 } }, the inner statement arrives with prefix
			// "android.defaultConfig", its own name makes "android.defaultConfig.minSdkVersion",
			// and setFlavorProperty receives "minSdkVersion".
			if ( traceCalls ) Tracer.enterTwoArgs( 618915073926966824L, this, node, prefix );
			String prefix2 = this.getBlockName(node);
			// A statement without a recognized name ends the walk for its whole subtree.
			if (prefix2 == null) return;
			if (prefix.length() != 0) {
				StringBuilder buf = new StringBuilder();
				buf.append( prefix );
				buf.append( "." );
				buf.append( prefix2 );
				prefix2 = buf.toString();
			}
			// Exact paths only record block lines; every other path goes through the prefix tests
			// in the default branch.
			switch (prefix2) {
			case "android":
			case "model.android":
				this.curAndroidNodeLine = this.getEndLine(node);
				break;
			case "android.compileSdkVersion":
			case "model.android.compileSdkVersion":
				this.getValueText(node);
				break;
			case "android.productFlavors":
			case "model.android.productFlavors":
				this.curFlavorsNodeLine = this.getEndLine(node);
				break;
			case "dependencies":
				this.curDependenciesNodeLine = this.getEndLine(node);
				break;
			default:
				// Order matters here: model.android.defaultConfig.with must be tested before
				// model.android.defaultConfig, because the shorter prefix also matches it and
				// would pass "with.minSdkVersion", which setFlavorProperty ignores. Each number is
				// how many leading segments to drop, so android.defaultConfig.versionCode with 2
				// leaves versionCode.
				if (hasBlockPrefix(prefix2, "android.defaultConfig")) {
					this.setFlavorProperty(node, joinSegmentsFrom(prefix2, 2), this.defaultConfigProductFlavor);
				} else if (hasBlockPrefix(prefix2, "model.android.defaultConfig.with")) {
					this.setFlavorProperty(node, joinSegmentsFrom(prefix2, 4), this.defaultConfigProductFlavor);
				} else if (hasBlockPrefix(prefix2, "model.android.defaultConfig")) {
					this.setFlavorProperty(node, joinSegmentsFrom(prefix2, 3), this.defaultConfigProductFlavor);
				} else if (hasBlockPrefix(prefix2, "android.productFlavors")) {
					this.handleProductFlavor(node, prefix2, 2);
				} else if (hasBlockPrefix(prefix2, "model.android.productFlavors")) {
					this.handleProductFlavor(node, prefix2, 3);
				} else if (hasBlockPrefix(prefix2, "android.signingConfigs")) {
					this.handleSigningConfig(node, prefix2, 2);
				} else if (hasBlockPrefix(prefix2, "model.android.signingConfigs")) {
					this.handleSigningConfig(node, prefix2, 3);
				} else if (hasBlockPrefix(prefix2, "dependencies")) {
					// Only top-level dependencies and repositories blocks match these plain
					// prefixes. A path such as buildscript.dependencies.classpath matches none of
					// the tests and records nothing.
					this.addDependency(node, joinSegmentsFrom(prefix2, 1), this.dependencies);
				} else if (hasBlockPrefix(prefix2, "subprojects.dependencies")) {
					this.addDependency(node, joinSegmentsFrom(prefix2, 2), this.subProjectsDependencies);
				} else if (hasBlockPrefix(prefix2, "allprojects.dependencies")) {
					this.addDependency(node, joinSegmentsFrom(prefix2, 2), this.allProjectsDependencies);
				} else if (hasBlockPrefix(prefix2, "repositories")) {
					this.addRepository(node, joinSegmentsFrom(prefix2, 1), this.curProjectsRepositorys);
				} else if (hasBlockPrefix(prefix2, "subprojects.repositories")) {
					this.addRepository(node, joinSegmentsFrom(prefix2, 2), this.subProjectsRepositorys);
				} else if (hasBlockPrefix(prefix2, "allprojects.repositories")) {
					this.addRepository(node, joinSegmentsFrom(prefix2, 2), this.allProjectsRepositorys);
				}
			}

			// Recursion happens for every named statement, including ones already handled above,
			// so blocks nested inside them are visited with prefix2 as their prefix.
			List<AST> childStatements = this.getChildStatements(node);
			for (AST childNode : childStatements) {
				this.visitNode(childNode, prefix2);
			}
		} catch ( Throwable error56 ) {
			if ( traceErrors ) Tracer.errorTwoArgs( error56, 618915073926966824L, this, node, prefix );
			throw error56;
		}
	}

	@MethodMeta(
			method=125017814798993571L)
	private void handleProductFlavor(AST node, String prefix, int skipLevel) {
		try {
			if ( traceCalls ) Tracer.enterThreeArgs( 6367764524688151200L, this, node, prefix, new Integer(skipLevel) );
			// skipLevel is the index of the flavor name. For
			// "android.productFlavors.free.applicationId" with 2, the flavor is "free" and the
			// property is "applicationId".
			String flavorName = this.segmentAt(prefix, skipLevel);
			// Created the first time a flavor is seen, so one declared with an empty block still
			// appears in productFlavorMap.
			if (!this.productFlavorMap.containsKey(flavorName)) {
				this.productFlavorMap.put(flavorName, new ProductFlavor());
			}
			String property = this.joinSegmentsFrom(prefix, skipLevel + 1);
			// The bare block statement "android.productFlavors.free" yields a null property and
			// sets nothing.
			if (property != null)
				this.setFlavorProperty(node, property, this.productFlavorMap.get(flavorName));
		} catch ( Throwable error57 ) {
			if ( traceErrors ) Tracer.errorThreeArgs( error57, 6367764524688151200L, this, node, prefix, new Integer(skipLevel) );
			throw error57;
		}
	}

	@MethodMeta(
			method=-1354111218991793795L)
	private String joinSegmentsFrom(String str, int skipLevel) {
		try {
			if ( traceCalls ) Tracer.enterTwoArgs( 569395112634206592L, this, str, new Integer(skipLevel) );
			// Joins the dot-separated segments from skipLevel onward, or returns null when none
			// remain. ("model.android.defaultConfig.with.minSdkVersion.apiLevel", 4) gives
			// "minSdkVersion.apiLevel", and ("android.defaultConfig", 2) gives null.
			String[] fragments = str.split("\\.");
			if (fragments.length <= skipLevel)
				return null;
			String byRemoving = "";
			for (int index = skipLevel; index < fragments.length; index++) {
				String str2;
				// A dot goes before every segment except the first.
				if (byRemoving.length() > 0) {
					StringBuilder buf5 = new StringBuilder();
					buf5.append( byRemoving );
					buf5.append( "." );
					str2 = buf5.toString();
				} else
					str2 = byRemoving;
				StringBuilder buf6 = new StringBuilder();
				buf6.append( str2 );
				buf6.append( fragments[index] );
				byRemoving = buf6.toString();
			}
			return byRemoving;
		} catch ( Throwable error58 ) {
			if ( traceErrors ) Tracer.errorTwoArgs( error58, 569395112634206592L, this, str, new Integer(skipLevel) );
			throw error58;
		}
	}

	@MethodMeta(
			method=500282480585286583L)
	private void setSigningProperty(AST node, String property, SigningConfig config) {
		try {
			if ( traceCalls ) Tracer.enterThreeArgs( -4378578537138425604L, this, node, property, config );
			// Unknown property names leave the config unchanged. storeFile expects a file('...')
			// call, and the other three properties take a plain value.
			switch (property) {
			case "keyAlias":
				config.keyAlias = this.getValueText(node);
				break;
			case "keyPassword":
				config.keyPassword = this.getValueText(node);
				break;
			case "storeFile":
				// getStringArgument gives null for anything other than a file call with a string
				// argument, and that null then replaces the "" default.
				config.storeFilePath = this.getStringArgument(node, "file");
				break;
			case "storePassword":
				config.storePassword = this.getValueText(node);
			}
		} catch ( Throwable error59 ) {
			if ( traceErrors ) Tracer.errorThreeArgs( error59, -4378578537138425604L, this, node, property, config );
			throw error59;
		}
	}

	@MethodMeta(
			method=420219240647807157L)
	private void setFlavorProperty(AST node, String property, ProductFlavor productFlavor) {
		try {
			if ( traceCalls ) Tracer.enterThreeArgs( 3793982689365377336L, this, node, property, productFlavor );
			// Both minSdkVersion and minSdkVersion.apiLevel map to one field, and the same holds
			// for targetSdkVersion; packageName is treated as applicationId. A later statement for
			// the same property overwrites the earlier one, and names not listed change nothing.
			switch (property) {
			case "minSdkVersion":
			case "minSdkVersion.apiLevel":
				productFlavor.minSdkVersion = this.getValueText(node);
				return;
			case "targetSdkVersion":
			case "targetSdkVersion.apiLevel":
				productFlavor.targetSdkVersion = this.getValueText(node);
				return;
			case "versionCode":
				productFlavor.versionCode = this.getValueText(node);
				return;
			case "versionName":
				productFlavor.versionName = this.getValueText(node);
				return;
			case "packageName":
			case "applicationId":
				productFlavor.applicationId = this.getValueText(node);
				return;
			case "multiDexEnabled":
				productFlavor.multiDexEnabled = this.getValueText(node);
			}
		} catch ( Throwable error60 ) {
			if ( traceErrors ) Tracer.errorThreeArgs( error60, 3793982689365377336L, this, node, property, productFlavor );
			throw error60;
		}
	}

	@MethodMeta(
			method=-1006810929411975240L)
	private void handleSigningConfig(AST node, String prefix, int skipLevel) {
		try {
			if ( traceCalls ) Tracer.enterThreeArgs( -706228985396337313L, this, node, prefix, new Integer(skipLevel) );
			// Same scheme as handleProductFlavor: the segment at skipLevel names the config, which
			// is created on first sight, and the rest of the path names the property.
			String configName = this.segmentAt(prefix, skipLevel);
			if (!this.signingConfigMap.containsKey(configName)) {
				this.signingConfigMap.put(configName, new SigningConfig());
			}
			String property = this.joinSegmentsFrom(prefix, skipLevel + 1);
			if (property != null) {
				this.setSigningProperty(node, property, this.signingConfigMap.get(configName));
			}
		} catch ( Throwable error61 ) {
			if ( traceErrors ) Tracer.errorThreeArgs( error61, -706228985396337313L, this, node, prefix, new Integer(skipLevel) );
			throw error61;
		}
	}

	@MethodMeta(
			method=-51819695781453060L)
	private Map<String, String> getNamedArguments(AST node, String methodName) {
		try {
			if ( traceCalls ) Tracer.enterTwoArgs( -7706120763755659553L, this, node, methodName );
			AST argument = nextSiblingOf(firstChildOf(firstChildOf(node)));
			// Returns null unless the statement's argument has type 33 and holds a type 27 call
			// whose name equals methodName.
			if (typeOf(argument) != 33
					|| typeOf(firstChildOf(argument)) != 27
					|| !methodName.equals(textOf(firstChildOf(firstChildOf(argument)))))
				return null;
			Map<String, String> byRemovingplerValue = new HashMap<String, String>();
			// The arguments are the children of the node after the call's name. A call with none
			// of the expected entries gives an empty map rather than null.
			for (AST nextChild = firstChildOf(nextSiblingOf(firstChildOf(firstChildOf(argument)))); nextChild != null; nextChild = nextSiblingOf(nextChild)) {
				if (typeOf(nextChild) == 54) {
					String key = textOf(firstChildOf(nextChild));
					AST valueNode = firstChildOf(nextSiblingOf(firstChildOf(nextChild)));
					// Only type 54 entries are kept, keyed by the text of their first child. A
					// type 57 value contributes the text found three first-child levels down,
					// while any other value contributes its own text; a duplicate key overwrites
					// the earlier one.
					if (typeOf(valueNode) == 57)
						byRemovingplerValue.put(key,
								textOf(firstChildOf(firstChildOf(firstChildOf(valueNode)))));
					else
						byRemovingplerValue.put(key, textOf(valueNode));
				}
			}
			return byRemovingplerValue;
		} catch ( Throwable error62 ) {
			if ( traceErrors ) Tracer.errorTwoArgs( error62, -7706120763755659553L, this, node, methodName );
			throw error62;
		}
	}

	@MethodMeta(
			method=6059247112536834789L)
	private String getStringArgument(AST node, String methodName) {
		try {
			if ( traceCalls ) Tracer.enterTwoArgs( 3295877861031193600L, this, node, methodName );
			AST firstChild = firstChildOf(node);
			AST nextSibling = nextSiblingOf(firstChildOf(firstChild));
			// Accepts the argument only when it has the same call shape as in getNamedArguments
			// and the call's name equals methodName, as in project(':lib') for "project".
			if (typeOf(nextSibling) == 33
					&& typeOf(firstChildOf(nextSibling)) == 27 && methodName
					.equals(textOf(firstChildOf(firstChildOf(nextSibling)))))
				nextSibling = firstChildOf(nextSiblingOf(firstChildOf(firstChildOf(nextSibling))));
			else
				return null;
			// Only a type 28 first argument gives text, taken from its first child; any other
			// argument shape gives null.
			if (typeOf(nextSibling) == 28)
				return textOf(firstChildOf(nextSibling));
			return null;
		} catch ( Throwable error63 ) {
			if ( traceErrors ) Tracer.errorTwoArgs( error63, 3295877861031193600L, this, node, methodName );
			throw error63;
		}
	}

	// The Google repository is always added alongside the declared one
	@MethodMeta(
			method=-843716835962748865L)
	private void addRepository(AST node, String method, List<Repository> repos) {
		try {
			if ( traceCalls ) Tracer.enterThreeArgs( 5378452948754511368L, this, node, method, repos );
			// Added before the switch, so each repositories statement gets this entry even when
			// the switch does not know its name. mavenCentral therefore adds two entries, and
			// several statements add repeated entries with the same URL.
			repos.add(new RemoteRepository(node.getLine(), "https://dl.google.com/dl/android/maven2"));
			// method is the path below repositories. A maven { url '...' } block arrives as
			// "maven.url" and flatDir { dirs '...' } as "flatDir.dirs", while the enclosing maven
			// block itself arrives as "maven" and adds only the entry above.
			switch (method) {
			case "mavenCentral":
				repos.add(new RemoteRepository(node.getLine(), "https://repo.maven.apache.org/maven2"));
				break;
			case "jcenter":
				repos.add(new RemoteRepository(node.getLine(), "https://jcenter.bintray.com"));
				break;
			case "flatDir.dirs":
				FlatLocalRepository repo = new FlatLocalRepository(node.getLine());
				repo.flatDir = this.getValueText(node);
				repos.add(repo);
				break;
			case "maven.url":
				repos.add(new RemoteRepository(node.getLine(), this.getValueText(node)));
				break;
			}
		} catch ( Throwable error64 ) {
			if ( traceErrors ) Tracer.errorThreeArgs( error64, 5378452948754511368L, this, node, method, repos );
			throw error64;
		}
	}

	@MethodMeta(
			method=2385861603729716480L)
	private void addDependency(AST node, String method, List<Dependency> dependences) {
		try {
			if ( traceCalls ) Tracer.enterThreeArgs( -5517500361644114175L, this, node, method, dependences );
			// method is the path below dependencies, such as "implementation".
			switch (method) {
			case "wearApp":
				// wearApp accepts project(':x') or project(path: ':x'), and the plain string form
				// is tried first.
				String projectName = this.getStringArgument(node, "project");
				if (projectName == null) {
					Map<String, String> namedArgs = this.getNamedArguments(node, "project");
					if ((namedArgs != null && namedArgs.containsKey("path")))
						projectName = namedArgs.get("path");
				}

				if (projectName != null) {
					// Stored in wearAppProject instead of the list; a later wearApp statement
					// replaces it.
					this.wearAppProject = new ProjectDependency(node.getLine());
					this.wearAppProject.projectName = projectName;
				} else
					dependences.add(new UnknownDependency(node.getLine()));
				return;
			case "api":
			case "implementation":
			case "compile": {
				// projectName was declared in the wearApp case; all cases share the scope of the
				// switch, so it is reused here.
				projectName = this.getStringArgument(node, "project");
				String filesPath;
				// Argument forms are tried in order: project('...'), then files('...'), then
				// fileTree(...), and finally a plain value read as Maven coordinates.
				if (projectName != null) {
					ProjectDependency dependency = new ProjectDependency(node.getLine());
					dependences.add(dependency);
					dependency.projectName = projectName;
				} else
					if ((filesPath = this.getStringArgument(node, "files")) != null) {
						FilesDependency dependency = new FilesDependency(node.getLine());
						dependences.add(dependency);
						dependency.filesPath = filesPath;
					} else {
						Map<String, String> namedArgumentsFiles;
						if ((namedArgumentsFiles = this.getNamedArguments(node, "fileTree")) != null) {
							FileTreeDependency fileTreeDependency = new FileTreeDependency(node.getLine());
							dependences.add(fileTreeDependency);
							fileTreeDependency.dirPath = namedArgumentsFiles.get("dir");
							String include = namedArgumentsFiles.get("include");
						} else {
							// Plain string forms such as 'com.a:lib:1.2@aar' end up here; a value
							// in a shape that getValueText does not read becomes an
							// UnknownDependency.
							String coords = this.getValueText(node);
							if (coords == null)
								dependences.add(new UnknownDependency(node.getLine()));
							else {
								MavenDependency dependency = new MavenDependency(node.getLine());
								dependences.add(dependency);
								dependency.coords = coords;
								// Example: "com.a:lib:1.2@aar" gives groupId com.a, artifactId
								// lib, version 1.2 and packaging aar. "com.a:lib" keeps version
								// "+", and any segments after the third are ignored.
								String parts[] = coords.split(":");
								if (parts.length > 0)
									dependency.groupId = parts[0];
								if (parts.length > 1)
									dependency.artifactId = parts[1];
								if (parts.length > 2) {
									String version = parts[2];
									if (version.indexOf("@") >= 0) {
										dependency.version = version.substring(0, version.indexOf("@"));
										dependency.packaging = version.substring(version.indexOf("@") + 1);
									} else
										dependency.version = version;
								}
							}
						}
					}
				break;
			}
			case "androidTestCompile":
			case "testCompile": {
				// Only these two test configurations become TestDependency; any other name,
				// testImplementation included, falls to the default.
				dependences.add(new TestDependency(node.getLine()));
				break;
			}
			default:
				// Every unrecognized method still gets an entry, so the list keeps one element per
				// handled statement.
				dependences.add(new UnknownDependency(node.getLine()));
				break;
			}
		} catch ( Throwable error65 ) {
			if ( traceErrors ) Tracer.errorThreeArgs( error65, -5517500361644114175L, this, node, method, dependences );
			throw error65;
		}
	}


	/**
	 * Marks a test-only dependency and keeps only its line.
	 */
	@ClassMeta(
			clazz=2000263789109823669L
			,container=2000263789109823669L
			,user=true)
	public static class TestDependency extends Dependency {

		@ErrorFlag
		private static boolean traceErrors16;
		@TraceFlag
		private static boolean traceCalls11;

		static {
			Tracer.registerClass( TestDependency.class );
		}

		@MethodMeta(
				method=414207068650976452L)
		public TestDependency(int line) {
			super(line);
			try {
				if ( traceCalls11 ) Tracer.enterIntArg( 3575376432646579617L, null, line );
			} catch ( Throwable error71 ) {
				if ( traceErrors16 ) Tracer.errorOneArg( error71, 3575376432646579617L, null, new Integer(line) );
				throw error71;
			}
		}
	}

	/**
	 * A placeholder for statements whose form addDependency does not read; only the line is kept.
	 */
	@ClassMeta(
			clazz=-2778988359321004501L
			,container=-2778988359321004501L
			,user=true)
	public static class UnknownDependency extends Dependency {

		@ErrorFlag
		private static boolean traceErrors16;
		@TraceFlag
		private static boolean traceCalls11;

		static {
			Tracer.registerClass( UnknownDependency.class );
		}

		@MethodMeta(
				method=143870121304387139L)
		public UnknownDependency(int line) {
			super(line);
			try {
				if ( traceCalls11 ) Tracer.enterIntArg( -2874288245464115491L, null, line );
			} catch ( Throwable error71 ) {
				if ( traceErrors16 ) Tracer.errorOneArg( error71, -2874288245464115491L, null, new Integer(line) );
				throw error71;
			}
		}
	}
}
