package com.bravirex.codemodel.language.java;

import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.abstraction.Compiler;
import com.bravirex.codemodel.language.classfile.JavaBinaryLanguage;

import org.eclipse.jdt.core.compiler.batch.BatchCompiler;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The Java compiler of the class-file code model: Eclipse's batch compiler, writing Java 8 class
 * files (which dx reads) for the sources against the archives of the class path.
 */
public class JavaCompiler implements Compiler {
	private final Model model;
	private final JavaBinaryLanguage language;
	private String messages = "";

	public JavaCompiler(Model model, JavaBinaryLanguage language) {
		this.model = model;
		this.language = language;
	}

	/**
	 * Compiles the source files into the output folder; the class path lists archives, separated
	 * by the path separator (empty for none). False when a source has an error; getMessages then
	 * tells what the compiler said.
	 */
	public boolean compile(List<String> sources, String classPath, File output) {
		List<String> arguments = new ArrayList<String>();
		arguments.add("-8");
		arguments.add("-nowarn");
		arguments.add("-encoding");
		arguments.add("UTF-8");
		arguments.add("-d");
		arguments.add(output.getPath());
		if (classPath.length() > 0) {
			arguments.add("-classpath");
			arguments.add(classPath);
		}
		arguments.addAll(sources);
		StringWriter text = new StringWriter();
		PrintWriter writer = new PrintWriter(text);
		boolean compiled = BatchCompiler.compile(arguments.toArray(new String[arguments.size()]), writer, writer, null);
		writer.flush();
		messages = text.toString();
		return compiled;
	}

	/** What the compiler said at the last compile. */
	public String getMessages() {
		return messages;
	}
}
