// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): the layout type the listener receives.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
