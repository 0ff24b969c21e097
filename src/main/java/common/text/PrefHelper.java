package common.text;

/**
 * Small text helpers.
 */
public final class PrefHelper {

    public static String concatWith(String... parts) {
        return String.join("", parts);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
