/*
 * Gathers stateless static helpers: argument and null-element checks that throw on failure, error
 * logging tagged with the calling location, two Kotlin range builders, and a scan for installed
 * non-system package names. Only callerTag depends on where it is called from, because it reads a
 * fixed depth of the call stack.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

public class AppUtils
{
    public static void checkArgument(final boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
    
    /**
     * Checks only the first count slots. A count larger than the array length throws
     * ArrayIndexOutOfBoundsException. Example: count 2 with {a, null, c} throws "at index 1",
     * while count 1 with the same array passes.
     */
    public static void checkElementsNotNull(final int count, final Object[] array) {
        int i = 0;
        while (i < count) {
            if (array[i] == null) {
                throw new NullPointerException(new StringBuilder(20).append("at index ").append(i).toString());
            }
            ++i;
        }
    }
    
    public static void logError(final Serializable message) {
        // Writes the same line under two tags. callerTag runs here, so each line names the method
        // that called logError.
        Log.e("RootBeer", callerTag() + message);
        Log.e("QLog", callerTag() + message);
    }
    
    // Describes the caller of the method that invoked this one: "Class: method() [line] - ".
    public static String callerTag() {
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        // Index 0 is callerTag and index 1 is its direct caller, so index 2 is the method that
        // called that caller.
        final String methodName = stackTrace[2].getMethodName();
        final String className = stackTrace[2].getClassName();
        final int lineNumber = stackTrace[2].getLineNumber();
        // 46 is the character code of '.', so only the simple class name is kept. For example
        // "a.b.Foo" becomes "Foo", and a name with no dot stays whole because lastIndexOf returns
        // -1.
        return className.substring(className.lastIndexOf(46) + 1) + ": " + methodName + "() [" + lineNumber + "] - ";
    }
    
    /**
     * Keeps the first and last of the progression but replaces the step's size, preserving
     * direction. For example, 10 downTo 1 with step 3 gets step -3 and yields 10, 7, 4, 1.
     */
    public static final kotlin.ranges.IntProgression progressionWithStep(final kotlin.ranges.IntProgression progression, final int step) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(progression, "<this>");
        boolean positive = true;
        // A step of zero or below skips the branch and ends in the IllegalArgumentException.
        if (step <= 0) {
            positive = false;
        }
        final Integer boxedStep = step;
        kotlin.jvm.internal.Intrinsics.checkNotNull(boxedStep, "step");
        if (positive) {
            final int first = progression.getFirst();
            final int last = progression.getLast();
            int newStep;
            if (progression.getStep() > 0) {
                newStep = step;
            }
            else {
                newStep = -step;
            }
            return kotlin.ranges.IntProgression.Companion.fromClosedRange(first, last, newStep);
        }
        throw new IllegalArgumentException("Step must be positive, was: " + boxedStep + ".");
    }
    
    public static final kotlin.ranges.IntRange rangeUntil(final int from, final int to) {
        // Builds the half-open range from..to-1. When to is Integer.MIN_VALUE, to - 1 would
        // overflow to MAX_VALUE, so the empty range is returned instead. Example: (0, 3) gives
        // 0..2, and (5, 5) gives 5..4, which is empty.
        if (to <= Integer.MIN_VALUE) {
            return kotlin.ranges.IntRange.Companion.getEMPTY();
        }
        return new kotlin.ranges.IntRange(from, to - 1);
    }
    
    /**
     * Any exception ends the scan and returns the names gathered up to that point, possibly an
     * empty list. A null package manager also yields an empty list.
     */
    public static ArrayList getInstalledUserPackages(final Application application) {
        final ArrayList list = new ArrayList();
        try {
            final PackageManager packageManager = application.getPackageManager();
            if (packageManager != null) {
                for (final PackageInfo info : packageManager.getInstalledPackages(0)) {
                    // Skip system apps (ApplicationInfo.FLAG_SYSTEM)
                    if ((info.applicationInfo.flags & 0x1) == 0x0) {
                        list.add(info.packageName);
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }
}
