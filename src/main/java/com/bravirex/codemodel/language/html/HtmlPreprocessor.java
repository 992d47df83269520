package com.bravirex.codemodel.language.html;

import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.abstraction.Preprocessor;
import com.bravirex.codemodel.language.xml.XmlLanguage;

/**
 * The preprocessor of the HTML code model. The Preprocessor interface asks nothing of it, and no
 * caller uses it beyond getting it from the code model.
 */
public class HtmlPreprocessor implements Preprocessor {
	private final Model model;
	private final XmlLanguage language;

	public HtmlPreprocessor(Model model, XmlLanguage language) {
		this.model = model;
		this.language = language;
	}
}
