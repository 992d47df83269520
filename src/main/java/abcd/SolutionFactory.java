package abcd;

import com.bravirex.engine.EngineSolution;
import com.bravirex.engine.EngineSolutionProject;
import com.bravirex.engine.service.CodeModelProvider;
import com.bravirex.ui.App;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

@ClassMeta(
	container = 5531562394700995328L,
	clazz = 5531562394700995328L,
	user = true
)
public class SolutionFactory {
	public SolutionFactory() {
	}

	/**
	 * Builds one project rooted at rootDir with a single C++ entry for its jni folder and output
	 * in bin, e.g. "/p" gives "/p/jni" and "/p/bin".
	 */
	private static EngineSolutionProject createProject(String rootDir) {
		String jniDir = rootDir + "/jni";
		String outputDir = rootDir + "/bin";
		List<EngineSolution.File> SolutionFileList = new ArrayList();
		List<EngineSolution.PackageAndPath> ProjectPackageNames = new ArrayList();
		SolutionFileList.add(new EngineSolution.File(jniDir, "C++", null, false, false));
		List<String> APkPaths = new ArrayList();
		List<String> projectPro = new ArrayList();
		List<String> ProjectObfcationListPro = new ArrayList();
		// All the lists except the C++ entry are passed empty.
		EngineSolutionProject enginePro = new EngineSolutionProject(rootDir, rootDir, rootDir, SolutionFileList, ProjectPackageNames, true, "", outputDir, outputDir, "1.5", false, false, false, false, "", projectPro, APkPaths, ProjectObfcationListPro);
		return enginePro;
	}

	/**
	 * The solution holds exactly this one project, with file patterns derived from the same code
	 * models passed alongside.
	 */
	public static EngineSolution createSolution(String rootDir) {
		List<EngineSolutionProject> projects = new ArrayList();
		projects.add(createProject(rootDir));
		TreeMap filePatternsByModelName = CodeModelProvider.getFilePatternsByModel(App.getCodeModels());
		return new EngineSolution(projects, null, filePatternsByModelName, App.getCodeModels());
	}

}
