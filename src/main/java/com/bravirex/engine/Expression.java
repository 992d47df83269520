package com.bravirex.engine;

/**
 * A debugger expression (array access, cast, member reference, call, ...). Each kind prints itself
 * in source form through toString, with its operands printed the same way.
 */
public interface Expression {
}
