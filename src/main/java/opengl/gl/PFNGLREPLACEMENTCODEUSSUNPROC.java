/*
 * Binds a native void function that takes one GLushort by value. It is called through invoke or
 * exposed to native code as a Java Function through allocate, with one descriptor driving both
 * directions.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLREPLACEMENTCODEUSSUNPROC {

	// void(GLushort code)
	private static final FunctionDescriptor $DESC = FunctionDescriptor.ofVoid(
		glext_h.C_SHORT
	);

	public static FunctionDescriptor descriptor() {
		return $DESC;
	}

	// void(GLushort code)
	@FunctionalInterface
	public interface Function {
		/**
		 * A GLushort is carried in a signed short, so values from 32768 to 65535 appear negative;
		 * for example, 65535 is -1. Short.toUnsignedInt recovers the unsigned value.
		 */
		void apply(
			short code
		);
	}

	private static final MethodHandle UP$MH = glext_h.upcallHandle(Function.class, "apply", $DESC);

	public static MemorySegment allocate(Function fn, Arena arena) {
		return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fn), $DESC, arena);
	}

	private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

	// void(GLushort code)
	public static void invoke(MemorySegment funcPtr, short code) {
		try {
			// To pass 65535, send (short) 0xFFFF, which is -1 in Java but the same 16 bits
			// natively.
			DOWN$MH.invokeExact(funcPtr, code);
		} catch (Throwable ex) {
			throw new AssertionError("should not reach here", ex);
		}
	}
}
