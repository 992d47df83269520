package abcd;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.callback.TemplateEvaluatorCallback;
import com.bravirex.codemodel.language.js.JavaScriptLanguage;

import java.util.List;

/**
 * Template expansion for JavaScript. TemplateEvaluatorCallback has no members in the tree, so an
 * evaluated template has nowhere to go: evaluate answers nothing.
 */
public class TemplateSupport {
	public TemplateSupport(Model model, JavaScriptLanguage language) {
	}

	public void evaluate(TemplateEvaluatorCallback callback, FileEntry file, int line, int column, String text, List<String> keywords) {
	}
}
