/*
 * Each C_ constant is the Java value layout itself, so calling toMethodType on a descriptor built
 * from them yields the primitives byte, short, int, long, float and double, plus MemorySegment for
 * C_POINTER. Those are exactly the parameter types a functional interface method must declare for
 * upcallHandle to find it.
 */
package opengl.gl;

import java.lang.foreign.AddressLayout;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;

/**
 * The C type layouts and the upcall helper shared by the PFNGL...PROC classes.
 */
public class glext_h {

    public static final ValueLayout.OfByte C_CHAR = ValueLayout.JAVA_BYTE;
    public static final ValueLayout.OfShort C_SHORT = ValueLayout.JAVA_SHORT;
    public static final ValueLayout.OfInt C_INT = ValueLayout.JAVA_INT;
    public static final ValueLayout.OfLong C_LONG = ValueLayout.JAVA_LONG;
    public static final ValueLayout.OfFloat C_FLOAT = ValueLayout.JAVA_FLOAT;
    public static final ValueLayout.OfDouble C_DOUBLE = ValueLayout.JAVA_DOUBLE;

    /**
     * A pointer whose target is unbounded, so that a callback can read the memory behind a
     * pointer it receives instead of getting a zero-length segment.
     */
    public static final AddressLayout C_POINTER = ValueLayout.ADDRESS
        .withTargetLayout(MemoryLayout.sequenceLayout(Long.MAX_VALUE, ValueLayout.JAVA_BYTE));

    /**
     * The handle of method {@code name} of the functional interface {@code fi}, of the method type
     * of {@code fdesc}, ready to be bound to an instance of {@code fi}.
     */
    static MethodHandle upcallHandle(Class<?> fi, String name, FunctionDescriptor fdesc) {
        try {
            // findVirtual needs the exact method type, so a descriptor using C_INT where the
            // interface method takes long, or any other mismatch, makes the lookup fail.
            return MethodHandles.lookup().findVirtual(fi, name, fdesc.toMethodType());
        } catch (ReflectiveOperationException ex) {
            // The checked lookup failure is rethrown as an unchecked AssertionError that keeps the
            // cause, so callers need no throws clause.
            throw new AssertionError(ex);
        }
    }
}
