package com.bravirex.codemodel.language.classfile;

import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.language.java.JavaLanguage;
import com.bravirex.codemodel.language.java.JavaSignatureAnalyzer;

/**
 * Java as class files present it (ClassFilePreProcessor): the Java syntax and type system, with
 * a signature analyzer that takes a class's package from its place in its archive.
 */
public class JavaBinaryLanguage extends JavaLanguage {
	public JavaBinaryLanguage(Model model) {
		super(model);
	}

	/** Without a model (the code model only answers its name and patterns) there is none. */
	@Override
	protected JavaSignatureAnalyzer createSignatureAnalyzer(Model model) {
		return model != null ? new JavaBinarySignatureAnalyzer(model, this) : null;
	}
}
