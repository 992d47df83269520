package com.bravirex.codemodel.language.js;

import abcd.Entity;

import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.Variable;
import com.bravirex.codemodel.api.abstraction.CodeRenderer;

/**
 * Renders JavaScript entities and variables. JavaScript declares no entities and has no debugger
 * in the tree, so there is nothing to render: each form is "", what Entity and Variable show for a
 * language without a renderer.
 */
public class JavaScriptCodeRenderer implements CodeRenderer {
	public JavaScriptCodeRenderer(Model model) {
	}

	@Override
	public String render(Variable variable) {
		return "";
	}

	@Override
	public String formatShort(Entity entity) {
		return "";
	}

	@Override
	public String formatLong(Entity entity) {
		return "";
	}

	@Override
	public String formatCompact(Entity entity) {
		return "";
	}
}
