/* Stand-in for the app runtime: JS's console, printed on standard output. */
package io.dcloud.uts;

import java.util.Arrays;
import java.util.stream.Collectors;

public final class console {
    public static void log(Object... args) {
        System.out.println(Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(" ")));
    }
}
