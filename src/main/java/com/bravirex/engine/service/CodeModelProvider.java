/*
 * Finds and filters the language code models, such as Java, XML, CSS or C++. createCodeModels
 * builds a fixed set of models and keeps those whose names are in an import list. The two lookup
 * methods reuse it without a model. One matches a file's name against each model's default
 * patterns, and the other groups those patterns under each model's name.
 */
package com.bravirex.engine.service;

import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.abstraction.CodeModel;
import com.bravirex.codemodel.language.aidl.AidlCodeModel;
import com.bravirex.codemodel.language.classfile.JavaBinaryCodeModel;
import com.bravirex.codemodel.language.cpp.CppCodeModel;
import com.bravirex.codemodel.language.css.CssCodeModel;
import com.bravirex.codemodel.language.dtd.DtdCodeModel;
import com.bravirex.codemodel.language.html.HtmlCodeModel;
import com.bravirex.codemodel.language.java.JavaCodeModel;
import com.bravirex.codemodel.language.js.JavaScriptCodeModel;
import com.bravirex.codemodel.language.xml.XmlCodeModel;
import com.bravirex.ui.util.FilePatternMatcher;
import com.bravirex.ui.util.FileSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

public class CodeModelProvider {

	/**
	 * Builds every language model, then keeps only those whose name is in imports. The result
	 * follows the fixed array order below, not the order of imports, and an empty list gives an
	 * empty array; null imports keeps them all.
	 */
	public static CodeModel[] createCodeModels(Model model, List<String> imports) {
		JavaCodeModel javaCodeModel = new JavaCodeModel(model);
		JavaBinaryCodeModel javaBinaryCodeModel = new JavaBinaryCodeModel(
			model);
		XmlCodeModel xmlCodeModel = new XmlCodeModel(model);
		HtmlCodeModel htmlCodeModel = new HtmlCodeModel(model);
		CssCodeModel cssCodeModel = new CssCodeModel(model);
		JavaScriptCodeModel javaScriptCodeModel = new JavaScriptCodeModel(
			model);
		DtdCodeModel dtdCodeModel = new DtdCodeModel(model);
		CppCodeModel cppCodeModel = new CppCodeModel(model);
		AidlCodeModel aidlCodeModel = new AidlCodeModel(model);
		
		List<CodeModel> codeModelsList = new ArrayList<CodeModel>();
		// The order of this array sets precedence in findCodeModelForFile: when patterns from two
		// models both match a file name, the earlier model is returned.
		CodeModel codeModels[] = new CodeModel[] { javaCodeModel,
			javaBinaryCodeModel, xmlCodeModel, htmlCodeModel, cssCodeModel,
			javaScriptCodeModel, dtdCodeModel, cppCodeModel, aidlCodeModel };

		for (int i = 0; i < codeModels.length; i++) {
			if (imports == null || imports.contains(codeModels[i].getName())) {
				codeModelsList.add(codeModels[i]);
			}
		}

		return codeModelsList.toArray(new CodeModel[codeModelsList.size()]);
	}

	/* Returns the code models whose names are in the list, created without a model */
	private static CodeModel[] getCodeModels(List<String> imports) {
		// These instances are built with a null model and serve only for their names and file
		// patterns.
		return createCodeModels(null, imports);
	}

	/* Find code model for a file */
	public static CodeModel findCodeModelForFile(String path,
		List<String> imports) {

		String fileName = FileSystem.getName(path);
		// Each call creates new model instances rather than reusing cached ones.
		CodeModel codeModels[] = getCodeModels(imports);

		for (int i = 0; i < codeModels.length; i++) {
			CodeModel codeModel = codeModels[i];

			for (String pattern : Arrays.asList(codeModel.getDefaultFilePatterns())) {

				// If FilePatternMatcher has no instance, no pattern can match and the method falls
				// through to null.
				if (FilePatternMatcher.getInstance() != null
					&& FilePatternMatcher.getInstance().matches(fileName, pattern)) {
					return codeModel;
				}
			}
		}

		// Reached when imports is empty, when no default pattern matches the name, or when there
		// is no matcher.
		return null;
	}

	public static TreeMap<String, List<String>> getFilePatternsByModel(
		List<String> imports) {

		// The TreeMap sorts the result by model name. If two models shared a name, the later one
		// in array order would replace the earlier entry.
		TreeMap<String, List<String>> map = new TreeMap<String, List<String>>();
		CodeModel[] codeModels = getCodeModels(imports);

		for (int i = 0; i < codeModels.length; i++) {
			CodeModel model = codeModels[i];
			List<String> filePatterns = Arrays.asList(model
				.getDefaultFilePatterns());

			map.put(model.getName(), filePatterns);
		}

		return map;
	}
}
