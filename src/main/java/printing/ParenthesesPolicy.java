/*
 * Three levels of parenthesizing arguments when printing, each stored as two flags and read
 * through getters.
 */
package printing;

public enum ParenthesesPolicy {
    NO_ARGUMENTS(false, false),
    UNLESS_EMPTY(true, false),
    /**
     * Of the four flag pairs, false for parenthesized with true for always has no constant here.
     */
    ALWAYS_PARENTHESIZED(true, true);

    private final boolean parenthesized;
    private final boolean alwaysParenthesized;

    ParenthesesPolicy(boolean parenthesized, boolean alwaysParenthesized) {
        this.parenthesized = parenthesized;
        this.alwaysParenthesized = alwaysParenthesized;
    }

    public final boolean getParenthesized() {
        return this.parenthesized;
    }

    public final boolean getAlwaysParenthesized() {
        return this.alwaysParenthesized;
    }
}
