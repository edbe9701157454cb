// Stand-in for AMap search SDK's WalkPath (SDK not served): a stand-in walking path made of steps.
package com.amap.api.services.route;

import java.util.List;

public class WalkPath {
    private final List<WalkStep> steps;

    WalkPath(List<WalkStep> steps) {
        this.steps = steps;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
