// Kotlin's NoWhenBranchMatchedException under the code's own name (the number is the branch
// site's, and is not kept).
package com.zenmefen.game.common;

public final class UnmatchedBranchException extends kotlin.NoWhenBranchMatchedException {
    public UnmatchedBranchException(int site) {
        super();
    }
}
