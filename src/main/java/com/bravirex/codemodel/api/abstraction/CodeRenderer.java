package com.bravirex.codemodel.api.abstraction;

import abcd.Entity;

import com.bravirex.codemodel.api.Variable;

/**
 * Renders entities and debugger variables as text in the syntax of one language.
 */
public interface CodeRenderer {
    public abstract String render(Variable variable);

    /** The short form, e.g. a simple name. */
    public abstract String formatShort(Entity entity);

    /** The long form, e.g. a fully qualified signature. */
    public abstract String formatLong(Entity entity);

    /** The compact form, between the two. */
    public abstract String formatCompact(Entity entity);
}
