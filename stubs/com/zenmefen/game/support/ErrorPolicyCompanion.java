// Stand-in for the companion object of the report-level enum ErrorPolicy (a Kotlin library copy)
// under the code's own name; the code calls none of its members.
package com.zenmefen.game.support;

public final class ErrorPolicyCompanion {
}
