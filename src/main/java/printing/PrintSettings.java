/*
 * Printing configuration, with queries for compactness, trimming, parentheses policy and imports,
 * plus setters for the other formatting options. ParenthesesHelper reads the two flags of the
 * current ParenthesesPolicy so callers need not unpack the enum themselves.
 */
package printing;

import java.util.Set;

import names.QualifiedName;

public interface PrintSettings {
    boolean isCompact();

    boolean isTrimmed();

    ParenthesesPolicy getParenthesesPolicy();

    Set<QualifiedName> getImports();

    void setIndentEmptyLines(boolean enable);

    void setKeepComments(boolean enable);

    void setPreserveBlankLines(boolean enable);

    void setFlags(Set<? extends PrintFlag> flags);

    void setLineStyle(LineStyle style);

    void setQuoteStyle(QuoteStyle style);

    void setSortMembers(boolean enable);

    void setSpacedBraces(boolean enable);

    void setSpacedOperators(boolean enable);

    void setTokenFilter(TokenFilter filter);

    void setWrapLines(boolean enable);

    void setImports(Set<QualifiedName> fqNames);

    public static final class ParenthesesHelper {
        /**
         * With NO_ARGUMENTS both helpers return false, with UNLESS_EMPTY only this one returns
         * true, and with ALWAYS_PARENTHESIZED both return true.
         */
        public static boolean shouldParenthesizeArgs(PrintSettings s) {
            // getParenthesesPolicy must not return null, or this call throws a
            // NullPointerException.
            return s.getParenthesesPolicy().getParenthesized();
        }

        public static boolean shouldParenthesizeAlways(PrintSettings s) {
            return s.getParenthesesPolicy().getAlwaysParenthesized();
        }
    }
}
