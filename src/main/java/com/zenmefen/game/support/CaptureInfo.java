package com.zenmefen.game.support;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The supply route of a captured node: the hex path from the node to its owner's cell, and the
 * units of other teams that stand on it (a contested route pays less income).
 */
public final class CaptureInfo {
    public final Long nodeId;
    public final String owner;
    public final List path;
    public boolean contested;
    public Set contestors = new LinkedHashSet();

    public CaptureInfo(Long nodeId, String owner, List path) {
        this.nodeId = nodeId;
        this.owner = owner;
        this.path = path;
    }
}
