package abcd;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.callback.TemplateEvaluatorCallback;
import com.bravirex.codemodel.language.java.JavaLanguage;

import java.util.List;

/**
 * Template expansion for Java: the template's text goes into the file at the place, each $name$
 * of the variables written as the name itself, its lines indented. TemplateEvaluatorCallback has
 * no members in the tree, so nothing more is reported through it.
 */
public class TemplateEvaluator {
	private final Model model;

	public TemplateEvaluator(Model model, JavaLanguage language) {
		this.model = model;
	}

	public void evaluateTemplate(TemplateEvaluatorCallback callback, FileEntry file, int line, int column, String template, List<String> variables) {
		String text = template;
		for (String variable : variables) {
			text = text.replace("$" + variable + "$", variable);
		}
		model.refactoringCallback.beginChanges();
		model.refactoringCallback.replaceText(file, line, column, line, column, text);
		model.refactoringCallback.indentLines(file, line, line + text.split("\n", -1).length - 1);
		model.refactoringCallback.endChanges();
	}
}
