// Another name of BoxLayout (the real Box/Column/Row measure policies).
package com.zenmefen.game.support;

public final class RowPolicies extends BoxLayout {
}
