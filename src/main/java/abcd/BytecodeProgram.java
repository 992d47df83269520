package abcd;

import org.json.JSONArray;
import org.json.JSONException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * An expression of a probes file: a small stack machine over the hooked call's arguments, with
 * JVM opcode names. The code is a JSON array of instructions, each an array of the opcode and its
 * operand, if any:
 *
 * <pre>
 * ["aload", n]           push argument n (0 is the instance, or null for a static method)
 * ["ldc", value]         push a constant (string, number, boolean)
 * ["aconst_null"]        push null
 * ["dup"], ["pop"], ["swap"]
 * ["getfield", "owner name"]               pop an object, push its field
 * ["getstatic", "owner name"]              push a static field
 * ["invokevirtual", "owner name (desc)R"]  pop the arguments, then the object; push the result
 * ["invokestatic", "owner name (desc)R"]   pop the arguments; push the result
 * ["invokespecial", "owner &lt;init&gt; (desc)V"] pop the arguments; push a new object
 * ["checkcast", "owner"], ["instanceof", "owner"]
 * ["arraylength"], ["aaload"]              (aaload pops the index, then the array)
 * ["ifeq", i], ["ifne", i], ["ifnull", i], ["ifnonnull", i], ["goto", i]   jump to instruction i
 * ["areturn"]            the value on top is the result
 * </pre>
 *
 * Members are named as ReflectionHelper reads them: the owner in internal form
 * (java/lang/String), the member name and, for methods, the JVM descriptor. A void method pushes
 * null. "ifeq" jumps on false, null or 0. Without an areturn the result is the value on top, or
 * null on an empty stack. Members are resolved when the program is built, so a program naming a
 * missing member fails then.
 */
public class BytecodeProgram {

	private final String[] opcodes;
	private final Object[] operands;
	/** The field, method or constructor of each instruction that names one. */
	private final AccessibleObject[] members;

	public BytecodeProgram(JSONArray code) throws JSONException, ReflectiveOperationException {
		int length = code == null ? 0 : code.length();
		opcodes = new String[length];
		operands = new Object[length];
		members = new AccessibleObject[length];
		for (int i = 0; i < length; i++) {
			JSONArray instruction = code.getJSONArray(i);
			opcodes[i] = instruction.getString(0);
			operands[i] = instruction.length() > 1 ? instruction.get(1) : null;
			if (operands[i] == org.json.JSONObject.NULL) {
				operands[i] = null;
			}
			switch (opcodes[i]) {
			case "getfield":
			case "getstatic":
				members[i] = ReflectionHelper.findField((String) operands[i]);
				break;
			case "invokevirtual":
			case "invokestatic":
				members[i] = ReflectionHelper.findMethod((String) operands[i]);
				break;
			case "invokespecial":
				members[i] = ReflectionHelper.findConstructor((String) operands[i]);
				break;
			case "checkcast":
			case "instanceof":
				operands[i] = ReflectionHelper.classForName((String) operands[i]);
				break;
			case "aload":
			case "ifeq":
			case "ifne":
			case "ifnull":
			case "ifnonnull":
			case "goto":
				operands[i] = ((Number) operands[i]).intValue();
				break;
			case "ldc":
			case "aconst_null":
			case "dup":
			case "pop":
			case "swap":
			case "arraylength":
			case "aaload":
			case "areturn":
				break;
			default:
				throw new JSONException("Unknown opcode " + opcodes[i] + " at " + i);
			}
			if (members[i] != null) {
				members[i].setAccessible(true);
			}
		}
	}

	/** A program with no instructions: it stands for no expression. */
	public boolean isEmpty() {
		return opcodes.length == 0;
	}

	/** Runs the program on the call's arguments and returns its result. */
	public Object execute(Object[] args) {
		Deque<Object> stack = new ArrayDeque<Object>();
		int pc = 0;
		try {
			while (pc < opcodes.length) {
				int next = pc + 1;
				Object operand = operands[pc];
				switch (opcodes[pc]) {
				case "aload":
					push(stack, args[(Integer) operand]);
					break;
				case "ldc":
					push(stack, operand);
					break;
				case "aconst_null":
					push(stack, null);
					break;
				case "dup":
					push(stack, peek(stack));
					break;
				case "pop":
					pop(stack);
					break;
				case "swap": {
					Object top = pop(stack);
					Object below = pop(stack);
					push(stack, top);
					push(stack, below);
					break;
				}
				case "getfield":
					push(stack, ((Field) members[pc]).get(pop(stack)));
					break;
				case "getstatic":
					push(stack, ((Field) members[pc]).get(null));
					break;
				case "invokevirtual":
				case "invokestatic": {
					Method method = (Method) members[pc];
					Object[] callArgs = popArguments(stack, method.getParameterTypes().length);
					Object target = Modifier.isStatic(method.getModifiers()) ? null : pop(stack);
					push(stack, method.invoke(target, callArgs));
					break;
				}
				case "invokespecial": {
					Constructor<?> constructor = (Constructor<?>) members[pc];
					push(stack, constructor.newInstance(popArguments(stack, constructor.getParameterTypes().length)));
					break;
				}
				case "checkcast":
					push(stack, ((Class<?>) operand).cast(pop(stack)));
					break;
				case "instanceof":
					push(stack, ((Class<?>) operand).isInstance(pop(stack)));
					break;
				case "arraylength":
					push(stack, java.lang.reflect.Array.getLength(pop(stack)));
					break;
				case "aaload": {
					int index = ((Number) pop(stack)).intValue();
					push(stack, java.lang.reflect.Array.get(pop(stack), index));
					break;
				}
				case "ifeq":
					if (isZero(pop(stack))) {
						next = (Integer) operand;
					}
					break;
				case "ifne":
					if (!isZero(pop(stack))) {
						next = (Integer) operand;
					}
					break;
				case "ifnull":
					if (pop(stack) == null) {
						next = (Integer) operand;
					}
					break;
				case "ifnonnull":
					if (pop(stack) != null) {
						next = (Integer) operand;
					}
					break;
				case "goto":
					next = (Integer) operand;
					break;
				case "areturn":
					return pop(stack);
				}
				pc = next;
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("The program failed at instruction " + pc + " (" + opcodes[pc] + ")", e);
		}
		return stack.isEmpty() ? null : pop(stack);
	}

	private static boolean isZero(Object value) {
		if (value instanceof Boolean) {
			return !(Boolean) value;
		}
		if (value instanceof Number) {
			return ((Number) value).doubleValue() == 0;
		}
		return value == null;
	}

	private static Object[] popArguments(Deque<Object> stack, int count) {
		Object[] values = new Object[count];
		for (int i = count - 1; i >= 0; i--) {
			values[i] = pop(stack);
		}
		return values;
	}

	// ArrayDeque holds no nulls: a null is kept as the marker below.
	private static final Object NULL = new Object();

	private static void push(Deque<Object> stack, Object value) {
		stack.push(value == null ? NULL : value);
	}

	private static Object pop(Deque<Object> stack) {
		Object value = stack.pop();
		return value == NULL ? null : value;
	}

	private static Object peek(Deque<Object> stack) {
		Object value = stack.peek();
		return value == NULL ? null : value;
	}
}
